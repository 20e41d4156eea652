/*
 * Gated wrapper over android.util.Log: each log method checks the enabled switch and the minimum
 * level before formatting. formatMessage expands String[] arguments into one joined string and
 * prefixes the text with the calling thread's id. Both switches start restrictive (disabled, WARN)
 * and their setters are private, so the calls stay silent unless those fields change from inside
 * this class.
 */
package com.vivo.mobilead.antifraud.util;

import renbezo.codec.text.decode.strings.TextDecoder;
import renbezo.codec.XorDecoder;

import android.util.Log;

public final class Logger {
    public static String tag = StringDecoder.decodeHexString(XorDecoder.decodeXor(new byte[]{}, 0x51));
    private static boolean enabled = false;
    private static int level = Log.WARN;

    /**
     * String[] arguments are replaced in the caller's varargs array before String.format, so a
     * "%s" bound to {"a","b"} prints the joined form rather than an array reference.
     */
    private static String formatMessage(String msg, Object... arg) {
        for (int i = 0; i < arg.length; i++) {
            if (arg[i] instanceof String[]) {
                arg[i] = joinArgs((String[]) arg[i]);
            }
        }
        final String fmt = String.format(msg, arg);
        StringBuilder sb = new StringBuilder(XorDecoder.decodeXor(new byte[]{}, 0x55));
        sb.append(Thread.currentThread().getId());
        sb.append(TextDecoder.decodeString(new byte[]{}, 0xce));
        sb.append(fmt);
        return sb.toString();
    }


    private static String joinArgs(String[] arg) {
        final int len = arg.length;
        if (len == 0) {
            return XorDecoder.decodeXor(new byte[]{}, 0x94);
        }
        StringBuilder sb = new StringBuilder(XorDecoder.decodeXor(new byte[]{0x74}, 0x2f));
        // The loop stops one short so the separator goes only between elements; the last element
        // is appended together with the closing text.
        for (int i = 0; i < len - 1; ++i) {
            sb.append(arg[i]);
            sb.append(TextDecoder.decodeString(new byte[]{}, 0xe2));
        }
        sb.append(arg[len - 1]);
        sb.append(TextDecoder.decodeString(new byte[]{}, 0x78));
        return sb.toString();
    }

    private static void setEnabled(boolean on) {
        enabled = on;
    }

    private static void setLevel(int lev) {
        level = lev;
    }

    private static void logVerbose(String tag, String msg, Object... arg) {
        // Android levels rise from VERBOSE (2) to ERROR (6), so with the default WARN (5) only
        // logWarn and logError can pass this check.
        if (enabled && level <= Log.VERBOSE) {
            Log.v(tag, formatMessage(msg, arg));
        }
    }

    public static void logDebug(String tag, String msg, Object... arg) {
        if (enabled && level <= Log.DEBUG) {
            Log.d(tag, formatMessage(msg, arg));
        }
    }

    public static void logInfo(String tag, String msg, Object... arg) {
        if (enabled && level <= Log.INFO) {
            Log.i(tag, formatMessage(msg, arg));
        }
    }

    public static void logWarn(String tag, String msg, Object... arg) {
        if (enabled && level <= Log.WARN) {
            Log.w(tag, formatMessage(msg, arg));
        }
    }

    public static void logError(String tag, String msg, Object... arg) {
        if (enabled && level <= Log.ERROR) {
            Log.e(tag, formatMessage(msg, arg));
        }
    }

    private static void logErrorAlways(String tag, String msg, Object... arg) {
        // Skips the enabled switch, so this logs whenever the level allows ERROR.
        if (level <= Log.ERROR) {
            Log.e(tag, formatMessage(msg, arg));
        }
    }

    public static void printThrowable(Throwable e) {
        if (enabled) {
            e.printStackTrace();
        }
    }
}
