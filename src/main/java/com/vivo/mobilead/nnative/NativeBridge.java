package com.vivo.mobilead.nnative;

import android.os.SystemClock;

/**
 * The reward and interstitial views tell it that their ad is on screen; it keeps how many ads were shown
 * and when the last one was.
 */
public final class NativeBridge {
    private static int shownCount;
    private static long lastShownTime;

    private NativeBridge() {
    }

    public static synchronized void notifyAdShown() {
        shownCount++;
        lastShownTime = SystemClock.elapsedRealtime();
    }

    public static void notifyAdShow() {
        notifyAdShown();
    }

    public static void notifyShow() {
        notifyAdShown();
    }

    public static void notifyExposure() {
        notifyAdShown();
    }

    public static synchronized int getShownCount() {
        return shownCount;
    }
}
