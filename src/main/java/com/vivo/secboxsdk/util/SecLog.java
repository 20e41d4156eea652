/*
 * Thin wrappers over android.util.Log that put a fixed prefix before every tag and return Log's
 * result.
 */
package com.vivo.secboxsdk.util;

import renbezo.codec.XorDecoder;

import android.util.Log;

public final class SecLog {
    private static String prefixTag(String tag) {
        // String.valueOf turns a null tag into the text null instead of letting concat fail.
        return XorDecoder.decodeXor(new byte[0], 181).concat(String.valueOf(tag));
    }

    public static int logError(String tag, String msg) {
        return Log.e(prefixTag(tag), msg);
    }

    public static int logInfo(String tag, String msg) {
        return Log.i(prefixTag(tag), msg);
    }

    public static int logErrorWithCause(String tag, String msg, Throwable tr) {
        return Log.e(prefixTag(tag), msg, tr);
    }
}
