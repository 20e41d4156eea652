package com.vivo.mobilead.unified.exitFloat;

import android.content.Context;

import com.vivo.mobilead.manager.VivoAdHelper;

/**
 * Keeps the exit float ad of the app: preloads the next one after a float closes, unless the ad server
 * has said that there is none for this app.
 */
public class UnifiedVivoExitFloadAdManager {

    private static volatile UnifiedVivoExitFloadAdManager sInstance;

    private volatile boolean mHasAd = true;
    private UnifiedVivoExitFloatAd mExitFloatAd;

    public static UnifiedVivoExitFloadAdManager from() {
        if (sInstance == null) {
            synchronized (UnifiedVivoExitFloadAdManager.class) {
                if (sInstance == null) {
                    sInstance = new UnifiedVivoExitFloadAdManager();
                }
            }
        }
        return sInstance;
    }

    public void setHasAd(boolean hasAd) {
        this.mHasAd = hasAd;
    }

    /**
     * Loads the next exit float ad, when the server still has one.
     */
    public void loadAd() {
        if (!mHasAd) {
            return;
        }
        Context context = VivoAdHelper.from().getContext();
        if (context == null) {
            return;
        }
        mExitFloatAd = new UnifiedVivoExitFloatAd(context);
        mExitFloatAd.loadAd();
    }

    /**
     * The preloaded ad, or null.
     */
    public UnifiedVivoExitFloatAd getExitFloatAd() {
        return mExitFloatAd;
    }
}
