package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The SDK's settings, kept in its preferences: what the server's strategy set ({@link StrategyManager}
 * writes them) and the ids the SDK found or made on this device.
 */
public class FPSetting {
    public static final String PREFS = "vivo_mobilead_settings";
    public static final String KEY_REQ_CTL = "reqCtl";
    public static final String KEY_BANNER_REFRESH = "bannerRefreshSeconds";
    public static final String KEY_ICON_INTERVAL = "iconShowInterval";
    public static final String KEY_VIDEO_OPT = "videoOptFlag";
    public static final String KEY_CHANNEL = "channel";
    public static final String KEY_OAID = "oaid";
    public static final String KEY_VAID = "vaid";
    public static final String KEY_GEN_IMEI = "generateImei";
    public static final String KEY_APPLIST_TIME = "appListTime";
    private static final FPSetting INSTANCE = new FPSetting();

    public static FPSetting getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        Context context = VivoAdHelper.from().getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int def) {
        SharedPreferences p = prefs();
        try {
            return p == null ? def : p.getInt(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public void putInt(String key, int value) {
        SharedPreferences p = prefs();
        if (p != null) p.edit().putInt(key, value).apply();
    }

    public String getString(String key, String def) {
        SharedPreferences p = prefs();
        try {
            return p == null ? def : p.getString(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public void putString(String key, String value) {
        SharedPreferences p = prefs();
        if (p != null) p.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences p = prefs();
        if (p != null) p.edit().putBoolean(key, value).apply();
    }

    public void putLong(String key, long value) {
        SharedPreferences p = prefs();
        if (p != null) p.edit().putLong(key, value).apply();
    }

    /** Bits that say which kinds of ad request the server allows; all are allowed until it says. */
    public int getReqCtl() {
        return getInt(KEY_REQ_CTL, -1);
    }

    public int getBannerRefreshSeconds() {
        return getInt(KEY_BANNER_REFRESH, 30);
    }

    public int getIconShowInterval() {
        return getInt(KEY_ICON_INTERVAL, 0);
    }

    public boolean getVideoOptFlag() {
        return getInt(KEY_VIDEO_OPT, 0) == 1;
    }

    public String getChannel() {
        return getString(KEY_CHANNEL, "");
    }

    public String getOaid() {
        return getString(KEY_OAID, "");
    }

    public String getVaid() {
        return getString(KEY_VAID, "");
    }

    /** A random id made once on this device, for when no device id can be read. */
    public synchronized String getGenerateIMEI() {
        String id = getString(KEY_GEN_IMEI, "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "");
            putString(KEY_GEN_IMEI, id);
        }
        return id;
    }

    public long getAppListTime() {
        SharedPreferences p = prefs();
        return p == null ? 0 : p.getLong(KEY_APPLIST_TIME, 0);
    }

    public void saveApplistTime(long time) {
        putLong(KEY_APPLIST_TIME, time);
    }
}
