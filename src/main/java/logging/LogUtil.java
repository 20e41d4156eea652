package logging;

import android.util.Log;

/**
 * The privacy and float views' debug log.
 */
public final class LogUtil {

    private LogUtil() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
