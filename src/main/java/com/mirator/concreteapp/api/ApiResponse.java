package com.mirator.concreteapp.api;

/**
 * What ApiRequestHelper.onRequestComplete hands to onFailure.
 */
public class ApiResponse {
}
