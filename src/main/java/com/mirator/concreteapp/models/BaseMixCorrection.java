/*
 * Serializable JSON model holding the material list of one correction. It is left out of the JSON
 * when null.
 */
package com.mirator.concreteapp.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * One validated (or moisture-corrected) set of materials recorded on a base mix.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BaseMixCorrection implements Serializable {
    /**
     * Saved as the list was given; setMaterials does not copy it.
     */
    @JsonProperty("materials")
    private List<Material> materials;

    public List<Material> getMaterials() {
        return materials;
    }

    public void setMaterials(List<Material> materials) {
        this.materials = materials;
    }
}
