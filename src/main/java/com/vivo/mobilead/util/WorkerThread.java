package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.HandlerThread;

import com.vivo.mobilead.util.concurrent.ThreadUtils2;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/** The SDK's background work: one worker thread (ordered, delayable) and ThreadUtils2's cached pool for the rest. */
public class WorkerThread {
    private static final HandlerThread THREAD = new HandlerThread("vivo-ad-worker");
    private static final Handler HANDLER;

    static {
        THREAD.start();
        HANDLER = new Handler(THREAD.getLooper());
    }

    public static void runOnWorkerThread(Runnable runnable) {
        HANDLER.post(runnable);
    }

    public static void runOnWorkerThread(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        HANDLER.removeCallbacks(runnable);
    }

    public static void runOnUiThread(Runnable runnable) {
        MainHandlerManager.getInstance().runOnUIThread(runnable);
    }

    public static void runOnExecutor(Runnable runnable) {
        ThreadUtils2.CachedPoolHolder.getPool().execute(runnable);
    }

    public static void runExecute(Runnable runnable) {
        ThreadUtils2.CachedPoolHolder.getPool().execute(runnable);
    }

    public static <T> Future<T> submitOnExecutor(Callable<T> callable) {
        return ThreadUtils2.submitTask(callable);
    }
}
