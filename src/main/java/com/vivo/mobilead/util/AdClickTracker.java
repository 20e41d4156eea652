package com.vivo.mobilead.util;

/** Reports of what the user did with an ad (clicks, closes, downloads, feedback...), sent through {@link ReportUtil}. */
public class AdClickTracker {

    public static void report(String p0, String p1, String p2, String p3) {
        ReportUtil.send("report", p0, p1, p2, p3);
    }

    public static void report(String p0, String p1, String p2, String p3, int p4, String p5, String p6, String p7, String p8) {
        ReportUtil.send("report", p0, p1, p2, p3, p4, p5, p6, p7, p8);
    }

    public static void reportAdClose(com.vivo.ad.model.AdModel p0, String p1) {
        ReportUtil.send("reportAdClose", p0, p1);
    }

    public static void reportAdEvent(com.vivo.ad.model.AdModel p0, String p1, String p2) {
        ReportUtil.send("reportAdEvent", p0, p1, p2);
    }

    public static void reportCardAction(com.vivo.ad.model.AdModel p0, String p1) {
        ReportUtil.send("reportCardAction", p0, p1);
    }

    public static void reportClick(com.vivo.ad.model.AdModel p0, int p1, int p2, String p3, String p4, int p5, int p6, String p7) {
        ReportUtil.send("reportClick", p0, p1, p2, p3, p4, p5, p6, p7);
    }

    public static void reportClose(com.vivo.ad.model.AdModel p0, android.view.View p1, double p2, double p3, double p4) {
        ReportUtil.send("reportClose", p0, p1, p2, p3, p4);
    }

    public static void reportClose(com.vivo.ad.model.AdModel p0, String p1, String p2, int p3, int p4, int p5) {
        ReportUtil.send("reportClose", p0, p1, p2, p3, p4, p5);
    }

    public static void reportCloseDetail(com.vivo.ad.model.AdModel p0, String p1, String p2, int p3, int p4, int p5, String p6, int p7, String p8) {
        ReportUtil.send("reportCloseDetail", p0, p1, p2, p3, p4, p5, p6, p7, p8);
    }

    public static void reportComplete(com.vivo.ad.model.AdModel p0, int p1, int p2, int p3, String p4, String p5) {
        ReportUtil.send("reportComplete", p0, p1, p2, p3, p4, p5);
    }

    public static void reportDislikeReason(com.vivo.ad.model.AdModel p0, String p1, String p2) {
        ReportUtil.send("reportDislikeReason", p0, p1, p2);
    }

    public static void reportDownloadClick(com.vivo.ad.model.AdModel p0, String p1, int p2) {
        ReportUtil.send("reportDownloadClick", p0, p1, p2);
    }

    public static void reportDownloadResult(com.vivo.ad.model.AdModel p0, int p1, int p2, String p3) {
        ReportUtil.send("reportDownloadResult", p0, p1, p2, p3);
    }

    public static void reportDownloadStart(com.vivo.ad.model.AdModel p0, int p1, int p2, String p3) {
        ReportUtil.send("reportDownloadStart", p0, p1, p2, p3);
    }

    public static void reportDynamicLoad(com.vivo.ad.model.AdModel p0, String p1, String p2, String p3, int p4, int p5) {
        ReportUtil.send("reportDynamicLoad", p0, p1, p2, p3, p4, p5);
    }

    public static void reportError(com.vivo.ad.model.AdModel p0, int p1, String p2, String p3) {
        ReportUtil.send("reportError", p0, p1, p2, p3);
    }

    public static void reportEvent(com.vivo.ad.model.AdModel p0, String p1, String p2, String p3) {
        ReportUtil.send("reportEvent", p0, p1, p2, p3);
    }

    public static void reportFeedback(com.vivo.ad.model.AdModel p0, String p1) {
        ReportUtil.send("reportFeedback", p0, p1);
    }

    public static void reportFeedbackOption(com.vivo.ad.model.AdModel p0, String p1, String p2) {
        ReportUtil.send("reportFeedbackOption", p0, p1, p2);
    }

    public static void reportFeedbackPage(com.vivo.ad.model.AdModel p0, String p1) {
        ReportUtil.send("reportFeedbackPage", p0, p1);
    }

    public static void reportH5Material(com.vivo.ad.model.AdModel p0, String p1, String p2, String p3, int p4, int p5) {
        ReportUtil.send("reportH5Material", p0, p1, p2, p3, p4, p5);
    }

    public static void reportHttpDnsFailure(String p0, String p1, String p2, String p3) {
        ReportUtil.send("reportHttpDnsFailure", p0, p1, p2, p3);
    }

    public static void reportInstallResult(com.vivo.ad.model.AdModel p0, int p1) {
        ReportUtil.send("reportInstallResult", p0, p1);
    }

    public static void reportInstallStart(com.vivo.ad.model.AdModel p0) {
        ReportUtil.send("reportInstallStart", p0);
    }

    public static void reportInteractive(com.vivo.ad.model.AdModel p0, String p1, int p2) {
        ReportUtil.send("reportInteractive", p0, p1, p2);
    }

    public static void reportLoadResult(com.vivo.ad.model.AdModel p0, String p1, String p2, String p3, int p4, int p5) {
        ReportUtil.send("reportLoadResult", p0, p1, p2, p3, p4, p5);
    }

    public static void reportResume(com.vivo.ad.model.AdModel p0, int p1, String p2) {
        ReportUtil.send("reportResume", p0, p1, p2);
    }

    public static void reportRewardedClose(com.vivo.ad.model.AdModel p0, String p1) {
        ReportUtil.send("reportRewardedClose", p0, p1);
    }

    public static void reportShake(com.vivo.ad.model.AdModel p0, String p1, double p2, double p3, double p4) {
        ReportUtil.send("reportShake", p0, p1, p2, p3, p4);
    }

    public static void reportSkipClose(com.vivo.ad.model.AdModel p0, String p1) {
        ReportUtil.send("reportSkipClose", p0, p1);
    }

    public static void reportStatusUpdate(com.vivo.ad.model.AdModel p0, String p1) {
        ReportUtil.send("reportStatusUpdate", p0, p1);
    }

    public static void reportVideoError(com.vivo.ad.model.AdModel p0, int p1, String p2, String p3) {
        ReportUtil.send("reportVideoError", p0, p1, p2, p3);
    }

    public static void trackClick(com.vivo.ad.model.AdModel p0, String p1) {
        ReportUtil.send("trackClick", p0, p1);
    }

    public static void trackClose(com.vivo.ad.model.AdModel p0, String p1, String p2, int p3, int p4, int p5) {
        ReportUtil.send("trackClose", p0, p1, p2, p3, p4, p5);
    }

    public static void trackDislike(com.vivo.ad.model.AdModel p0, String p1, String p2) {
        ReportUtil.send("trackDislike", p0, p1, p2);
    }

    public static void trackPlayEnd(com.vivo.ad.model.AdModel p0, int p1, int p2, int p3, String p4, String p5) {
        ReportUtil.send("trackPlayEnd", p0, p1, p2, p3, p4, p5);
    }

    public static void reportClickInfo(com.vivo.ad.model.AdModel p0, String p1, com.vivo.mobilead.model.ClickInfo p2, String p3, boolean p4, String p5) {
        ReportUtil.send("reportClickInfo", p0, p1, p2, p3, p4, p5);
    }

    public static void track(String p0, String p1, String p2, String p3, String p4, int p5, boolean p6) {
        ReportUtil.send("track", p0, p1, p2, p3, p4, p5, p6);
    }
}
