package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;

/** What kind of ad a model is, and which parts its views show. */
public class AdTypeChecker {

    public static boolean isAppAd(AdModel ad) {
        return ad != null && ad.isAppAd();
    }

    public static boolean isApp(AdModel ad) {
        return isAppAd(ad);
    }

    public static boolean hasAppInfo(AdModel ad) {
        return ad != null && ad.getAppInfo() != null;
    }

    public static boolean hasAppDetail(AdModel ad) {
        return ad != null && ad.getAdDetail() != null;
    }

    /** An app ad shows its app's facts unless the server hid them. */
    public static boolean isShowAppInfo(AdModel ad) {
        return isAppAd(ad) && hasAppInfo(ad) && !ad.isAppInfoHidden();
    }

    public static boolean isFeedbackSupported(AdModel ad) {
        return ad != null && ad.getDislikeReasons() != null && !ad.getDislikeReasons().isEmpty();
    }

    public static boolean shouldShowSource(AdModel ad) {
        return ad != null && ad.showAdTag();
    }

    public static boolean supportsRetain(AdModel ad) {
        return ad != null && ad.getVideoInfo() != null && ad.getVideoInfo().getRetainStyle() > 0;
    }
}
