package com.jqhohr;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import app.assetcache.KeyValueStore;
import app.reporting.AppController;

import com.device.DeviceInfoSource;

/**
 * The device's information and services for the SDK.
 */
public class DeviceInfo {

    /** Puts the text on the clipboard. */
    public static void copyToClipboard(String text) {
        Context context = AppController.getInstance().getContext();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    private static android.app.Activity activity;

    /** Keeps the activity that the store's and the browser's pages open from. */
    public static void init(android.app.Activity activity) {
        DeviceInfo.activity = activity;
    }

    /** Opens the app store's page of the package; false when no store takes it. */
    public static boolean jumpToStore(String packageName) {
        return com.launcher.AppLauncher.openMarket(activity, packageName);
    }

    /** Opens the address in the browser; false when it is empty or nothing takes it. */
    public static boolean openUri(String uri) {
        if (android.text.TextUtils.isEmpty(uri)) {
            return false;
        }
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(uri));
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            AppController.getInstance().getContext().startActivity(intent);
            return true;
        } catch (android.content.ActivityNotFoundException e) {
            return false;
        }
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

    /** The manifest's meta-data value of the key (a packaged setting such as the channel or a server), else the default. */
    public static String encryptValue(String key, String defaultValue) {
        String value = com.launcher.AppLauncher.meta(key);
        return value == null || value.isEmpty() ? defaultValue : value;
    }

    /** The address that the manifest's meta-data holds under the key, else the default. */
    public static String buildUrl(String key, String defaultValue) {
        return encryptValue(key, defaultValue);
    }

    /** The app's id as its manifest gives it, which the pay channel's order numbers carry. */
    public static String getPrimaryId() {
        return app.assetcache.IdentifierProvider.getIdentifier(AppController.getInstance().getContext());
    }

    /** The app's second id as its manifest gives it ("" when none). */
    public static String getSecondaryId() {
        String id = app.assetcache.IdentifierProvider.getSecondaryId(AppController.getInstance().getContext());
        return id == null ? "" : id;
    }

    /** The app's channel, which a pay order's extra information carries. */
    public static String getPrimaryExtra() {
        return DeviceInfoSource.getAppChannel();
    }

    /** The app's version name, which a pay order's extra information carries. */
    public static String getSecondaryExtra() {
        return DeviceInfoSource.getVersionName();
    }

    /**
     * The device's performance score for the analytics: ten points per processor core and per gigabyte of
     * memory, half for a device that the system calls low on memory.
     */
    public static int getDeviceScore() {
        android.app.ActivityManager manager = (android.app.ActivityManager) AppController.getInstance().getContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        android.app.ActivityManager.MemoryInfo memory = new android.app.ActivityManager.MemoryInfo();
        if (manager != null) {
            manager.getMemoryInfo(memory);
        }
        int score = Runtime.getRuntime().availableProcessors() * 10 + (int) (memory.totalMem / (1024L * 1024 * 1024)) * 10;
        return getDeviceFlag() ? score / 2 : score;
    }

    /** The device's rank by its score: 0 low (under 60), 1 middle (under 120), 2 high. */
    public static int getDeviceRank() {
        int score = getDeviceScore();
        return score < 60 ? 0 : score < 120 ? 1 : 2;
    }

    /** The rank's name: "low", "mid" or "high". */
    public static String getDeviceLabel() {
        return new String[]{"low", "mid", "high"}[getDeviceRank()];
    }

    /** Whether the system calls the device low on memory. */
    public static boolean getDeviceFlag() {
        android.app.ActivityManager manager = (android.app.ActivityManager) AppController.getInstance().getContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        return manager != null && manager.isLowRamDevice();
    }

    /** The bytes as lower-case hex, two digits each (how the stored byte settings are kept as text). */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return hex.toString();
    }

    /** The bytes of hex text written by {@link #bytesToHex}; none for text that is not hex. */
    public static byte[] hexToBytes(String hex) {
        if (hex == null || hex.length() % 2 != 0) {
            return new byte[0];
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                return new byte[0];
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }
}
