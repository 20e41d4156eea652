package util;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the UI thread: at once when already there, else posted to it. */
public final class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
    }

    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
