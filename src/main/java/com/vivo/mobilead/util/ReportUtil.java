package com.vivo.mobilead.util;

import com.vivo.mobilead.db.DBManager;
import com.vivo.mobilead.db.ReportData;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.model.ApiConstants;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The SDK's event reports (requests, responses, shows, clicks of its own and the outside networks'
 * ads): each is a report url to {@link ApiConstants#REPORT_URL} carrying the event's name and values,
 * kept until sent and sent by {@link ReportManager}.
 */
public class ReportUtil extends ReportHelper {

    /** Builds, keeps and sends one event report; the values go as v0, v1, ... in their order. */
    public static ReportData send(String event, Object... values) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("event", event);
        for (int i = 0; i < values.length; i++) {
            params.put("v" + i, String.valueOf(values[i]));
        }
        ReportData reportData = new ReportData(ReportData.buildUrl(ApiConstants.REPORT_URL, params), event);
        DBManager.getInstance().insertReportData(reportData);
        ReportManager.getInstance().sendRequest(reportData);
        return reportData;
    }

    public static void reportAdRequest(String reportAdType, String requestId, String positionId, String sourceAppend, int orientation, int materialType, int requestType, int interfaceVersion, int renderType, int reserved, int floorPrice, int mediaSource, boolean hasSdkTokens) {
        ReportUtil.send("reportAdRequest", reportAdType, requestId, positionId, sourceAppend, orientation, materialType, requestType, interfaceVersion, renderType, reserved, floorPrice, mediaSource, hasSdkTokens);
    }

    public static void reportMaterialRequest(String reason, java.util.List<?> itemInfos, int ready) {
        ReportUtil.send("reportMaterialRequest", reason, itemInfos, ready);
    }

    public static void reportMoreRequest(String reportTag, String medias, String requestId, String positionId) {
        ReportUtil.send("reportMoreRequest", reportTag, medias, requestId, positionId);
    }

    public static void reportMoreRequest(String reportTag, String medias, String requestId, String positionId, int adCount, boolean isBidding) {
        ReportUtil.send("reportMoreRequest", reportTag, medias, requestId, positionId, adCount, isBidding);
    }

    public static void reportMoreResponse(String reportTag, String result, String winSdk, int acWinSdk, String adId, String token, String positionId, String requestId, String linkErrCode, boolean isBidding) {
        ReportUtil.send("reportMoreResponse", reportTag, result, winSdk, acWinSdk, adId, token, positionId, requestId, linkErrCode, isBidding);
    }

    public static void reportMoreResponse(String reportTag, String result, String winSdk, int acWinSdk, String adId, String token, String positionId, String requestId, String linkErrCode, int acAdCount, int adCount, boolean isBidding) {
        ReportUtil.send("reportMoreResponse", reportTag, result, winSdk, acWinSdk, adId, token, positionId, requestId, linkErrCode, acAdCount, adCount, isBidding);
    }

    public static void reportThirdAdClick(String reportTag, String mediaSource, String token, String requestId, String puuid, int interfaceVersion, boolean reserved, boolean isBidding) {
        ReportUtil.send("reportThirdAdClick", reportTag, mediaSource, token, requestId, puuid, interfaceVersion, reserved, isBidding);
    }

    public static void reportThirdAdRequest(String positionId, String requestId, String reportAdType, int adCount, int requestType, int renderType, int mediaSource, int materialType, boolean isBidding) {
        ReportUtil.send("reportThirdAdRequest", positionId, requestId, reportAdType, adCount, requestType, renderType, mediaSource, materialType, isBidding);
    }

    public static void reportThirdAdRequest(String positionId, String requestId, String reportAdType, int adCount, int requestType, int renderType, Integer mediaSource, int materialType, int orientation, boolean isBidding) {
        ReportUtil.send("reportThirdAdRequest", positionId, requestId, reportAdType, adCount, requestType, renderType, mediaSource, materialType, orientation, isBidding);
    }

    public static void reportThirdAdRequest(String positionId, String requestId, String reportAdType, int adCount, int requestType, int renderType, int mediaSource, int materialType, int orientation, boolean isBidding) {
        ReportUtil.send("reportThirdAdRequest", positionId, requestId, reportAdType, adCount, requestType, renderType, mediaSource, materialType, orientation, isBidding);
    }

    public static void reportThirdAdResponse(String positionId, String requestId, String reportAdType, String token, int requestType, int materialType, int resultType, int errorCode, String errorMessage, Integer mediaSource, boolean isBidding) {
        ReportUtil.send("reportThirdAdResponse", positionId, requestId, reportAdType, token, requestType, materialType, resultType, errorCode, errorMessage, mediaSource, isBidding);
    }

    public static void reportThirdAdShow(String reportTag, String mediaSource, String token, String requestId, String puuid, long duration, int interfaceVersion, boolean isBidding) {
        ReportUtil.send("reportThirdAdShow", reportTag, mediaSource, token, requestId, puuid, duration, interfaceVersion, isBidding);
    }

    public static void reportThirdVideoStart(String reportTag, String mediaSource, String token, String requestId, String puuid, boolean isBidding) {
        ReportUtil.send("reportThirdVideoStart", reportTag, mediaSource, token, requestId, puuid, isBidding);
    }

    public static void reportThirdVideoStart(String reportTag, String mediaSource, String token, String requestId, String puuid, int interfaceVersion, boolean isBidding) {
        ReportUtil.send("reportThirdVideoStart", reportTag, mediaSource, token, requestId, puuid, interfaceVersion, isBidding);
    }

    public static void dynamicReportAdShow(com.vivo.ad.model.ADItemData adItemData, String sourceAppend, String reportAdType, String mediaSource, int interfaceVersion, String buttonUrl) {
        ReportUtil.send("dynamicReportAdShow", adItemData, sourceAppend, reportAdType, mediaSource, interfaceVersion, buttonUrl);
    }

    public static void reportAdClick(com.vivo.ad.model.ADItemData adItemData, com.vivo.mobilead.model.Analysis analysis) {
        ReportUtil.send("reportAdClick", adItemData, analysis);
    }

    public static void reportAdClick(com.vivo.ad.model.ADItemData adItemData, com.vivo.mobilead.model.Analysis analysis, com.vivo.ad.model.ShakeData shakeData, boolean fiveElementClick) {
        ReportUtil.send("reportAdClick", adItemData, analysis, shakeData, fiveElementClick);
    }

    public static void reportAdClick(com.vivo.ad.model.ADItemData adItemData, com.vivo.mobilead.model.Analysis analysis, String reserved, boolean dynamicView, boolean defaultHorizontal, int dynamicClickArea, int dynamicMaterialType) {
        ReportUtil.send("reportAdClick", adItemData, analysis, reserved, dynamicView, defaultHorizontal, dynamicClickArea, dynamicMaterialType);
    }

    public static void reportAdOver(com.vivo.ad.model.ADItemData adItemData, String sourceAppend, double angle, double speed, double distance) {
        ReportUtil.send("reportAdOver", adItemData, sourceAppend, angle, speed, distance);
    }

    public static void reportAdShow(com.vivo.ad.model.ADItemData adItemData, int iconStatus, String sourceAppend, String reportAdType, String mediaSource, int interfaceVersion, int materialStyle) {
        ReportUtil.send("reportAdShow", adItemData, iconStatus, sourceAppend, reportAdType, mediaSource, interfaceVersion, materialStyle);
    }

    public static void reportAdShow(String materialLocations, String reportAdType, int interfaceVersion, int mediaSource, int renderType, int renderStyle, long readyTime) {
        ReportUtil.send("reportAdShow", materialLocations, reportAdType, interfaceVersion, mediaSource, renderType, renderStyle, readyTime);
    }

    public static void reportAdShow(com.vivo.ad.model.ADItemData adItemData, int left, int top, int right, int bottom, String reportAdType, String sourceAppend, int interfaceVersion) {
        ReportUtil.send("reportAdShow", adItemData, left, top, right, bottom, reportAdType, sourceAppend, interfaceVersion);
    }

    public static void reportAdShowFailed(com.vivo.ad.model.ADItemData adItemData, int interfaceVersion, String sourceAppend, String reportAdType) {
        ReportUtil.send("reportAdShowFailed", adItemData, interfaceVersion, sourceAppend, reportAdType);
    }

    public static void reportAdThirdPartyEvent(com.vivo.ad.model.ADItemData adItemData, com.vivo.mobilead.model.Constants.AdEventType eventType, String sourceAppend) {
        ReportUtil.send("reportAdThirdPartyEvent", adItemData, eventType, sourceAppend);
    }

    public static void reportAdThirdPartyEvent(com.vivo.ad.model.ADItemData adItemData, com.vivo.mobilead.model.Constants.AdEventType eventType, int rawX, int rawY, int x, int y, int left, int top, int right, int bottom, String sourceAppend, com.vivo.mobilead.model.Constants.TriggerAction triggerAction) {
        ReportUtil.send("reportAdThirdPartyEvent", adItemData, eventType, rawX, rawY, x, y, left, top, right, bottom, sourceAppend, triggerAction);
    }

    public static void reportAdThirdPartyEvent(com.vivo.ad.model.ADItemData adItemData, com.vivo.mobilead.model.Constants.AdEventType eventType, int rawX, int rawY, int x, int y, com.vivo.ad.model.ShakeData shakeData, int left, int top, int right, int bottom, String sourceAppend, com.vivo.mobilead.model.Constants.TriggerAction triggerAction) {
        ReportUtil.send("reportAdThirdPartyEvent", adItemData, eventType, rawX, rawY, x, y, shakeData, left, top, right, bottom, sourceAppend, triggerAction);
    }

    public static void reportCompleteDownload(com.vivo.ad.model.ADItemData adItemData, int status, int errorCode, String taskId) {
        ReportUtil.send("reportCompleteDownload", adItemData, status, errorCode, taskId);
    }

    public static void reportCompleteInstall(com.vivo.ad.model.ADItemData adItemData, int status) {
        ReportUtil.send("reportCompleteInstall", adItemData, status);
    }

    public static void reportContainerError(com.vivo.ad.model.ADItemData adItemData, int errorType, String sourceAppend) {
        ReportUtil.send("reportContainerError", adItemData, errorType, sourceAppend);
    }

    public static void reportDynamicVideoAdClick(com.vivo.ad.model.ADItemData adItemData, com.vivo.mobilead.model.Analysis analysis, String clickAreaId, String mediaSource, String deeplink, int clickArea, String buttonUrl) {
        ReportUtil.send("reportDynamicVideoAdClick", adItemData, analysis, clickAreaId, mediaSource, deeplink, clickArea, buttonUrl);
    }

    public static void reportFeedback(com.vivo.ad.model.ADItemData adItemData, String feedbackId, String sourceAppend) {
        ReportUtil.send("reportFeedback", adItemData, feedbackId, sourceAppend);
    }

    public static void reportLandingPage(com.vivo.ad.model.ADItemData adItemData, String reportTag, String sourceAppend, String extra) {
        ReportUtil.send("reportLandingPage", adItemData, reportTag, sourceAppend, extra);
    }

    public static void reportLightComponentsError(com.vivo.ad.model.ADItemData adItemData, String sourceAppend, int errorType) {
        ReportUtil.send("reportLightComponentsError", adItemData, sourceAppend, errorType);
    }

    public static void reportPauseDownload(com.vivo.ad.model.ADItemData adItemData, String taskId) {
        ReportUtil.send("reportPauseDownload", adItemData, taskId);
    }

    public static void reportPraise(com.vivo.ad.model.ADItemData adItemData, String feedbackId, String sourceAppend) {
        ReportUtil.send("reportPraise", adItemData, feedbackId, sourceAppend);
    }

    public static void reportPrivacyPolicyDialogClick(com.vivo.ad.model.ADItemData adItemData, String sourceAppend) {
        ReportUtil.send("reportPrivacyPolicyDialogClick", adItemData, sourceAppend);
    }

    public static void reportResumeDownload(com.vivo.ad.model.ADItemData adItemData, int clickArea, String taskId) {
        ReportUtil.send("reportResumeDownload", adItemData, clickArea, taskId);
    }

    public static void reportRewardBannerOrRetainPopupShow(int showType, int clickRewardStyleType, com.vivo.ad.model.ADItemData adItemData, String sourceAppend, String reportAdType, String mediaSource, int interfaceVersion) {
        ReportUtil.send("reportRewardBannerOrRetainPopupShow", showType, clickRewardStyleType, adItemData, sourceAppend, reportAdType, mediaSource, interfaceVersion);
    }

    public static void reportSplashAdLink(String reportTag, String link, int fetchTimeout, com.vivo.ad.model.ADItemData adItemData) {
        ReportUtil.send("reportSplashAdLink", reportTag, link, fetchTimeout, adItemData);
    }

    public static void reportStartDownload(com.vivo.ad.model.ADItemData adItemData, int clickArea, int popup, String taskId) {
        ReportUtil.send("reportStartDownload", adItemData, clickArea, popup, taskId);
    }

    public static void reportStartInstall(com.vivo.ad.model.ADItemData adItemData) {
        ReportUtil.send("reportStartInstall", adItemData);
    }

    public static void reportVideoAdClick(com.vivo.ad.model.ADItemData adItemData, int iconStatus, com.vivo.mobilead.model.Analysis analysis, String mediaSource) {
        ReportUtil.send("reportVideoAdClick", adItemData, iconStatus, analysis, mediaSource);
    }

    public static void reportVideoAdClick(com.vivo.ad.model.ADItemData adItemData, int iconStatus, com.vivo.mobilead.model.Analysis analysis, String mediaSource, boolean buttonClick, String clickArea, int materialStyle) {
        ReportUtil.send("reportVideoAdClick", adItemData, iconStatus, analysis, mediaSource, buttonClick, clickArea, materialStyle);
    }

    public static void reportVideoAdClick(com.vivo.ad.model.ADItemData adItemData, int iconStatus, com.vivo.mobilead.model.Analysis analysis, String mediaSource, boolean buttonClick, String clickArea, int materialStyle, java.util.Map<String, String> params) {
        ReportUtil.send("reportVideoAdClick", adItemData, iconStatus, analysis, mediaSource, buttonClick, clickArea, materialStyle, params);
    }

    public static void reportVideoFirstFrame(com.vivo.ad.model.ADItemData adItemData, String sourceAppend, String reportAdType, String mediaSource, long firstFrameTime, String videoUrl) {
        ReportUtil.send("reportVideoFirstFrame", adItemData, sourceAppend, reportAdType, mediaSource, firstFrameTime, videoUrl);
    }

    public static void reportVideoPlay(com.vivo.ad.model.ADItemData adItemData, int playPosition, int duration, int completed, String sourceAppend, String reportAdType) {
        ReportUtil.send("reportVideoPlay", adItemData, playPosition, duration, completed, sourceAppend, reportAdType);
    }

    public static void reportVideoPreload(com.vivo.ad.model.ADItemData adItemData, String reportAdType, String token, String positionId, String requestId, long loadDuration, long sourceTime, long sourceLength) {
        ReportUtil.send("reportVideoPreload", adItemData, reportAdType, token, positionId, requestId, loadDuration, sourceTime, sourceLength);
    }

    public static void reportVideoRemove(com.vivo.ad.model.ADItemData adItemData, String sourceAppend) {
        ReportUtil.send("reportVideoRemove", adItemData, sourceAppend);
    }

    public static void reportVideoStartPlay(com.vivo.ad.model.ADItemData adItemData, String sourceAppend, String reportAdType, String mediaSource) {
        ReportUtil.send("reportVideoStartPlay", adItemData, sourceAppend, reportAdType, mediaSource);
    }

    public static void reportWebViewDownload(com.vivo.ad.model.ADItemData adItemData, String sourceAppend, int clickState) {
        ReportUtil.send("reportWebViewDownload", adItemData, sourceAppend, clickState);
    }

    public static void reportZkRender(com.vivo.ad.model.ADItemData adItemData, String reportTag, String token, String message, int success, int errorCode) {
        ReportUtil.send("reportZkRender", adItemData, reportTag, token, message, success, errorCode);
    }

    public static void reportAdClosed(com.vivo.ad.model.ADItemData adItemData, String sourceAppend, String reportAdType, int adType, int playPosition, int closeType, String closeDetail, int materialStyle, Object stuckInfos) {
        reportAdClosed(adItemData, sourceAppend, reportAdType, adType, playPosition, closeType);
        send("reportAdClosedDetail", closeDetail, materialStyle, stuckInfos);
    }

    public static void reportAdClosed(java.util.List<com.vivo.ad.model.ADItemData> adItemDataList, String reportAdType, int closeType, int renderType, int renderStyle) {
        if (adItemDataList == null) return;
        for (com.vivo.ad.model.ADItemData ad : adItemDataList) {
            send("reportAdClosed", ad == null ? null : ad.getAdId(), reportAdType, closeType, renderType, renderStyle);
        }
    }

    public static void reportAdRequest(java.util.List<com.vivo.ad.model.ADItemData> adItemDataList, int resultType, int errorCode, int mediaSource, String requestId, String errorMessage, String extra, String reportAdType, int materialType, int renderType, int requestType) {
        if (adItemDataList == null) return;
        for (com.vivo.ad.model.ADItemData ad : adItemDataList) {
            send("reportAdRequest", ad == null ? null : ad.getAdId(), resultType, errorCode, mediaSource, requestId, errorMessage, extra, reportAdType, materialType, renderType, requestType);
        }
    }

    public static void reportAdClosed(com.vivo.ad.model.ADItemData adItemData, int adType, int playPosition, int closeType, String reportAdType, String sourceAppend) {
        send("reportAdClosed", adItemData == null ? null : adItemData.getAdId(), adType, playPosition, closeType, reportAdType, sourceAppend);
    }
}
