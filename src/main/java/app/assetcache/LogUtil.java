/*
 * Thin wrappers that forward each call to the Logger singleton with a fixed priority and no
 * throwable. The exceptions are logError, which passes its Throwable, and logList, which adds
 * entries to the Logger whitelist and logs nothing.
 */
package app.assetcache;

import android.util.Log;

import java.util.List;

import app.log.Logger;

public final class LogUtil {

    public static void logVerbose(final String tag, final String msg) {
        Logger.getInstance().log(Log.VERBOSE, tag, msg, null);
    }

    public static void logDebug(final String tag, final String msg) {
        Logger.getInstance().log(Log.DEBUG, tag, msg, null);
    }

    public static void logDebugMessage(final String tag, final String msg) {
        Logger.getInstance().log(Log.DEBUG, tag, msg, null);
    }

    public static void logList(List<String> list) {
        Logger.getInstance().addWhitelist(list);
    }

    public static void logError(final String tag, final String msg, Throwable t) {
        // The priority here is Log.DEBUG, not Log.ERROR. error() logs at ERROR priority but takes
        // no throwable.
        Logger.getInstance().log(Log.DEBUG, tag, msg, t);
    }

    public static void logInfo(final String tag, final String msg) {
        // logInfo uses DEBUG priority, while info uses INFO.
        Logger.getInstance().log(Log.DEBUG, tag, msg, null);
    }

    public static void log(final String tag, final String msg) {
        Logger.getInstance().log(Log.DEBUG, tag, msg, null);
    }

    public static void d(final String tag, final String msg) {
        Logger.getInstance().log(Log.DEBUG, tag, msg, null);
    }

    public static void debug(final String tag, final String msg) {
        Logger.getInstance().log(Log.DEBUG, tag, msg, null);
    }

    public static void verbose(final String tag, final String msg) {
        Logger.getInstance().log(Log.VERBOSE, tag, msg, null);
    }

    public static void info(final String tag, final String msg) {
        Logger.getInstance().log(Log.INFO, tag, msg, null);
    }

    public static void warn(final String tag, final String msg) {
        Logger.getInstance().log(Log.WARN, tag, msg, null);
    }

    public static void error(final String tag, final Object msg) {
        // String.valueOf turns a null msg into "null" and any other object into its toString text.
        Logger.getInstance().log(Log.ERROR, tag, String.valueOf(msg), null);
    }

}
