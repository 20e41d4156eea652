package com.vivo.ic;

import android.util.Log;

/**
 * Log of the download manager, written to the Android log.
 */
public final class VLog {

    private VLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
