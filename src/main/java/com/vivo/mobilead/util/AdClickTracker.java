package com.vivo.mobilead.util;

/** Reports of what the user did with an ad (clicks, closes, downloads, feedback...), sent through {@link ReportUtil}. */
public class AdClickTracker {

    public static void report(String reportTag, String reportAction, String reportLabel, String reportExtra) {
        ReportUtil.send("report", reportTag, reportAction, reportLabel, reportExtra);
    }

    public static void report(String title, String adId, String adToken, String adSource, int playState, String extraOne, String extraTwo, String extraThree, String extra) {
        ReportUtil.send("report", title, adId, adToken, adSource, playState, extraOne, extraTwo, extraThree, extra);
    }

    public static void reportAdClose(com.vivo.ad.model.AdModel adModel, String positionId) {
        ReportUtil.send("reportAdClose", adModel, positionId);
    }

    public static void reportAdEvent(com.vivo.ad.model.AdModel adModel, String json, String data) {
        ReportUtil.send("reportAdEvent", adModel, json, data);
    }

    public static void reportCardAction(com.vivo.ad.model.AdModel adModel, String sourceAppend) {
        ReportUtil.send("reportCardAction", adModel, sourceAppend);
    }

    public static void reportClick(com.vivo.ad.model.AdModel adModel, int jumpState, int jumpCode, String jumpMessage, String reportId, int actionType, int reserved, String token) {
        ReportUtil.send("reportClick", adModel, jumpState, jumpCode, jumpMessage, reportId, actionType, reserved, token);
    }

    public static void reportClose(com.vivo.ad.model.AdModel adModel, android.view.View trackingView, double downX, double downY, double upX) {
        ReportUtil.send("reportClose", adModel, trackingView, downX, downY, upX);
    }

    public static void reportClose(com.vivo.ad.model.AdModel adModel, String sourceAppend, String adId, int adType, int playPosition, int closeType) {
        ReportUtil.send("reportClose", adModel, sourceAppend, adId, adType, playPosition, closeType);
    }

    public static void reportCloseDetail(com.vivo.ad.model.AdModel adModel, String sourceAppend, String adId, int adType, int playPosition, int closeType, String closeState, int materialStyle, String stuckInfos) {
        ReportUtil.send("reportCloseDetail", adModel, sourceAppend, adId, adType, playPosition, closeType, closeState, materialStyle, stuckInfos);
    }

    public static void reportComplete(com.vivo.ad.model.AdModel adModel, int playPosition, int duration, int completed, String sourceAppend, String adId) {
        ReportUtil.send("reportComplete", adModel, playPosition, duration, completed, sourceAppend, adId);
    }

    public static void reportDislikeReason(com.vivo.ad.model.AdModel adModel, String reasonId, String positionId) {
        ReportUtil.send("reportDislikeReason", adModel, reasonId, positionId);
    }

    public static void reportDownloadClick(com.vivo.ad.model.AdModel adModel, String reportId, int clickState) {
        ReportUtil.send("reportDownloadClick", adModel, reportId, clickState);
    }

    public static void reportDownloadResult(com.vivo.ad.model.AdModel adModel, int status, int progress, String sessionId) {
        ReportUtil.send("reportDownloadResult", adModel, status, progress, sessionId);
    }

    public static void reportDownloadStart(com.vivo.ad.model.AdModel adModel, int mode, int extra, String sessionId) {
        ReportUtil.send("reportDownloadStart", adModel, mode, extra, sessionId);
    }

    public static void reportDynamicLoad(com.vivo.ad.model.AdModel adModel, String reportTag, String positionId, String message, int success, int errorCode) {
        ReportUtil.send("reportDynamicLoad", adModel, reportTag, positionId, message, success, errorCode);
    }

    public static void reportError(com.vivo.ad.model.AdModel adModel, int errorType, String sourceAppend, String adId) {
        ReportUtil.send("reportError", adModel, errorType, sourceAppend, adId);
    }

    public static void reportEvent(com.vivo.ad.model.AdModel adModel, String reportTag, String source, String extra) {
        ReportUtil.send("reportEvent", adModel, reportTag, source, extra);
    }

    public static void reportFeedback(com.vivo.ad.model.AdModel adModel, String positionId) {
        ReportUtil.send("reportFeedback", adModel, positionId);
    }

