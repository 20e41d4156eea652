package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdVideoInfo;
import com.vivo.ad.model.AppInfo;

import java.util.List;

/** The fields of an ad that the views show, each read where the ad holds it; "" where it holds none. */
public class AdFieldUtil {

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    public static String getPackageName(AdModel ad) {
        if (ad == null) return "";
        AppInfo app = ad.getAppInfo() != null ? ad.getAppInfo() : ad.getRpkAppInfo();
        return app == null ? "" : nonNull(app.getPackageName());
    }

    public static String getAppName(AdModel ad) {
        if (ad == null || ad.getAppInfo() == null) return "";
        return nonNull(ad.getAppInfo().getAppName());
    }

    public static String getIconUrl(AdModel ad) {
        return ad == null ? "" : nonNull(ad.getIconUrl());
    }

    public static String getTitle(AdModel ad) {
        return ad == null ? "" : nonNull(ad.getTitle());
    }

    public static String getDescription(AdModel ad) {
        return ad == null ? "" : nonNull(ad.getDescription());
    }

    public static String getDesc(AdModel ad) {
        return getDescription(ad);
    }

    public static String getImageUrl(AdModel ad) {
        if (ad == null || ad.getMaterial() == null) return "";
        List<String> urls = ad.getMaterial().getImageUrls();
        return urls == null || urls.isEmpty() ? "" : nonNull(urls.get(0));
    }

    /** The server gives no button colour with this ad model: "" lets the views keep their own. */
    public static String getButtonColor(AdModel ad) {
        return "";
    }

    /** The button's word: open for an installed app, install for an app ad, else view. */
    public static String getButtonText(Context context, AdModel ad) {
        if (ad != null && ad.isAppAd()) {
            return CommonHelper.isAppInstalled(context, getPackageName(ad)) ? "打开" : "安装";
        }
        return "查看";
    }

    public static int getMaterialType(Context context, AdModel ad) {
        return ad == null ? 0 : ad.getMaterialType();
    }

    public static String getAdPosition(Context context, AdModel ad) {
        return ad == null ? "" : nonNull(ad.getPositionId());
    }

    public static boolean isSimpleStyle(AdModel ad) {
        return ad != null && ad.getStyleType() == 1;
    }

    public static boolean isPlayableAd(AdModel ad) {
        return ad != null && !TextUtils.isEmpty(ad.getH5Url());
    }

    public static boolean hasVideo(AdVideoInfo info) {
        return info != null && !TextUtils.isEmpty(info.getVideoUrl());
    }

    public static boolean hasCustomTarget(AdVideoInfo info) {
        return info != null && !TextUtils.isEmpty(info.getCustomTarget());
    }

    public static boolean isValid(AdVideoInfo info) {
        return info != null && info.getDuration() > 0;
    }
}
