package com.vivo.mobilead.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.BackUrlInfo;

/**
 * Opens what an ad leads to: its deeplink (the app page), else its landing page in the browser; and
 * reads the flags an ad's fields carry.
 */
public class AdJumpUtil {

    public static int getBit(int value, int index) {
        return CommonHelper.getBit(value, index);
    }

    public static int readFlag(int value, int index) {
        return CommonHelper.getBit(value, index);
    }

    public static int getFlag(int value, int index) {
        return CommonHelper.getBit(value, index);
    }

    public static int getFlag(String value, int index) {
        return CommonHelper.getBit(NumberUtils.intValue(value), index);
    }

    public static int parseInt(int value, int index) {
        return CommonHelper.getBit(value, index);
    }

    public static int parseInt(String value, int index) {
        return CommonHelper.getBit(NumberUtils.intValue(value), index);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return CommonHelper.isAppInstalled(context, packageName);
    }

    /** Whether the installed app of the package can be opened. */
    public static boolean canJump(Context context, String packageName) {
        return context != null && !TextUtils.isEmpty(packageName)
                && context.getPackageManager().getLaunchIntentForPackage(packageName) != null;
    }

    public static boolean launchApp(String packageName) {
        return CommonHelper.activeOpenApp(packageName);
    }

    private static boolean startUri(Context context, String uri) {
        if (context == null || TextUtils.isEmpty(uri)) return false;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Opens the ad's deeplink, else its landing page; says what opened. */
    public static JumpResult tryJump(Context context, AdModel ad, BackUrlInfo backUrlInfo, int adIndex) {
        if (ad == null) return new JumpResult(false, 0, "no ad");
        if (startUri(context, ad.getDeepLinkUrl())) return new JumpResult(true, 1, "deeplink");
        if (startUri(context, ad.getH5Url())) return new JumpResult(true, 2, "landing page");
        return new JumpResult(false, 0, "nothing to open");
    }

    public static JumpResult openDeeplink(Context context, AdModel ad, boolean autoDownload, boolean fromButton,
                                          BackUrlInfo backUrlInfo, String sourceAppend, int x, int y, int sourceType,
                                          boolean forceLanding, String pageTarget, int position, boolean preload) {
        return tryJump(context, ad, backUrlInfo, position);
    }

    public static JumpResult jumpToAd(Context context, AdModel ad, boolean autoDownload, boolean fromButton,
                                      BackUrlInfo backUrlInfo, String sourceAppend, int x, int y, int sourceType,
                                      boolean forceLanding, String pageTarget, int position, boolean preload, int from) {
        if (forceLanding && ad != null && startUri(context, ad.getH5Url())) {
            return new JumpResult(true, 2, "landing page");
        }
        return tryJump(context, ad, backUrlInfo, position);
    }

    public static JumpResult openAd(Activity activity, AdModel ad, boolean autoDownload, boolean fromButton,
                                    BackUrlInfo backUrlInfo, String sourceAppend, int x, int y, int sourceType,
                                    boolean forceLanding, String pageTarget, int position, boolean preload, int from) {
        Context context = activity != null ? activity : VivoAdHelper.from().getContext();
        return jumpToAd(context, ad, autoDownload, fromButton, backUrlInfo, sourceAppend, x, y, sourceType,
                forceLanding, pageTarget, position, preload, from);
    }

    public static boolean isInstalled(Context context, String packageName) {
        return CommonHelper.isAppInstalled(context, packageName);
    }

    public static JumpResult jump(Context context, AdModel ad, com.vivo.mobilead.model.ClickInfo clickInfo) {
        return tryJump(context, ad, null, clickInfo == null ? 0 : clickInfo.adIndex);
    }

    /** Opens the installed app of the ad. */
    public static boolean jumpToApp(Context context, String packageName, AdModel ad, String reportId, String position, String adIndex) {
        return canJump(context, packageName) && CommonHelper.activeOpenApp(packageName);
    }
}
