package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for the Umeng common SDK's configuration (an outside analytics service, not rebuilt):
 * it keeps the app key and channel; no device id is issued here.
 */
public final class UMConfigure {
    public static String appKey;
    public static String channel;

    private UMConfigure() {
    }

    public static void preInit(Context context, String appKey, String channel) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
    }

    public static String getUmengZID(Context context) {
        return "";
    }
}
