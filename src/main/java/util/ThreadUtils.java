package util;

import app.util.MainThread;

/** Runs work on the UI thread: at once when already there, else posted to it. */
public final class ThreadUtils {

    private ThreadUtils() {
    }

    public static void runOnUiThread(Runnable task) {
        MainThread.runOnMainThread(task);
    }
}
