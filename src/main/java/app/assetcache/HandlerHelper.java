package app.assetcache;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main thread's handler, at once or after a delay.
 */
public final class HandlerHelper {

    private static volatile Handler mainHandler;

    private HandlerHelper() {
    }

    public static Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (HandlerHelper.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    public static void post(Runnable task) {
        getMainHandler().post(task);
    }

    public static void post2(Runnable task) {
        post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        getMainHandler().postDelayed(task, delayMillis);
    }

    public static void postDelayed2(Runnable task, long delayMillis) {
        postDelayed(task, delayMillis);
    }
}
