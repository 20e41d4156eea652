package com.vivo.mobilead.util;

/** Show, exposure, click and video reports of an ad, sent through {@link ReportUtil}. */
public class AdReporter {

    public static void report(com.vivo.ad.model.AdModel p0, com.vivo.mobilead.model.report.ReportType p1, String p2) {
        ReportUtil.send("report", p0, p1, p2);
    }

    public static void report(com.vivo.ad.model.AdModel p0, com.vivo.mobilead.model.ClickSourceType.ReportType p1, String p2) {
        ReportUtil.send("report", p0, p1, p2);
    }

    public static void reportAd(com.vivo.ad.model.AdModel p0, com.vivo.mobilead.model.AdEnums.ReportType p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8, int p9, String p10, String p11) {
        ReportUtil.send("reportAd", p0, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11);
    }

    public static void reportClick(com.vivo.ad.model.AdModel p0, com.vivo.mobilead.model.ClickSourceType.ReportType p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8, int p9, String p10, String p11) {
        ReportUtil.send("reportClick", p0, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11);
    }

    public static void reportClick(com.vivo.ad.model.AdModel p0, com.vivo.mobilead.model.report.ReportType p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8, int p9, com.vivo.ad.model.AdClickInfo p10, String p11, String p12) {
        ReportUtil.send("reportClick", p0, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12);
    }

    public static void reportClickMonitor(com.vivo.ad.model.AdModel p0, com.vivo.mobilead.model.report.ReportType p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8, int p9, String p10, String p11) {
        ReportUtil.send("reportClickMonitor", p0, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11);
    }

    public static void reportExposure(com.vivo.ad.model.AdModel p0, com.vivo.mobilead.model.report.ReportType p1, int p2, int p3, int p4, int p5, String p6) {
        ReportUtil.send("reportExposure", p0, p1, p2, p3, p4, p5, p6);
    }

    public static void reportPlayEvent(com.vivo.ad.model.AdModel p0, com.vivo.mobilead.model.report.ReportType p1, String p2, int p3, String p4, String p5, String p6, String p7, String p8) {
        ReportUtil.send("reportPlayEvent", p0, p1, p2, p3, p4, p5, p6, p7, p8);
    }

    public static void reportShow(com.vivo.ad.model.AdModel p0, com.vivo.mobilead.model.report.ReportType p1, int p2, int p3, int p4, int p5, String p6) {
        ReportUtil.send("reportShow", p0, p1, p2, p3, p4, p5, p6);
    }

    public static void reportShow(com.vivo.ad.model.AdModel p0, com.vivo.mobilead.model.ClickSourceType.ReportType p1, int p2, int p3, int p4, int p5, String p6) {
        ReportUtil.send("reportShow", p0, p1, p2, p3, p4, p5, p6);
    }

    public static void reportVideoEvent(com.vivo.ad.model.AdModel p0, com.vivo.mobilead.model.report.ReportType p1, String p2) {
        ReportUtil.send("reportVideoEvent", p0, p1, p2);
    }

    public static void reportViewMonitor(com.vivo.ad.model.AdModel p0, com.vivo.mobilead.model.report.ReportType p1, int p2, int p3, int p4, int p5, String p6) {
        ReportUtil.send("reportViewMonitor", p0, p1, p2, p3, p4, p5, p6);
    }

}
