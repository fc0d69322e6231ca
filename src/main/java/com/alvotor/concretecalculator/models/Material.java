/*
 * Represents one material with its category, rules and weight data as a serializable Jackson bean.
 * Unknown keys are ignored on reading and null fields skipped on writing. Only getWeightSGRatio
 * computes anything; every other accessor just stores or returns its field.
 */
package com.alvotor.concretecalculator.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Material implements Serializable {
    /**
     * id and name carry no annotation, so Jackson binds them under the keys "id" and "name"
     * through their accessors.
     */
    private int id;
    private String name;
    /**
     * The "category" key holds the numeric category id, and "category_name" its name.
     */
    @JsonProperty("category")
    private int categoryId;
    @JsonProperty("category_name")
    private String categoryName;
    @JsonProperty("rules")
    private List<InputRule> rules;
    @JsonProperty("weight")
    private double weight = 0.0;
    @JsonProperty("specific_gravity")
    private double specificGravity = 0.0;
    @JsonProperty("water_abs")
    private double waterAbs = 0.0;
    @JsonProperty("weight_sg_ratio")
    private double weightSGRatio = 0.0;
    /**
     * waterCorrection is a double, but correctedAggregateWeight is an int and so holds only whole
     * numbers.
     */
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

    // recomputed from weight and specific gravity on each call
    public double getWeightSGRatio() {
        // Divides weight by specific gravity and writes the quotient back into the field,
        // replacing any value from setWeightSGRatio or JSON; weight 600 and gravity 2.5 give 240.
        // With specificGravity still at its default 0.0 the double division throws nothing and
        // returns Infinity, or NaN when weight is also 0.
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
