package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.AdModel;

/** Checks of an ad model before its views use it. */
public class AdCheckUtil {

    /** An ad is usable when it has an id and something to show. */
    public static boolean isValid(AdModel ad) {
        return ad != null && !TextUtils.isEmpty(ad.getAdId())
                && (ad.getMaterial() != null || ad.getVideoInfo() != null || !TextUtils.isEmpty(ad.getTitle()));
    }

    public static boolean hasEndCard(AdModel ad) {
        return ad != null && ad.getEndCard() != null && !TextUtils.isEmpty(ad.getEndCard().getUrl());
    }

    public static boolean isDeepLinkAvailable(AdModel ad) {
        return ad != null && !TextUtils.isEmpty(ad.getDeepLinkUrl());
    }

    public static boolean isAllAreaClickable(AdModel ad) {
        return ad != null && "all".equals(ad.getClickArea());
    }
}
