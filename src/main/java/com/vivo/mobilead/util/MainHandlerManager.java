package com.vivo.mobilead.util;

import android.os.Handler;

import com.vivo.mobilead.util.concurrent.ThreadUtils2;

/** Runs the SDK's work on the main thread, through ThreadUtils2's main handler. */
public class MainHandlerManager {
    private static final MainHandlerManager INSTANCE = new MainHandlerManager();
    private final Handler handler = ThreadUtils2.MainHandlerHolder.getHandler();

    public static MainHandlerManager getInstance() {
        return INSTANCE;
    }

    public Handler getMainThreadHandler() {
        return handler;
    }

    public void runOnUIThread(Runnable runnable) {
        ThreadUtils2.runOnMainThread(runnable);
    }

    public void runOnUIThreadDelayed(Runnable runnable, long delayMillis) {
        ThreadUtils2.postDelayedOnMain(runnable, delayMillis);
    }
}
