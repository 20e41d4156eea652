package com.umeng.commonsdk.statistics.common;

import android.content.Context;

/**
 * Stand-in for the Umeng SDK's device info: Android hides the MAC address from apps.
 */
public final class DeviceConfig {

    private DeviceConfig() {
    }

    /** The device id for general use: the app-scoped Android id. */
    public static String getDeviceIdForGeneral(Context context) {
        return android.provider.Settings.Secure.getString(context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
    }

    public static String getMac(Context context) {
        return "02:00:00:00:00:00";
    }
}
