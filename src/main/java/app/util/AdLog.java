package app.util;

/** The ad and network code's logging calls, handed to the app's log. */
public final class AdLog {
    private AdLog() {
    }

    public static void d(String tag, String msg) {
        Logger.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Logger.e(tag, msg);
    }

    public static void log(String tag, String msg) {
        Logger.log(tag, msg);
    }
}
