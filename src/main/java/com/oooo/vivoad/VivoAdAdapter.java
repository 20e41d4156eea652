package com.oooo.vivoad;

/**
 * The vivo ad adapter's two rates, x5 and x6, that app.ads.report.bridge.AdReportUploader reports with
 * its switches; they stay 0 until something rates the ads.
 */
public class VivoAdAdapter {
    public static float x5_rate;
    public static float x6_rate;
}
