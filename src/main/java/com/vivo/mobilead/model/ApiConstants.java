package com.vivo.mobilead.model;

/**
 * Addresses of the ad server. The system property {@code vivo.ad.server} points them at another host
 * (a local stand-in); without it they keep the SDK's own address.
 */
public class ApiConstants {
    public static final String AD_SERVER = System.getProperty("vivo.ad.server", "https://adsdk.vivo.com.cn");
    public static String AD_REQUEST_URL = AD_SERVER + "/api/ad/request";
    public static String STRATEGY_URL = AD_SERVER + "/api/strategy";
    public static String REPORT_URL = AD_SERVER + "/api/report";
}
