package app.util;

import android.util.Log;

/**
 * The SDK's short logging calls, handed to the app's log (app.log.Logger).
 */
public final class Logger {

    private Logger() {
    }

    private static void write(int level, String tag, String msg) {
        app.log.Logger.getInstance().log(level, tag, msg, null);
    }

    public static void log(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void d(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void debug(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void info(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void warn(String tag, String msg) {
        write(Log.WARN, tag, msg);
    }

    public static void warn(String tag, String msg, Throwable t) {
        app.log.Logger.getInstance().log(Log.WARN, tag, msg, t);
    }

    public static void e(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    public static void error(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        app.log.Logger.getInstance().log(Log.ERROR, tag, msg, t);
    }
}
