/*
 * Describes one correction of a mix design as a serializable bean bound to JSON keys by Jackson.
 * Unknown keys are ignored on reading and null fields dropped on writing; correctionId and mixId
 * are primitive longs, so they are always written and read as 0 when their key is missing.
 */
package com.alvotor.concretecalculator.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/** class for handing corrections **/
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Correction implements Serializable {
    /**
     * mixCode is a String under "mix_code", kept apart from the numeric mixId under "mix_id".
     */
    @JsonProperty("mix_code")
    private String mixCode;
    /**
     * Both dates stay as the raw JSON strings with no parsing.
     */
    @JsonProperty("correction_date")
    private String correctionDate;
    @JsonProperty("correction_id")
    private long correctionId;
    /**
     * Uses the same "design_status" and "design_title" keys as BaseMix but keeps the names
     * designStatus and designTitle.
     */
    @JsonProperty("design_status")
    private String designStatus;
    @JsonProperty("design_title")
    private String designTitle;
    @JsonProperty("mix_date")
    private String mixDate;
    @JsonProperty("mix_id")
    private long mixId;
    /**
     * Holds the same BaseMixAddress type as BaseMix and stays null when the key is absent.
     */
    @JsonProperty("place_of_design")
    private BaseMixAddress placeOfDesign;

    public String getMixCode() {
        return mixCode;
    }

    public void setMixCode(String mixCode) {
        this.mixCode = mixCode;
    }

    public String getCorrectionDate() {
        return correctionDate;
    }

    public void setCorrectionDate(String correctionDate) {
        this.correctionDate = correctionDate;
    }

    public long getCorrectionId() {
        return correctionId;
    }

    public void setCorrectionId(long correctionId) {
        this.correctionId = correctionId;
    }

    public String getDesignStatus() {
        return designStatus;
    }

    public void setDesignStatus(String designStatus) {
        this.designStatus = designStatus;
    }

    public String getDesignTitle() {
        return designTitle;
    }

    public void setDesignTitle(String designTitle) {
        this.designTitle = designTitle;
    }

    public String getMixDate() {
        return mixDate;
    }

    public void setMixDate(String mixDate) {
        this.mixDate = mixDate;
    }

    public long getMixId() {
        return mixId;
    }

    public void setMixId(long mixId) {
        this.mixId = mixId;
    }

    public BaseMixAddress getPlaceOfDesign() {
        return placeOfDesign;
    }

    public void setPlaceOfDesign(BaseMixAddress placeOfDesign) {
        this.placeOfDesign = placeOfDesign;
    }
}
