package app.assetcache;

import app.util.MainThread;

/**
 * Runs work on the main thread: runOnMainThread runs it at once when already there, post always
 * queues it.
 */
public final class MainThreadRunner {

    private MainThreadRunner() {
    }

    public static void runOnMainThread(Runnable task) {
        MainThread.runOnMainThread(task);
    }

    public static void post(Runnable task) {
        MainThread.post(task);
    }
}
