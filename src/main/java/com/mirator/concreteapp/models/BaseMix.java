/*
 * Models one mix design with the corrections recorded against it, read from and written to JSON by
 * Jackson. Unknown JSON keys are ignored on reading and null fields are left out on writing. The
 * primitive fields are always written, because they cannot be null. The place of design is a
 * nested BaseMixAddress object, and corrections sit in a list that callers fill through
 * addBaseMixCorrection or replace through the setter.
 */
package com.mirator.concreteapp.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BaseMix  implements Serializable {
    @JsonProperty("id")
    private long id;
    @JsonProperty("mix_id")
    private String mixId;
    /**
     * Several Java names differ from their keys: designName is read from "design_title",
     * reportStatus from "design_status" and baseMixAddress from "place_of_design".
     */
    @JsonProperty("design_title")
    private String designName;
    @JsonProperty("design_status")
    private String reportStatus;
    /**
     * The date is kept as the raw JSON string; nothing here parses or checks its format.
     */
    @JsonProperty("date_of_design")
    private String dateOfDesign;
    @JsonProperty("place_of_design")
    private BaseMixAddress baseMixAddress;
    @JsonProperty("exposure_condition")
    private String exposureCondition;
    @JsonProperty("concrete_type")
    private String concreteType;
    @JsonProperty("concrete_grade")
    private String concreteGrade;
    @JsonProperty("concrete_density")
    private int concreteDensity;
    @JsonProperty("specific_member")
    private String specificMember;
    @JsonProperty("pumpable")
    private String pumpable;
    @JsonProperty("retention")
    private int retention;

    /**
     * This field has no annotation, so Jackson reaches it through the getter and setter under the
     * key "baseMixCorrections". It starts as an empty list, so addBaseMixCorrection works on a new
     * object.
     */
    private List<BaseMixCorrection> baseMixCorrections = new ArrayList<>();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMixId() {
        return mixId;
    }

    public void setMixId(String mixId) {
        this.mixId = mixId;
    }

    public String getDesignName() {
        return designName;
    }

    public void setDesignName(String designName) {
        this.designName = designName;
    }

    public String getReportStatus() {
        return reportStatus;
    }

    public void setReportStatus(String reportStatus) {
        this.reportStatus = reportStatus;
    }

    public String getDateOfDesign() {
        return dateOfDesign;
    }

    public void setDateOfDesign(String dateOfDesign) {
        this.dateOfDesign = dateOfDesign;
    }

    public BaseMixAddress getBaseMixAddress() {
        return baseMixAddress;
    }

    public void setBaseMixAddress(BaseMixAddress baseMixAddress) {
        this.baseMixAddress = baseMixAddress;
    }

    public String getExposureCondition() {
        return exposureCondition;
    }

    public void setExposureCondition(String exposureCondition) {
        this.exposureCondition = exposureCondition;
    }

    public String getConcreteType() {
        return concreteType;
    }

    public void setConcreteType(String concreteType) {
        this.concreteType = concreteType;
    }

    public String getConcreteGrade() {
        return concreteGrade;
    }

    public void setConcreteGrade(String concreteGrade) {
        this.concreteGrade = concreteGrade;
    }

    public int getConcreteDensity() {
        return concreteDensity;
    }

    public void setConcreteDensity(int concreteDensity) {
        this.concreteDensity = concreteDensity;
    }

    public String getSpecificMember() {
        return specificMember;
    }

    public void setSpecificMember(String specificMember) {
        this.specificMember = specificMember;
    }

    public String getPumpable() {
        return pumpable;
    }

    public void setPumpable(String pumpable) {
        this.pumpable = pumpable;
    }

    public int getRetention() {
        return retention;
    }

    public void setRetention(int retention) {
        this.retention = retention;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this object.
     */
    public List<BaseMixCorrection> getBaseMixCorrections() {
        return baseMixCorrections;
    }

    /**
     * Stores the given reference; passing null makes a later addBaseMixCorrection throw a
     * NullPointerException.
     */
    public void setBaseMixCorrections(List<BaseMixCorrection> baseMixCorrections) {
        this.baseMixCorrections = baseMixCorrections;
    }

    public void addBaseMixCorrection(BaseMixCorrection baseMixCorrection){
        this.baseMixCorrections.add(baseMixCorrection);
    }
}
