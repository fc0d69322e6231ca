/*
 * Describes one correction made to a mix design as a Jackson-mapped bean that ignores unknown keys
 * on reading and leaves out null fields on writing. It refers to its mix through a numeric mixId
 * and a separate mixCode string, and it reuses BaseMixAddress for the place of design.
 */
package com.mirator.concreteapp.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)

public class Correction  implements Serializable {
    @JsonProperty("correction_id")
    private long correctionId;
    /**
     * Read as a long here, whereas BaseMix maps the same "mix_id" key to a String.
     */
    @JsonProperty("mix_id")
    private long mixId;
    /**
     * Both the mix date and the correction date are stored as the JSON strings they arrive as,
     * with no parsing.
     */
    @JsonProperty("mix_date")
    private String mixDate;
    @JsonProperty("design_status")
    private String designStatus;
    @JsonProperty("correction_date")
    private String correctionDate; //todo: should it be a date?
    @JsonProperty("place_of_design")
    private BaseMixAddress placeOfDesign;
    @JsonProperty("mix_code")
    private String mixCode;
    /**
     * Uses the keys "design_title" and "design_status", which BaseMix reads into designName and
     * reportStatus.
     */
    @JsonProperty("design_title")
    private String designTitle;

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
