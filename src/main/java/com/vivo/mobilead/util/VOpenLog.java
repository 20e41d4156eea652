package com.vivo.mobilead.util;

import android.util.Log;

/** The ad SDK's log for the media app's developer; the app may turn it off. */
public final class VOpenLog {
    private static boolean enableLog = true;

    private VOpenLog() {
    }

    public static void setEnableLog(boolean enable) {
        enableLog = enable;
    }

    public static void d(String tag, String msg) {
        if (enableLog) Log.d(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (enableLog) Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (enableLog) Log.e(tag, String.valueOf(msg));
    }
}
