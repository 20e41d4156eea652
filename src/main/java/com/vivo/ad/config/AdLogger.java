/*
 * Forwards info and error messages to the Android log only while the static enabled flag is true,
 * prepending a decoded prefix to each tag.
 */
package com.vivo.ad.config;

import renbezo.codec.XorDecoder;

import android.util.Log;

public class AdLogger {
    /**
     * Off by default, so every call is a no-op until something sets it; SessionIdProvider also
     * checks it to skip building log text.
     */
    public static boolean enabled = false;

    public AdLogger() {
    }

    public static void info(String tag, String message) {
        if (enabled) {
            String logTag = XorDecoder.decodeXor(new byte[]{}, 0) + tag;
            Log.i(logTag, message);
        }
    }

    public static void error(String tag, String message, Throwable throwable) {
        if (enabled) {
            String logTag = XorDecoder.decodeXor(new byte[]{}, 189) + tag;
            Log.e(logTag, message, throwable);
        }
    }
}
