/*
 * Runs Runnables through one shared Handler that HandlerHolder obtains from HandlerFactory.
 * runOnMainThread runs a task inline when the calling thread's Looper is the main Looper, and
 * otherwise posts it to that Handler, as post and postDelayed always do.
 */
package app.util;

import app.core.client.base.HandlerFactory;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程执行工具类，用于确保某些操作在主线程（UI线程）上执行
 * 根据当前线程是否已经是主线程来决定是直接执行还是发送到主线程
 */
public class MainThread {

    /**
     * 在主线程上执行指定的Runnable任务
     * 如果当前线程已经是主线程，则直接执行；否则发送到主线程执行
     *
     * @param task 需要在主线程上执行的任务
     */
    public static void runOnMainThread(Runnable task) {
        // 判断当前线程是否已经是主线程
        boolean onMainThread = Looper.myLooper() == Looper.getMainLooper();
        // A thread without a Looper gets null from myLooper(), which never equals the main Looper,
        // so its tasks are posted rather than run inline.
        if (onMainThread) {
            // 如果当前已经在主线程，直接执行任务
            task.run();
        } else {
            // 如果不在主线程，将任务发送到主线程执行
            MainThread.post(task);
        }
    }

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
