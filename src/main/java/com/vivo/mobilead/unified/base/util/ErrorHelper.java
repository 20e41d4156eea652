/*
 * Reports a failed ad load to the listener for one ad format, and does nothing when either the
 * listener or the error is null. The interstitial, reward video and banner methods call onAdFailed
 * directly on the caller's thread. The native express, exit float and float icon methods wrap the
 * call in a SafeRunnable and pass it to MainHandlerManager's runOnUIThread.
 */
package com.vivo.mobilead.unified.base.util;

import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.exitFloat.UnifiedVivoExitAdListener;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.thread.SafeRunnable;

public class ErrorHelper {

    /**
     * Calls the listener synchronously, so onAdFailed has finished by the time this method
     * returns.
     */
    public static void interstitialError(UnifiedVivoInterstitialAdListener listener, VivoAdError e) {
        if (listener == null || e == null) {
            return;
        }
        listener.onAdFailed(e);
    }

    public static void rewardVideoError(UnifiedVivoRewardVideoAdListener listener, VivoAdError e) {
        if (listener == null || e == null) {
            return;
        }
        listener.onAdFailed(e);
    }

    public static void bannerError(UnifiedVivoBannerAdListener listener, VivoAdError e) {
        if (listener == null || e == null) {
            return;
        }
        listener.onAdFailed(e);
    }


    /**
     * The listener is handed to runOnUIThread instead of being called directly, so when and on
     * which thread it runs depends on MainHandlerManager; the parameters are final because the
     * anonymous runnable captures them.
     */
    public static void nativeExpressError(final UnifiedVivoNativeExpressAdListener nativeExpressListener, final VivoAdError vivoAdError) {
        if (nativeExpressListener == null || vivoAdError == null) {
            return;
        }
        MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                nativeExpressListener.onAdFailed(vivoAdError);
            }
        });
    }

    /**
     * Uses the same UI-thread hand-off as nativeExpressError.
     */
    public static void exitFloatError(final UnifiedVivoExitAdListener adListener, final VivoAdError adError) {
        if (adListener == null || adError == null) {
            return;
        }
        MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                adListener.onAdFailed(adError);
            }
        });
    }

    /**
     * Also posts its callback through runOnUIThread.
     */
    public static void floaticonError(final UnifiedVivoFloatIconAdListener floatIconListener, final VivoAdError vivoAdError) {
        if (floatIconListener == null || vivoAdError == null) {
            return;
        }
        MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                floatIconListener.onAdFailed(vivoAdError);
            }
        });
    }
}
