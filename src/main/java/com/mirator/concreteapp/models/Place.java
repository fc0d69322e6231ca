/*
 * JSON model holding only a place name.
 */
package com.mirator.concreteapp.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A state, district or town.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Place implements Serializable {
    /**
     * Both Jackson and setName can set this.
     */
    @JsonProperty("name")
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
