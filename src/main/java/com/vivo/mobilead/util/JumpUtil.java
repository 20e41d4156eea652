package com.vivo.mobilead.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.model.NormalDeeplink;
import com.vivo.mobilead.model.Analysis;

/**
 * Handles a click on an ad: its deeplink where it has one, else its installed app, else its web page
 * (through the view's listener where it has one). Returns what opened: 1 deeplink, 2 app, 3 web, 0 none.
 */
public class JumpUtil {
    public static final int OPENED_NONE = 0;
    public static final int OPENED_DEEPLINK = 1;
    public static final int OPENED_APP = 2;
    public static final int OPENED_WEB = 3;

    /** A view's own way to open the ad's web page. */
    public interface JumpListener {
        boolean jumpWeb(ADItemData adItemData, boolean deeplinkFailed);

        void globalJumpWeb(ADItemData adItemData);
    }

    public static int dealClick(Context context, ADItemData ad, Analysis analysis) {
        return dealClick(context, ad, analysis, null);
    }

    public static int dealClick(Context context, ADItemData ad, Analysis analysis, JumpListener listener) {
        if (context == null || ad == null) {
            return OPENED_NONE;
        }
        NormalDeeplink deeplink = ad.getNormalDeeplink();
        boolean deeplinkTried = ad.isDeeplink() && deeplink != null && !TextUtils.isEmpty(deeplink.getUrl());
        if (deeplinkTried && open(context, deeplink.getUrl())) {
            return OPENED_DEEPLINK;
        }
        NormalAppInfo app = ad.getNormalAppInfo();
        if (app != null && CommonHelper.isAppInstalled(context, app.getAppPackage())
                && CommonHelper.activeOpenApp(app.getAppPackage())) {
            return OPENED_APP;
        }
        if (listener != null && listener.jumpWeb(ad, deeplinkTried)) {
            return OPENED_WEB;
        }
        return open(context, ad.getLinkUrl()) ? OPENED_WEB : OPENED_NONE;
    }

    private static boolean open(Context context, String uri) {
        if (TextUtils.isEmpty(uri)) return false;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
