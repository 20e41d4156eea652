package sdklog.core;

import android.util.Log;

/** Warnings of the SDK's id reading, written to the system log. */
public final class SdkLog {

    private SdkLog() {
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
