/*
 * Holds one row of a durability chart: a concrete type and exposure condition together with a
 * minimum grade, a minimum cement value and a maximum "max_wc" value. Jackson binds each field to
 * a snake_case key. The class stores the values and does no lookup or check on them.
 */
package com.mirator.concreteapp.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class DurabilityItem implements Serializable {
    @JsonProperty("id")
    private int id;
    @JsonProperty("concrete_type")
    private String concreteType;
    @JsonProperty("exposure_condition")
    private String exposureCondition;
    @JsonProperty("min_grade")
    private double minGrade;
    @JsonProperty("min_cement")
    private double minCement;
    /**
     * Bound to the key "max_wc" even though the Java name is maxWaterContent, so renaming the
     * field leaves the JSON unchanged.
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
