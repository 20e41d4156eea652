package app.assetcache;

import android.os.Looper;

/**
 * Runs work on the main thread: runOnMainThread runs it at once when already there, post always
 * queues it.
 */
public final class MainThreadRunner {

    private MainThreadRunner() {
    }

    public static void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            HandlerHelper.post(task);
        }
    }

    public static void post(Runnable task) {
        HandlerHelper.post(task);
    }
}
