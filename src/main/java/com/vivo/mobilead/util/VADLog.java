package com.vivo.mobilead.util;

import android.util.Log;

/** The ad SDK's internal log, on while debugging is set. */
public final class VADLog {
    public static boolean DEBUG = true;

    private VADLog() {
    }

    public static void setDebug(boolean debug) {
        DEBUG = debug;
    }

    public static void d(String tag, String msg) {
        if (DEBUG) Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable t) {
        if (DEBUG) Log.d(tag, String.valueOf(msg), t);
    }

    public static void i(String tag, String msg) {
        if (DEBUG) Log.i(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        if (DEBUG) Log.v(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (DEBUG) Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (DEBUG) Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        if (DEBUG) Log.e(tag, String.valueOf(msg), t);
    }
}
