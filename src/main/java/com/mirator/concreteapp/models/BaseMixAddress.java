/*
 * Serializable JSON model of a place of design. Null fields are left out of the JSON, and unknown
 * incoming fields are ignored.
 */
package com.mirator.concreteapp.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Where a base mix was designed; the place of design of BaseMix and Correction.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BaseMixAddress implements Serializable {
    @JsonProperty("country")
    private String country;
    @JsonProperty("state")
    private String state;
    @JsonProperty("district")
    private String district;
    @JsonProperty("town")
    private String town;
    @JsonProperty("place")
    private String place;
    @JsonProperty("pincode")
    private String pincode;

    /**
     * No-argument constructor needed by Jackson.
     */
    public BaseMixAddress() {
    }

    /**
     * Arguments go from the widest area to the narrowest, then the pincode.
     */
    public BaseMixAddress(String country, String state, String district, String town, String place, String pincode) {
        this.country = country;
        this.state = state;
        this.district = district;
        this.town = town;
        this.place = place;
        this.pincode = pincode;
    }

    public String getCountry() {
        return country;
    }

    public String getState() {
        return state;
    }

    public String getDistrict() {
        return district;
    }

    public String getTown() {
        return town;
    }

    public String getPlace() {
        return place;
    }

    public String getPincode() {
        return pincode;
    }
}
