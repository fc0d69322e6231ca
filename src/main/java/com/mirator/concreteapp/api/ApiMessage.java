/*
 * Server reply carrying a status flag and a message for the user.
 */
package com.mirator.concreteapp.api;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A plain answer from the server: whether the request did what was asked, and a message for the
 * user.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ApiMessage {
    /**
     * False when the field is missing from the JSON.
     */
    @JsonProperty("status")
    private boolean status;
    /**
     * Null if the reply carries no message.
     */
    @JsonProperty("message")
    private String message;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
