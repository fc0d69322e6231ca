/*
 * Form data for a feedback message, written to JSON under snake_case keys where needed and also
 * turned into a mail body by toString.
 */
package com.mirator.concreteapp.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Fields that were never set are left out of the JSON.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Feedback implements Serializable {
    @JsonProperty("name")
    private String name;
    @JsonProperty("email")
    private String email;
    /**
     * Sent under the JSON key contact_no.
     */
    @JsonProperty("contact_no")
    private String contactNo;
    @JsonProperty("subject")
    private String subject;
    @JsonProperty("text")
    private String text;

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * The body of the feedback mail: each field labelled, one to a line.
     */
    @Override
    public String toString() {
        // Fields that were never set print as "null".
        return "Name: " + name + "\n"
                + "E-mail: " + email + "\n"
                + "Contact no: " + contactNo + "\n"
                + "Subject: " + subject + "\n"
                + "Feedback: " + text + "\n";
    }
}
