/*
 * Holds one row of the durability chart read from JSON: a concrete type and exposure condition,
 * with the min_grade, min_cement and max_wc values for them. Jackson binds each field by its
 * annotated key; unlike BaseMix, no annotation here tells it to skip unknown keys.
 */
package com.alvotor.concretecalculator.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/** wrapper class that holds mapping needed for durability **/
public class DurabilityItem implements Serializable {
    @JsonProperty("id")
    private int id;
    @JsonProperty("concrete_type")
    private String concreteType;
    @JsonProperty("exposure_condition")
    private String exposureCondition;
    /**
     * Grade and cement values are doubles that stay 0.0 when their key is absent.
     */
    @JsonProperty("min_grade")
    private double minGrade;
    @JsonProperty("min_cement")
    private double minCement;
    /**
     * The "max_wc" value is exposed through getMaxWaterContent and setMaxWaterContent.
     */
    @JsonProperty("max_wc")
    private double maxWaterContent;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getConcreteType() {
        return concreteType;
    }

    public void setConcreteType(String concreteType) {
        this.concreteType = concreteType;
    }

    public String getExposureCondition() {
        return exposureCondition;
    }

    public void setExposureCondition(String exposureCondition) {
        this.exposureCondition = exposureCondition;
    }

    public double getMinGrade() {
        return minGrade;
    }

    public void setMinGrade(double minGrade) {
        this.minGrade = minGrade;
    }

    public double getMinCement() {
        return minCement;
    }

    public void setMinCement(double minCement) {
        this.minCement = minCement;
    }

    public double getMaxWaterContent() {
        return maxWaterContent;
    }

    public void setMaxWaterContent(double maxWaterContent) {
        this.maxWaterContent = maxWaterContent;
    }
}
