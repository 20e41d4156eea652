package com.vivo.mobilead.util;

import com.vivo.mobilead.util.concurrent.ThreadUtils2;

import java.util.concurrent.Future;

/** Runs the image loads and disk cache work on the SDK's unbounded cached pool (a load waits on its own task there). */
public class TaskExecutor2 {

    public static void execute(Runnable runnable) {
        ThreadUtils2.CachedPoolHolder.getPool().execute(runnable);
    }

    public static <T> Future<T> submit(java.util.concurrent.Callable<T> callable) {
        return ThreadUtils2.submitTask(callable);
    }

    public static Future<?> submit(Runnable runnable) {
        return ThreadUtils2.CachedPoolHolder.getPool().submit(runnable);
    }
}
