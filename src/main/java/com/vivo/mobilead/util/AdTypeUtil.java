package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.AdModel;

/** How an ad is handled on a click: an app download, a landing page, an interactive template. */
public class AdTypeUtil {

    public static boolean isDownloadAd(AdModel ad) {
        return ad != null && ad.isAppAd();
    }

    public static boolean isAppDownload(AdModel ad) {
        return isDownloadAd(ad) && !CommonHelper.isAppInstalled(com.vivo.mobilead.manager.VivoAdHelper.from().getContext(),
                AdFieldUtil.getPackageName(ad));
    }

    public static boolean isAutoDownload(AdModel ad) {
        return isDownloadAd(ad) && ad.isDirectDownload();
    }

    public static boolean isAreaLandingPage(AdModel ad) {
        return ad != null && ad.getLinkInfo() != null && ad.getLinkInfo().getLinkType() == 1;
    }

    public static boolean isButtonLandingPage(AdModel ad) {
        return ad != null && !ad.isAppAd() && !TextUtils.isEmpty(ad.getH5Url());
    }

    public static boolean isLightInteractive(AdModel ad) {
        return ad != null && ad.getInteractiveConfig() != null;
    }

    public static boolean isMultiTemplate(AdModel ad) {
        return ad != null && !TextUtils.isEmpty(ad.getDynamicTemplate());
    }
}
