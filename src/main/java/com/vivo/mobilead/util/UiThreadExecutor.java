package com.vivo.mobilead.util;

/** Runs work on the main thread. */
public class UiThreadExecutor {

    public static void post(Runnable runnable) {
        MainHandlerManager.getInstance().getMainThreadHandler().post(runnable);
    }
}
