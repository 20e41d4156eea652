package sdk.log;

import android.util.Log;

/** Debug lines of the click checks, written to the system log. */
public final class DebugLog {

    private DebugLog() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
