package app.assetcache;

import android.os.Handler;

import app.util.MainThread;

/**
 * Posts work to the main thread's handler, at once or after a delay (app.util.MainThread's handler).
 */
public final class HandlerHelper {

    private HandlerHelper() {
    }

    public static Handler getMainHandler() {
        return MainThread.getHandler();
    }

    public static void post(Runnable task) {
        MainThread.post(task);
    }

    public static void post2(Runnable task) {
        post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        MainThread.postDelayed(task, delayMillis);
    }

    public static void postDelayed2(Runnable task, long delayMillis) {
        postDelayed(task, delayMillis);
    }
}
