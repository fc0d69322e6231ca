/*
 * Error body of a failed response; read through RetrofitException.getErrorBodyAs.
 */
package com.mirator.concreteapp.api;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The body of a failed (non-2xx) answer.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ApiError {
    /**
     * Null when the body has no "error" field; unknown fields are ignored.
     */
    @JsonProperty("error")
    private String error;

    public String getError() {
        return error;
    }
}
