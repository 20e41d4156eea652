package com.vivo.ic.dm.thread;

import renbezo.codec.StringDecoder;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

/**
 * BackgroundWorker 后台工作管理
 */
public class BackgroundWorker {

    public static interface Callback {

        void onResult(Object value);

    }

    private static HandlerThread thread = new NamedHandlerThread(StringDecoder.decodeString(new byte[]{}, 157));

    private static Handler handler;
    static {
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * 替换what
     * @param what  替换what
     * @param task 任务
     */
    public static void postReplacingWhat(int what, Runnable task) {
        handler.removeMessages(what);
        Message msg = Message.obtain(handler, task);
        msg.what = what;
        msg.sendToTarget();
    }

    /**
     * 跳转到工人
     * @param callback 任务
     */
    public static void postToWorker(Runnable callback) {
        BackgroundWorker.postDelayedWithPriority(callback, 0L, Thread.NORM_PRIORITY);
    }

    /**
     * 携带优先级跳转
     * @param callback 任务
     * @param priority  优先级
     */
    public static void postWithPriority(Runnable callback, int priority) {
        postDelayedWithPriority(callback, 0, priority);
    }

    /**
     * 延时携带优先级跳转
     * @param callback  回调
     * @param delay 延时
     * @param priority  优先级
     */
    public static void postDelayedWithPriority(Runnable callback, long delay, int priority) {
        thread.setPriority(priority);
        // already on the worker thread: run directly
        if (thread.getThreadId() == Process.myTid()) {
            callback.run();
        } else {
            handler.postDelayed(callback, delay);
        }
    }

    /**
     * 取消任务
     *
     * @param callback  回调
     */
    public static void cancel(Runnable callback) {
        handler.removeCallbacks(callback);
    }

}
