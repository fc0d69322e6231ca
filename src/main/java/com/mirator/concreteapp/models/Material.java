/*
 * Describes one material with its category, rules and physical values, mapped to JSON by Jackson
 * with unknown keys ignored and null fields left out. Most accessors only store and return a
 * value. getWeightSGRatio is the exception: it recomputes its value from weight and specific
 * gravity on every call.
 */
package com.mirator.concreteapp.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)

public class Material implements Serializable {
    /**
     * id and name have no annotation, so Jackson binds them through their getters and setters
     * under the keys "id" and "name".
     */
    private int id;
    private String name;

    @JsonProperty("category")
    private int categoryId;

    @JsonProperty("rules")
    private List<InputRule> rules;

    @JsonProperty("category_name")
    private String categoryName;

    /**
     * These four doubles start at 0.0 when their keys are missing. The default matters for
     * specificGravity, because getWeightSGRatio divides by it.
     */
    @JsonProperty("weight")
    private double weight = 0d;

    @JsonProperty("specific_gravity")
    private double specificGravity = 0d;

    @JsonProperty("water_abs")
    private double waterAbs = 0d;

    @JsonProperty("weight_sg_ratio")
    private double weightSGRatio = 0d;

    @JsonProperty("water_correction")
    private double waterCorrection;

    @JsonProperty("corrected_aggregate_weight")
    private int correctedAggregateWeight;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<InputRule> getRules() {
        return rules;
    }

    public void setRules(List<InputRule> rules) {
        this.rules = rules;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getSpecificGravity() {
        return specificGravity;
    }

    public void setSpecificGravity(double specificGravity) {
        this.specificGravity = specificGravity;
    }

    public double getWaterAbs() {
        return waterAbs;
    }

    public void setWaterAbs(double waterAbs) {
        this.waterAbs = waterAbs;
    }

    /**
     * Divides weight by specific gravity, stores the result and returns it, so any value set
     * earlier through the setter or JSON is replaced when read. For weight 1200 and specific
     * gravity 2.4 it gives 500.0. With specific gravity 0 the double division gives Infinity, or
     * NaN if the weight is also 0.
     */
    public double getWeightSGRatio() {
        setWeightSGRatio(getWeight() / getSpecificGravity());
        return weightSGRatio;
    }

    public void setWeightSGRatio(double weightSGRatio) {
        this.weightSGRatio = weightSGRatio;
    }

    public double getWaterCorrection() {
        return waterCorrection;
    }

    public void setWaterCorrection(double waterCorrection) {
        this.waterCorrection = waterCorrection;
    }

    public int getCorrectedAggregateWeight() {
        return correctedAggregateWeight;
    }

    public void setCorrectedAggregateWeight(int correctedAggregateWeight) {
        this.correctedAggregateWeight = correctedAggregateWeight;
    }
}
