/*
 * JSON model of a single input rule; unknown fields are ignored.
 */
package com.mirator.concreteapp.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One value a material asks for: name is the hint shown, ruleName is WEIGHT, GRAVITY or WATER_ABS.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InputRule implements Serializable {
    @JsonProperty("name")
    private String name;
    /**
     * Read from the JSON key rule_name.
     */
    @JsonProperty("rule_name")
    private String ruleName;

    public String getName() {
        return name;
    }

    public String getRuleName() {
        return ruleName;
    }
}
