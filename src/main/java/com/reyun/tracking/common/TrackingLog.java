package com.reyun.tracking.common;

import android.util.Log;

/**
 * The tracking SDK's log; debug lines only when {@link TrackingConfig#isDebug} is on.
 */
public final class TrackingLog {

    private TrackingLog() {
    }

    public static void debug(String tag, String msg) {
        if (TrackingConfig.isDebug) {
            Log.d(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
