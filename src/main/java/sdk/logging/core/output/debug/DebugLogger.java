package sdk.logging.core.output.debug;

import android.util.Log;

/** Debug lines of the cache, written to the system log. */
public final class DebugLogger {

    private DebugLogger() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
