package com.vivo.mobilead.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.vivo.mobilead.manager.VivoAdHelper;

/** Installed apps, the server's request-control bits, and whether a view shows. */
public class CommonHelper {

    /** The bit at {@code index} (1 = lowest) of {@code value}. */
    public static int getBit(int value, int index) {
        return (value >> (index - 1)) & 1;
    }

    /** Whether the server's request control (all bits set until it says) allows the request of bit {@code index}. */
    public static boolean isNeedRequest(int reqCtl, int index) {
        return getBit(reqCtl, index) == 1;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static int getPackageVersionCode(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    /** Opens the installed app of the package; false where it is not installed. */
    public static boolean activeOpenApp(String packageName) {
        Context context = VivoAdHelper.from().getContext();
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isViewVisible(Context context, View view) {
        return view != null && view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    /** Opens the ad's web page (its link url) in the browser. */
    public static boolean openUrlInWebView(Context context, com.vivo.ad.model.ADItemData ad, boolean autoDownload, boolean fromButton,
                                           com.vivo.mobilead.model.BackUrlInfo backUrlInfo, String sourceAppend, int x, int y,
                                           int renderType, boolean deeplinkFailed, String reason, int position, boolean endCard) {
        if (context == null || ad == null || TextUtils.isEmpty(ad.getLinkUrl())) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(ad.getLinkUrl()));
            if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean openUrlInWebView(Context context, com.vivo.ad.model.ADItemData ad, boolean autoDownload, boolean fromButton,
                                           com.vivo.mobilead.model.BackUrlInfo backUrlInfo, String sourceAppend, int x, int y,
                                           int renderType, boolean deeplinkFailed, String reason, int position, boolean endCard, int from) {
        return openUrlInWebView(context, ad, autoDownload, fromButton, backUrlInfo, sourceAppend, x, y, renderType,
                deeplinkFailed, reason, position, endCard);
    }
}
