package com.vivo.mobilead.util;

/** Reports about the outside networks' ads shown by the SDK's views, sent through {@link ReportUtil}. */
public class ThirdReportUtil {

    public static void reportAdThirdPartyEvent(com.vivo.ad.model.ADItemData p0, com.vivo.mobilead.model.Constants.AdEventType p1, String p2) {
        ReportUtil.send("reportAdThirdPartyEvent", p0, p1, p2);
    }

    public static void reportAdThirdPartyEvent(com.vivo.ad.model.ADItemData p0, com.vivo.mobilead.model.Constants.AdEventType p1, String p2, int p3, String p4, String p5, String p6, String p7, String p8) {
        ReportUtil.send("reportAdThirdPartyEvent", p0, p1, p2, p3, p4, p5, p6, p7, p8);
    }

    public static void reportAdThirdPartyEvent(com.vivo.ad.model.ADItemData p0, com.vivo.mobilead.model.Constants.AdEventType p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8, int p9, String p10, com.vivo.mobilead.model.Constants.TriggerAction p11) {
        ReportUtil.send("reportAdThirdPartyEvent", p0, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11);
    }

    public static void reportAdThirdPartyEvent(com.vivo.ad.model.ADItemData p0, com.vivo.mobilead.model.Constants.AdEventType p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8, int p9, com.vivo.ad.model.ShakeData p10, String p11, com.vivo.mobilead.model.Constants.TriggerAction p12) {
        ReportUtil.send("reportAdThirdPartyEvent", p0, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12);
    }

}
