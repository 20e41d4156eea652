package logging.output;

import android.util.Log;

/** Prints debug lines to the system log. */
public final class LogPrinter {

    private LogPrinter() {
    }

    public static void print(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
