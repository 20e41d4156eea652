package com.vivo.mobilead.util;

/** Log helpers of the ad SDK's core, written through {@link VADLog}. */
public final class LogUtil {

    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        VADLog.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        VADLog.d(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        VADLog.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        VADLog.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        VADLog.i(tag, msg);
    }

    public static void info(String tag, String msg) {
        VADLog.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        VADLog.e(tag, msg);
    }

    public static void error(String tag, String msg) {
        VADLog.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        VADLog.e(tag, msg, t);
    }

    public static void logError(String tag, String msg) {
        VADLog.e(tag, msg);
    }

    public static void reportError(String tag, String msg) {
        VADLog.e(tag, msg);
    }
}
