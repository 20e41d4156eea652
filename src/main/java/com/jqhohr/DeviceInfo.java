package com.jqhohr;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import app.assetcache.KeyValueStore;
import app.reporting.AppController;

import com.device.DeviceInfoSource;

/**
 * The device's information and services for the SDK (written by part p01 with the member that
 * ApplicationUtils calls; the part that owns it completes it).
 */
public class DeviceInfo {

    /** Puts the text on the clipboard. */
    public static void copyToClipboard(String text) {
        Context context = AppController.getInstance().getContext();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /** The device facts that the analytics adapters send, from {@link DeviceInfoSource}. */
    /** Milliseconds since boot, sleep included: a clock that the user's time settings don't move. */
    public static long getElapsedRealtime() {
        return android.os.SystemClock.elapsedRealtime();
    }

    public static String getOperatorName() {
        return DeviceInfoSource.getOperatorName();
    }

    public static String getAppKey() {
        return DeviceInfoSource.getAppKey();
    }

    public static String getAppChannel() {
        return DeviceInfoSource.getAppChannel();
    }

    public static String getCachedNumericIdAlt() {
        return DeviceInfoSource.getCachedNumericId();
    }

    public static String getStoredOverride() {
        return DeviceInfoSource.getStoredOverrideString(AppController.getInstance().getContext());
    }

    public static String getStoredTokenOne() {
        return KeyValueStore.getString("device_token_one", "");
    }
}
