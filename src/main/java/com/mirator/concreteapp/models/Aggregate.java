/*
 * Holds one aggregate material's test values as a Jackson-mapped bean, and each field's annotation
 * binds it to a snake_case JSON key. Weights are whole numbers and moisture figures are doubles.
 * The class only stores the values: weightDifference, for example, is never worked out here from
 * the sample and dry weights.
 */
package com.mirator.concreteapp.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class Aggregate implements Serializable {
    @JsonProperty("material_id")
    private int materialId;
    @JsonProperty("material_name")
    private String materialName;
    @JsonProperty("sample_weight")
    private int sampleWeight = 0;
    @JsonProperty("dry_weight")
    private int dryWeight = 0;
    @JsonProperty("weight_difference")
    private int weightDifference;
    @JsonProperty("moisture")
    private double moisture =0;
    @JsonProperty("moisture_water_abs_difference")
    private double moistureWaterAbsDifference = 0;
    @JsonProperty("perc_water_absorption")
    private double percWaterAbsoption;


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
