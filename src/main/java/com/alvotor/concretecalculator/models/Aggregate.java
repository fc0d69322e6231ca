/*
 * Holds one aggregate sample's measured values as a plain serializable bean whose fields Jackson
 * binds to snake_case JSON keys. Each field is set and read on its own; no setter derives one
 * value from another.
 */
package com.alvotor.concretecalculator.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class Aggregate implements Serializable {
    @JsonProperty("material_id")
    private int materialId;
    @JsonProperty("material_name")
    private String materialName;

    /**
     * The three weights are whole numbers, and the difference is stored as given: setting
     * sampleWeight 1000 and dryWeight 980 leaves weightDifference at whatever was last set, not
     * 20.
     */
    @JsonProperty("sample_weight")
    private int sampleWeight = 0;
    @JsonProperty("dry_weight")
    private int dryWeight = 0;
    @JsonProperty("weight_difference")
    private int weightDifference;

    /**
     * Bound to the "perc_water_absorption" key, while the field and its accessors are spelled
     * percWaterAbsoption, so calling code must use that spelling.
     */
    @JsonProperty("perc_water_absorption")
    private double percWaterAbsoption;
    /**
     * Moisture and the moisture difference default to 0.0 when the JSON omits them or the object
     * is built by hand.
     */
    @JsonProperty("moisture")
    private double moisture = 0.0;
    @JsonProperty("moisture_water_abs_difference")
    private double moistureWaterAbsDifference = 0.0;

    public int getMaterialId() {
        return materialId;
    }

    public void setMaterialId(int materialId) {
        this.materialId = materialId;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public int getSampleWeight() {
        return sampleWeight;
    }

    public void setSampleWeight(int sampleWeight) {
        this.sampleWeight = sampleWeight;
    }

    public int getDryWeight() {
        return dryWeight;
    }

    public void setDryWeight(int dryWeight) {
        this.dryWeight = dryWeight;
    }

    public int getWeightDifference() {
        return weightDifference;
    }

    public void setWeightDifference(int weightDifference) {
        this.weightDifference = weightDifference;
    }

    public double getMoisture() {
        return moisture;
    }

    public void setMoisture(double moisture) {
        this.moisture = moisture;
    }

    public double getMoistureWaterAbsDifference() {
        return moistureWaterAbsDifference;
    }

    public void setMoistureWaterAbsDifference(double moistureWaterAbsDifference) {
        this.moistureWaterAbsDifference = moistureWaterAbsDifference;
    }

    public double getPercWaterAbsoption() {
        return percWaterAbsoption;
    }

    public void setPercWaterAbsoption(double percWaterAbsoption) {
        this.percWaterAbsoption = percWaterAbsoption;
    }
}
