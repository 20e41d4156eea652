package app.util;

/** Runs work on the main thread: at once when already there, else posted to it. */
public final class UiThread {
    private UiThread() {
    }

    public static void runOnMainThread(Runnable task) {
        MainThread.runOnMainThread(task);
    }
}
