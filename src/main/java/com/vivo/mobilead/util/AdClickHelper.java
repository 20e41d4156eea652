package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.ClickInfo;

/**
 * Handles a click on an ad model's view: opens what the ad leads to ({@link AdJumpUtil}) and says what
 * opened (the jump code: 1 app page, 2 web page, 0 nothing).
 */
public class AdClickHelper {

    /** A view's say in a click: whether the ad's page may open, and what came of it. */
    public abstract static class AdClickCallback {
        public boolean shouldOpenAdPage(AdModel adModel) {
            return true;
        }

        public void onOpenAdPage(AdModel adModel) {
        }

        public void onOpenFailed(AdModel adModel) {
        }
    }

    public static boolean isDirectDownload(AdModel ad) {
        return ad != null && ad.isAppAd() && ad.isDirectDownload();
    }

    public static int handleClick(Context context, AdModel ad, ClickInfo clickInfo) {
        return handleClick(context, ad, clickInfo, null);
    }

    public static int handleClick(Context context, AdModel ad, ClickInfo clickInfo, AdClickCallback callback) {
        if (ad == null || (callback != null && !callback.shouldOpenAdPage(ad))) {
            return 0;
        }
        JumpResult result = AdJumpUtil.tryJump(context, ad, null, clickInfo == null ? 0 : clickInfo.adIndex);
        if (callback != null) {
            if (result.handled) callback.onOpenAdPage(ad);
            else callback.onOpenFailed(ad);
        }
        return result.code;
    }

    public static int handleClickWithCallback(Context context, AdModel ad, ClickInfo clickInfo, AdClickCallback callback) {
        return handleClick(context, ad, clickInfo, callback);
    }

    public static int handleClickWithFrom(Context context, AdModel ad, int from, ClickInfo clickInfo) {
        return handleClick(context, ad, clickInfo, null);
    }

    public static int handleClickWithExtra(Context context, AdModel ad, ClickInfo clickInfo, String extra) {
        if (clickInfo != null && !TextUtils.isEmpty(extra)) clickInfo.setExtra(extra);
        return handleClick(context, ad, clickInfo, null);
    }

    public static int dispatchClick(Context context, AdModel ad, ClickInfo clickInfo) {
        return handleClick(context, ad, clickInfo, null);
    }

    /** What a click would open, without opening it: 1 app page, 2 web page, 0 nothing. */
    public static int getClickResult(Context context, AdModel ad, ClickInfo clickInfo) {
        if (ad == null) return 0;
        if (!TextUtils.isEmpty(ad.getDeepLinkUrl())) return 1;
        return TextUtils.isEmpty(ad.getH5Url()) ? 0 : 2;
    }
}
