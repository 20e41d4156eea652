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

    public static void reportAdRequest(String p0, String p1, String p2, String p3, int p4, int p5, int p6, int p7, int p8, int p9, int p10, int p11, boolean p12) {
        ReportUtil.send("reportAdRequest", p0, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12);
    }

    public static void reportMaterialRequest(String p0, java.util.List<?> p1, int p2) {
        ReportUtil.send("reportMaterialRequest", p0, p1, p2);
    }

    public static void reportMoreRequest(String p0, String p1, String p2, String p3) {
        ReportUtil.send("reportMoreRequest", p0, p1, p2, p3);
    }

    public static void reportMoreRequest(String p0, String p1, String p2, String p3, int p4, boolean p5) {
        ReportUtil.send("reportMoreRequest", p0, p1, p2, p3, p4, p5);
    }

    public static void reportMoreResponse(String p0, String p1, String p2, int p3, String p4, String p5, String p6, String p7, String p8, boolean p9) {
        ReportUtil.send("reportMoreResponse", p0, p1, p2, p3, p4, p5, p6, p7, p8, p9);
    }

    public static void reportMoreResponse(String p0, String p1, String p2, int p3, String p4, String p5, String p6, String p7, String p8, int p9, int p10, boolean p11) {
        ReportUtil.send("reportMoreResponse", p0, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11);
    }

    public static void reportThirdAdClick(String p0, String p1, String p2, String p3, String p4, int p5, boolean p6, boolean p7) {
        ReportUtil.send("reportThirdAdClick", p0, p1, p2, p3, p4, p5, p6, p7);
    }

    public static void reportThirdAdRequest(String p0, String p1, String p2, int p3, int p4, int p5, int p6, int p7, boolean p8) {
        ReportUtil.send("reportThirdAdRequest", p0, p1, p2, p3, p4, p5, p6, p7, p8);
    }

    public static void reportThirdAdRequest(String p0, String p1, String p2, int p3, int p4, int p5, Integer p6, int p7, int p8, boolean p9) {
        ReportUtil.send("reportThirdAdRequest", p0, p1, p2, p3, p4, p5, p6, p7, p8, p9);
    }

    public static void reportThirdAdRequest(String p0, String p1, String p2, int p3, int p4, int p5, int p6, int p7, int p8, boolean p9) {
        ReportUtil.send("reportThirdAdRequest", p0, p1, p2, p3, p4, p5, p6, p7, p8, p9);
    }

    public static void reportThirdAdResponse(String p0, String p1, String p2, String p3, int p4, int p5, int p6, int p7, String p8, Integer p9, boolean p10) {
        ReportUtil.send("reportThirdAdResponse", p0, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10);
    }

    public static void reportThirdAdShow(String p0, String p1, String p2, String p3, String p4, long p5, int p6, boolean p7) {
        ReportUtil.send("reportThirdAdShow", p0, p1, p2, p3, p4, p5, p6, p7);
    }

    public static void reportThirdVideoStart(String p0, String p1, String p2, String p3, String p4, boolean p5) {
        ReportUtil.send("reportThirdVideoStart", p0, p1, p2, p3, p4, p5);
    }

    public static void reportThirdVideoStart(String p0, String p1, String p2, String p3, String p4, int p5, boolean p6) {
        ReportUtil.send("reportThirdVideoStart", p0, p1, p2, p3, p4, p5, p6);
    }

    public static void dynamicReportAdShow(com.vivo.ad.model.ADItemData p0, String p1, String p2, String p3, int p4, String p5) {
        ReportUtil.send("dynamicReportAdShow", p0, p1, p2, p3, p4, p5);
    }

    public static void reportAdClick(com.vivo.ad.model.ADItemData p0, com.vivo.mobilead.model.Analysis p1) {
        ReportUtil.send("reportAdClick", p0, p1);
    }

    public static void reportAdClick(com.vivo.ad.model.ADItemData p0, com.vivo.mobilead.model.Analysis p1, com.vivo.ad.model.ShakeData p2, boolean p3) {
        ReportUtil.send("reportAdClick", p0, p1, p2, p3);
    }

    public static void reportAdClick(com.vivo.ad.model.ADItemData p0, com.vivo.mobilead.model.Analysis p1, String p2, boolean p3, boolean p4, int p5, int p6) {
        ReportUtil.send("reportAdClick", p0, p1, p2, p3, p4, p5, p6);
    }

    public static void reportAdOver(com.vivo.ad.model.ADItemData p0, String p1, double p2, double p3, double p4) {
        ReportUtil.send("reportAdOver", p0, p1, p2, p3, p4);
    }

    public static void reportAdShow(com.vivo.ad.model.ADItemData p0, int p1, String p2, String p3, String p4, int p5, int p6) {
        ReportUtil.send("reportAdShow", p0, p1, p2, p3, p4, p5, p6);
    }

    public static void reportAdShow(String p0, String p1, int p2, int p3, int p4, int p5, long p6) {
        ReportUtil.send("reportAdShow", p0, p1, p2, p3, p4, p5, p6);
    }

    public static void reportAdShow(com.vivo.ad.model.ADItemData p0, int p1, int p2, int p3, int p4, String p5, String p6, int p7) {
        ReportUtil.send("reportAdShow", p0, p1, p2, p3, p4, p5, p6, p7);
    }

    public static void reportAdShowFailed(com.vivo.ad.model.ADItemData p0, int p1, String p2, String p3) {
        ReportUtil.send("reportAdShowFailed", p0, p1, p2, p3);
    }

    public static void reportAdThirdPartyEvent(com.vivo.ad.model.ADItemData p0, com.vivo.mobilead.model.Constants.AdEventType p1, String p2) {
        ReportUtil.send("reportAdThirdPartyEvent", p0, p1, p2);
    }

    public static void reportAdThirdPartyEvent(com.vivo.ad.model.ADItemData p0, com.vivo.mobilead.model.Constants.AdEventType p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8, int p9, String p10, com.vivo.mobilead.model.Constants.TriggerAction p11) {
        ReportUtil.send("reportAdThirdPartyEvent", p0, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11);
    }

    public static void reportAdThirdPartyEvent(com.vivo.ad.model.ADItemData p0, com.vivo.mobilead.model.Constants.AdEventType p1, int p2, int p3, int p4, int p5, com.vivo.ad.model.ShakeData p6, int p7, int p8, int p9, int p10, String p11, com.vivo.mobilead.model.Constants.TriggerAction p12) {
        ReportUtil.send("reportAdThirdPartyEvent", p0, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12);
    }

    public static void reportCompleteDownload(com.vivo.ad.model.ADItemData p0, int p1, int p2, String p3) {
        ReportUtil.send("reportCompleteDownload", p0, p1, p2, p3);
    }

    public static void reportCompleteInstall(com.vivo.ad.model.ADItemData p0, int p1) {
        ReportUtil.send("reportCompleteInstall", p0, p1);
    }

    public static void reportContainerError(com.vivo.ad.model.ADItemData p0, int p1, String p2) {
        ReportUtil.send("reportContainerError", p0, p1, p2);
    }

    public static void reportDynamicVideoAdClick(com.vivo.ad.model.ADItemData p0, com.vivo.mobilead.model.Analysis p1, String p2, String p3, String p4, int p5, String p6) {
        ReportUtil.send("reportDynamicVideoAdClick", p0, p1, p2, p3, p4, p5, p6);
    }

    public static void reportFeedback(com.vivo.ad.model.ADItemData p0, String p1, String p2) {
        ReportUtil.send("reportFeedback", p0, p1, p2);
    }

    public static void reportLandingPage(com.vivo.ad.model.ADItemData p0, String p1, String p2, String p3) {
        ReportUtil.send("reportLandingPage", p0, p1, p2, p3);
    }

    public static void reportLightComponentsError(com.vivo.ad.model.ADItemData p0, String p1, int p2) {
        ReportUtil.send("reportLightComponentsError", p0, p1, p2);
    }

    public static void reportPauseDownload(com.vivo.ad.model.ADItemData p0, String p1) {
        ReportUtil.send("reportPauseDownload", p0, p1);
    }

    public static void reportPraise(com.vivo.ad.model.ADItemData p0, String p1, String p2) {
        ReportUtil.send("reportPraise", p0, p1, p2);
    }

    public static void reportPrivacyPolicyDialogClick(com.vivo.ad.model.ADItemData p0, String p1) {
        ReportUtil.send("reportPrivacyPolicyDialogClick", p0, p1);
    }

    public static void reportResumeDownload(com.vivo.ad.model.ADItemData p0, int p1, String p2) {
        ReportUtil.send("reportResumeDownload", p0, p1, p2);
    }

    public static void reportRewardBannerOrRetainPopupShow(int p0, int p1, com.vivo.ad.model.ADItemData p2, String p3, String p4, String p5, int p6) {
        ReportUtil.send("reportRewardBannerOrRetainPopupShow", p0, p1, p2, p3, p4, p5, p6);
    }

    public static void reportSplashAdLink(String p0, String p1, int p2, com.vivo.ad.model.ADItemData p3) {
        ReportUtil.send("reportSplashAdLink", p0, p1, p2, p3);
    }

    public static void reportStartDownload(com.vivo.ad.model.ADItemData p0, int p1, int p2, String p3) {
        ReportUtil.send("reportStartDownload", p0, p1, p2, p3);
    }

    public static void reportStartInstall(com.vivo.ad.model.ADItemData p0) {
        ReportUtil.send("reportStartInstall", p0);
    }

    public static void reportVideoAdClick(com.vivo.ad.model.ADItemData p0, int p1, com.vivo.mobilead.model.Analysis p2, String p3) {
        ReportUtil.send("reportVideoAdClick", p0, p1, p2, p3);
    }

    public static void reportVideoAdClick(com.vivo.ad.model.ADItemData p0, int p1, com.vivo.mobilead.model.Analysis p2, String p3, boolean p4, String p5, int p6) {
        ReportUtil.send("reportVideoAdClick", p0, p1, p2, p3, p4, p5, p6);
    }

    public static void reportVideoAdClick(com.vivo.ad.model.ADItemData p0, int p1, com.vivo.mobilead.model.Analysis p2, String p3, boolean p4, String p5, int p6, java.util.Map<String, String> p7) {
        ReportUtil.send("reportVideoAdClick", p0, p1, p2, p3, p4, p5, p6, p7);
    }

    public static void reportVideoFirstFrame(com.vivo.ad.model.ADItemData p0, String p1, String p2, String p3, long p4, String p5) {
        ReportUtil.send("reportVideoFirstFrame", p0, p1, p2, p3, p4, p5);
    }

    public static void reportVideoPlay(com.vivo.ad.model.ADItemData p0, int p1, int p2, int p3, String p4, String p5) {
        ReportUtil.send("reportVideoPlay", p0, p1, p2, p3, p4, p5);
    }

    public static void reportVideoPreload(com.vivo.ad.model.ADItemData p0, String p1, String p2, String p3, String p4, long p5, long p6, long p7) {
        ReportUtil.send("reportVideoPreload", p0, p1, p2, p3, p4, p5, p6, p7);
    }

    public static void reportVideoRemove(com.vivo.ad.model.ADItemData p0, String p1) {
        ReportUtil.send("reportVideoRemove", p0, p1);
    }

    public static void reportVideoStartPlay(com.vivo.ad.model.ADItemData p0, String p1, String p2, String p3) {
        ReportUtil.send("reportVideoStartPlay", p0, p1, p2, p3);
    }

    public static void reportWebViewDownload(com.vivo.ad.model.ADItemData p0, String p1, int p2) {
        ReportUtil.send("reportWebViewDownload", p0, p1, p2);
    }

    public static void reportZkRender(com.vivo.ad.model.ADItemData p0, String p1, String p2, String p3, int p4, int p5) {
        ReportUtil.send("reportZkRender", p0, p1, p2, p3, p4, p5);
    }

    public static void reportAdClosed(com.vivo.ad.model.ADItemData p0, String p1, String p2, int p3, int p4, int p5, String p6, int p7, Object p8) {
        reportAdClosed(p0, p1, p2, p3, p4, p5);
        send("reportAdClosedDetail", p6, p7, p8);
    }

    public static void reportAdClosed(java.util.List<com.vivo.ad.model.ADItemData> p0, String p1, int p2, int p3, int p4) {
        if (p0 == null) return;
        for (com.vivo.ad.model.ADItemData ad : p0) {
            send("reportAdClosed", ad == null ? null : ad.getAdId(), p1, p2, p3, p4);
        }
    }

    public static void reportAdRequest(java.util.List<com.vivo.ad.model.ADItemData> p0, int p1, int p2, int p3, String p4, String p5, String p6, String p7, int p8, int p9, int p10) {
        if (p0 == null) return;
        for (com.vivo.ad.model.ADItemData ad : p0) {
            send("reportAdRequest", ad == null ? null : ad.getAdId(), p1, p2, p3, p4, p5, p6, p7, p8, p9, p10);
        }
    }

    public static void reportAdClosed(com.vivo.ad.model.ADItemData p0, int p1, int p2, int p3, String p4, String p5) {
        send("reportAdClosed", p0 == null ? null : p0.getAdId(), p1, p2, p3, p4, p5);
    }
}
