package util;

import android.util.Log;

/** The web view pool's log. */
public final class Logger {
    private static final String TAG = "WebViewPool";

    private Logger() {
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }
}
