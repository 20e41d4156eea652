package com.vivo.mobilead.model;

/**
 * Addresses of the ad server: settings, unset by default (the server is not here); a run that needs
 * answers points them at a local stand-in.
 */
public class ApiConstants {
    public static String AD_REQUEST_URL;
    public static String STRATEGY_URL;
    public static String REPORT_URL;
}
