/*
 * Holds app-wide constants: a debug flag, server URLs, user agent and API key. SERVER_URL is read
 * once at class load, so the property must be set before first use.
 */
package com.mirator.concreteapp;

public class Config {

    public static final boolean DEBUG = false;
    /**
     * The API's base URL; the system property concreteapp.server.url points it elsewhere, e.g. at
     * the server stand-in on this machine.
     */
    public static final String SERVER_URL = System.getProperty("concreteapp.server.url", "http://203.0.113.10/");
    public static final String TEST_SERVER_URL = "http://192.168.1.100/calc/";
    public static final String USER_AGENT = "CCL";
    public static final String API_KEY = "YOUR_API_KEY";

}
