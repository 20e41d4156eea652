package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.Looper;

/** Runs the SDK's work on the main thread. */
public class MainHandlerManager {
    private static final MainHandlerManager INSTANCE = new MainHandlerManager();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static MainHandlerManager getInstance() {
        return INSTANCE;
    }

    public Handler getMainThreadHandler() {
        return handler;
    }

    public void runOnUIThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    public void runOnUIThreadDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
