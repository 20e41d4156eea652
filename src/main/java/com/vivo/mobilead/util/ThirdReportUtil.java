package com.vivo.mobilead.util;

/** Reports about the outside networks' ads shown by the SDK's views, sent through {@link ReportUtil}. */
public class ThirdReportUtil {

    public static void reportAdThirdPartyEvent(com.vivo.ad.model.ADItemData adItemData, com.vivo.mobilead.model.Constants.AdEventType eventType, String sourceAppend) {
        ReportUtil.send("reportAdThirdPartyEvent", adItemData, eventType, sourceAppend);
    }

    public static void reportAdThirdPartyEvent(com.vivo.ad.model.ADItemData adItemData, com.vivo.mobilead.model.Constants.AdEventType eventType, String sourceAppend, int actionType, String playTime, String startTime, String reportTime, String target, String extra) {
        ReportUtil.send("reportAdThirdPartyEvent", adItemData, eventType, sourceAppend, actionType, playTime, startTime, reportTime, target, extra);
    }

    public static void reportAdThirdPartyEvent(com.vivo.ad.model.ADItemData adItemData, com.vivo.mobilead.model.Constants.AdEventType eventType, int rawX, int rawY, int x, int y, int left, int top, int right, int bottom, String sourceAppend, com.vivo.mobilead.model.Constants.TriggerAction triggerAction) {
        ReportUtil.send("reportAdThirdPartyEvent", adItemData, eventType, rawX, rawY, x, y, left, top, right, bottom, sourceAppend, triggerAction);
    }

    public static void reportAdThirdPartyEvent(com.vivo.ad.model.ADItemData adItemData, com.vivo.mobilead.model.Constants.AdEventType eventType, int rawX, int rawY, int x, int y, int left, int top, int right, int bottom, com.vivo.ad.model.ShakeData shakeData, String sourceAppend, com.vivo.mobilead.model.Constants.TriggerAction triggerAction) {
        ReportUtil.send("reportAdThirdPartyEvent", adItemData, eventType, rawX, rawY, x, y, left, top, right, bottom, shakeData, sourceAppend, triggerAction);
    }

}
