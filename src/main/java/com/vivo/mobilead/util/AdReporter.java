package com.vivo.mobilead.util;

/** Show, exposure, click and video reports of an ad, sent through {@link ReportUtil}. */
public class AdReporter {

    public static void report(com.vivo.ad.model.AdModel adModel, com.vivo.mobilead.model.report.ReportType reportType, String sourceAppend) {
        ReportUtil.send("report", adModel, reportType, sourceAppend);
    }

    public static void report(com.vivo.ad.model.AdModel adModel, com.vivo.mobilead.model.ClickSourceType.ReportType reportType, String sourceAppend) {
        ReportUtil.send("report", adModel, reportType, sourceAppend);
    }

    public static void reportAd(com.vivo.ad.model.AdModel adModel, com.vivo.mobilead.model.AdEnums.ReportType reportType, int downX, int downY, int upX, int upY, int left, int top, int right, int bottom, String reportId, String extra) {
        ReportUtil.send("reportAd", adModel, reportType, downX, downY, upX, upY, left, top, right, bottom, reportId, extra);
    }

    public static void reportClick(com.vivo.ad.model.AdModel adModel, com.vivo.mobilead.model.ClickSourceType.ReportType reportType, int downX, int downY, int upX, int upY, int left, int top, int right, int bottom, String sourceId, String extraInfo) {
        ReportUtil.send("reportClick", adModel, reportType, downX, downY, upX, upY, left, top, right, bottom, sourceId, extraInfo);
    }

    public static void reportClick(com.vivo.ad.model.AdModel adModel, com.vivo.mobilead.model.report.ReportType reportType, int upX, int upY, int downX, int downY, int left, int top, int right, int bottom, com.vivo.ad.model.AdClickInfo adClickInfo, String sourceAppend, String extra) {
        ReportUtil.send("reportClick", adModel, reportType, upX, upY, downX, downY, left, top, right, bottom, adClickInfo, sourceAppend, extra);
    }

    public static void reportClickMonitor(com.vivo.ad.model.AdModel adModel, com.vivo.mobilead.model.report.ReportType reportType, int downX, int downY, int upX, int upY, int left, int top, int right, int bottom, String adTag, String reportFlag) {
        ReportUtil.send("reportClickMonitor", adModel, reportType, downX, downY, upX, upY, left, top, right, bottom, adTag, reportFlag);
    }

    public static void reportExposure(com.vivo.ad.model.AdModel adModel, com.vivo.mobilead.model.report.ReportType reportType, int left, int top, int right, int bottom, String positionId) {
        ReportUtil.send("reportExposure", adModel, reportType, left, top, right, bottom, positionId);
    }

    public static void reportPlayEvent(com.vivo.ad.model.AdModel adModel, com.vivo.mobilead.model.report.ReportType reportType, String positionId, int actionType, String playTime, String startTime, String reportTime, String target, String extra) {
        ReportUtil.send("reportPlayEvent", adModel, reportType, positionId, actionType, playTime, startTime, reportTime, target, extra);
    }

    public static void reportShow(com.vivo.ad.model.AdModel adModel, com.vivo.mobilead.model.report.ReportType reportType, int left, int top, int right, int bottom, String sourceAppend) {
        ReportUtil.send("reportShow", adModel, reportType, left, top, right, bottom, sourceAppend);
    }

    public static void reportShow(com.vivo.ad.model.AdModel adModel, com.vivo.mobilead.model.ClickSourceType.ReportType reportType, int left, int top, int right, int bottom, String sourceId) {
        ReportUtil.send("reportShow", adModel, reportType, left, top, right, bottom, sourceId);
    }

    public static void reportVideoEvent(com.vivo.ad.model.AdModel adModel, com.vivo.mobilead.model.report.ReportType reportType, String positionId) {
        ReportUtil.send("reportVideoEvent", adModel, reportType, positionId);
    }

    public static void reportViewMonitor(com.vivo.ad.model.AdModel adModel, com.vivo.mobilead.model.report.ReportType reportType, int left, int top, int right, int bottom, String adTag) {
        ReportUtil.send("reportViewMonitor", adModel, reportType, left, top, right, bottom, adTag);
    }

}
