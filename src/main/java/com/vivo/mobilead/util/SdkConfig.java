package com.vivo.mobilead.util;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;

import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.manager.VivoAdHelper;

import java.util.Locale;

/** The SDK's identity and settings that each ad request carries. */
public class SdkConfig {
    public static final String SDK_VERSION = "6110";
    private static final SdkConfig INSTANCE = new SdkConfig();
    private volatile String userAgent;

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    public String getSdkVersion() {
        return SDK_VERSION;
    }

    public String getAppId() {
        return VivoAdHelper.from().getAppId();
    }

    public String getChannel() {
        return FPSetting.getInstance().getChannel();
    }

    public String getImei() {
        return PrivacyHelper.from().getVivoImei();
    }

    public String getOaid() {
        return PrivacyHelper.from().getVivoOaid();
    }

    public String getAaid() {
        return FPSetting.getInstance().getString("aaid", "");
    }

    public String getVivoAid() {
        return FPSetting.getInstance().getString("vivoAid", "");
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public String getRegion() {
        return Locale.getDefault().getCountry();
    }

    /** 1 where the media app came preinstalled on the system, else 0. */
    public int getInstallType() {
        Context context = VivoAdHelper.from().getContext();
        try {
            return context != null && (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) != 0 ? 1 : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public boolean isDeviceIdEnabled() {
        return FPSetting.getInstance().getInt("deviceIdEnabled", 1) == 1;
    }

    public boolean isExternalCacheEnabled() {
        return FPSetting.getInstance().getInt("externalCache", 0) == 1;
    }

    public String getUserAgent() {
        if (userAgent == null) {
            String ua = null;
            try {
                Context context = VivoAdHelper.from().getContext();
                ua = context == null ? null : WebSettings.getDefaultUserAgent(context);
            } catch (Throwable ignored) {
            }
            userAgent = ua != null ? ua : System.getProperty("http.agent", "Android " + Build.VERSION.RELEASE);
        }
        return userAgent;
    }
}
