package com.vivo.mobilead.manager;

import android.content.Context;

import com.vivo.mobilead.model.VAdConfig;

/**
 * The ad SDK's state after its init: the application context, the media's app id and settings, and
 * which outside ad networks are on. {@link VivoAdManager#init} fills it; the other managers read it.
 */
public class VivoAdHelper {
    private static final VivoAdHelper INSTANCE = new VivoAdHelper();
    private volatile Context context;
    private volatile VAdConfig config;
    private volatile boolean init;
    private final ThirdSdk thirdSdk = new ThirdSdk();

    public static VivoAdHelper from() {
        return INSTANCE;
    }

    void onInit(Context context, VAdConfig config) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.config = config;
        this.init = true;
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return config == null ? null : config.getMediaId();
    }

    public VAdConfig getConfig() {
        return config;
    }

    public boolean isInit() {
        return init;
    }

    public ThirdSdk getThirdSdk() {
        return thirdSdk;
    }

    /** Which outside ad networks the server turned on ({@code third}) and which of them are in the app. */
    public static class ThirdSdk {
        private volatile boolean third;

        public void setThird(boolean third) {
            this.third = third;
        }

        public boolean isThird() {
            return third;
        }

        public boolean isTt() {
            return hasClass("com.bytedance.sdk.openadsdk.TTAdSdk");
        }

        public boolean isGdt() {
            return hasClass("com.qq.e.comm.managers.GDTAdSdk");
        }

        public boolean isKs() {
            return hasClass("com.kwad.sdk.api.KsAdSDK");
        }

        private static boolean hasClass(String name) {
            try {
                Class.forName(name);
                return true;
            } catch (Throwable e) {
                return false;
            }
        }
    }
}
