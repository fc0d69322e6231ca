package com.mirator.concreteapp.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * An information item from the server; no screen reads its fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Infolet implements Serializable {
}
