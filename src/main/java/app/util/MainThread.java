package app.util;

import app.core.client.base.HandlerFactory;

import android.os.Handler;

public class MainThread {

    public static void post(Runnable task) {
        HandlerHolder.getMainHandler().post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        HandlerHolder.getMainHandler().postDelayed(task,delayMillis);
    }

    // Holder class: the handler is created on first use
    public static class HandlerHolder {
        public static final Handler handler = HandlerFactory.createHandler();

        public static Handler getMainHandler() {
            return handler;
        }
    }

    public static Handler getHandler() {
        return HandlerHolder.getMainHandler();
    }

}
