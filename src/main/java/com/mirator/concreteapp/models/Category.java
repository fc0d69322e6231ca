/*
 * Serializable JSON model of a category; unknown fields are ignored.
 */
package com.mirator.concreteapp.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A group of materials in the input rule, e.g. Minerals.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Category implements Serializable {
    /**
     * Null when the JSON has no "materials" array.
     */
    @JsonProperty("materials")
    private List<Material> materials;

    public List<Material> getMaterials() {
        return materials;
    }
}
