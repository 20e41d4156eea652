/*
 * Routes info and error logs to android.util.Log only while the static DEBUG flag is set.
 * HideSecureValueManager.enableDebug sets the flag, and a fixed prefix is added to every tag.
 */
package com.vivo.ad.secureappstore;

import app.util.decode.ByteStringDecoder;

import android.util.Log;

public class HideVlog {

    /**
     * Public and mutable; read on every log call and by callers that skip building log messages.
     */
    public static boolean DEBUG = false;

    public static void e(String tag, String message, Throwable t) {
        if (DEBUG) {
            Log.e(ByteStringDecoder.decode(new byte[]{}, 231) + tag,
                    message, t);
        }
    }

    public static void i(String tag, String message) {
        if (DEBUG) {
            Log.i(ByteStringDecoder.decode(new byte[]{}, 70)
                    + tag, message);
        }
    }
}