    public static void reportFeedbackOption(com.vivo.ad.model.AdModel adModel, String optionId, String positionId) {
        ReportUtil.send("reportFeedbackOption", adModel, optionId, positionId);
    }

    public static void reportFeedbackPage(com.vivo.ad.model.AdModel adModel, String positionId) {
        ReportUtil.send("reportFeedbackPage", adModel, positionId);
    }

    public static void reportH5Material(com.vivo.ad.model.AdModel adModel, String reportTag, String h5Url, String message, int success, int errorCode) {
        ReportUtil.send("reportH5Material", adModel, reportTag, h5Url, message, success, errorCode);
    }

    public static void reportHttpDnsFailure(String reportTag, String slot, String url, String data) {
        ReportUtil.send("reportHttpDnsFailure", reportTag, slot, url, data);
    }

    public static void reportInstallResult(com.vivo.ad.model.AdModel adModel, int status) {
        ReportUtil.send("reportInstallResult", adModel, status);
    }

    public static void reportInstallStart(com.vivo.ad.model.AdModel adModel) {
        ReportUtil.send("reportInstallStart", adModel);
    }

    public static void reportInteractive(com.vivo.ad.model.AdModel adModel, String positionId, int interactionType) {
        ReportUtil.send("reportInteractive", adModel, positionId, interactionType);
    }

    public static void reportLoadResult(com.vivo.ad.model.AdModel adModel, String reportTag, String adId, String message, int success, int errorCode) {
        ReportUtil.send("reportLoadResult", adModel, reportTag, adId, message, success, errorCode);
    }

    public static void reportResume(com.vivo.ad.model.AdModel adModel, int mode, String sessionId) {
        ReportUtil.send("reportResume", adModel, mode, sessionId);
    }

    public static void reportRewardedClose(com.vivo.ad.model.AdModel adModel, String adTag) {
        ReportUtil.send("reportRewardedClose", adModel, adTag);
    }

    public static void reportShake(com.vivo.ad.model.AdModel adModel, String sourceAppend, double valueX, double valueY, double valueZ) {
        ReportUtil.send("reportShake", adModel, sourceAppend, valueX, valueY, valueZ);
    }

    public static void reportSkipClose(com.vivo.ad.model.AdModel adModel, String sourceAppend) {
        ReportUtil.send("reportSkipClose", adModel, sourceAppend);
    }

    public static void reportStatusUpdate(com.vivo.ad.model.AdModel adModel, String sessionId) {
        ReportUtil.send("reportStatusUpdate", adModel, sessionId);
    }

    public static void reportVideoError(com.vivo.ad.model.AdModel adModel, int errorType, String positionId, String sourceTag) {
        ReportUtil.send("reportVideoError", adModel, errorType, positionId, sourceTag);
    }

    public static void trackClick(com.vivo.ad.model.AdModel adModel, String source) {
        ReportUtil.send("trackClick", adModel, source);
    }

    public static void trackClose(com.vivo.ad.model.AdModel adModel, String sourceAppend, String adId, int adType, int playPosition, int closeType) {
        ReportUtil.send("trackClose", adModel, sourceAppend, adId, adType, playPosition, closeType);
    }

    public static void trackDislike(com.vivo.ad.model.AdModel adModel, String reasonId, String source) {
        ReportUtil.send("trackDislike", adModel, reasonId, source);
    }

    public static void trackPlayEnd(com.vivo.ad.model.AdModel adModel, int playPosition, int duration, int completed, String sourceAppend, String adId) {
        ReportUtil.send("trackPlayEnd", adModel, playPosition, duration, completed, sourceAppend, adId);
    }

    public static void reportClickInfo(com.vivo.ad.model.AdModel adModel, String adPosition, com.vivo.mobilead.model.ClickInfo clickInfo, String version, boolean reserved, String reportTag) {
        ReportUtil.send("reportClickInfo", adModel, adPosition, clickInfo, version, reserved, reportTag);
    }

    public static void track(String reportTag, String mediaSource, String positionId, String traceId, String sourceId, int interfaceVersion, boolean isBidding) {
        ReportUtil.send("track", reportTag, mediaSource, positionId, traceId, sourceId, interfaceVersion, isBidding);
    }
}
