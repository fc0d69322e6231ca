/*
 * Carries one base mix design as a serializable bean that Jackson reads from and writes to JSON,
 * plus a list of BaseMixCorrection objects attached in memory. Unknown JSON keys are skipped on
 * reading and null fields are left out on writing, while the numeric fields are primitives and so
 * are always written, as 0 when unset.
 */
package com.alvotor.concretecalculator.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**  class for handing 'base mix' component **/
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BaseMix implements Serializable {
    /**
     * The long id is separate from mixId, which is a String under the "mix_id" key.
     */
    @JsonProperty("id")
    private long id;
    @JsonProperty("mix_id")
    private String mixId;
    /**
     * Java names differ from the keys here: getDesignName returns the "design_title" value and
     * getReportStatus the "design_status" value.
     */
    @JsonProperty("design_title")
    private String designName;
    @JsonProperty("design_status")
    private String reportStatus;
    /**
     * The date stays the raw JSON string; nothing here parses or checks it.
     */
    @JsonProperty("date_of_design")
    private String dateOfDesign;
    /**
     * The "place_of_design" object binds to a nested BaseMixAddress, which is null when the key is
     * absent and is then omitted again on writing.
     */
    @JsonProperty("place_of_design")
    private BaseMixAddress baseMixAddress;
    @JsonProperty("exposure_condition")
    private String exposureCondition;
    @JsonProperty("concrete_type")
    private String concreteType;
    @JsonProperty("concrete_grade")
    private String concreteGrade;
    /**
     * Density and retention default to 0 when missing, which cannot be told apart from an explicit
     * 0.
     */
    @JsonProperty("concrete_density")
    private int concreteDensity;
    @JsonProperty("specific_member")
    private String specificMember;
    @JsonProperty("pumpable")
    private String pumpable;
    @JsonProperty("retention")
    private int retention;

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
     * Returns the live list, not a copy, so changes the caller makes show up in this object.
     */
    public List<BaseMixCorrection> getBaseMixCorrections() {
        return baseMixCorrections;
    }

    public void setBaseMixCorrections(List<BaseMixCorrection> baseMixCorrections) {
        this.baseMixCorrections = baseMixCorrections;
    }

    /**
     * Appends to whichever list the field currently holds, including one passed in through
     * setBaseMixCorrections.
     */
    public void addBaseMixCorrection(BaseMixCorrection baseMixCorrection) {
        this.baseMixCorrections.add(baseMixCorrection);
    }
}
