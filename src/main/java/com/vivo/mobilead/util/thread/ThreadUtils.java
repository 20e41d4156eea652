/*
 * Routes tasks to fixed execution targets: the main-thread Handler, one background HandlerThread
 * for delayed work, a cached pool that returns Futures, and fixed pools for general work (4
 * threads), reporting (2) and preference writes (1). Each target sits in its own nested holder, so
 * the JVM builds it only when a method first touches that holder. The pools queue surplus tasks in
 * unbounded deques, so extra work waits rather than being rejected.
 */
package com.vivo.mobilead.util.thread;

import app.util.decode.ByteStringDecoder;

import com.vivo.mobilead.util.concurrent.NamedThreadFactory;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 描述：线程管理
 */
public class ThreadUtils {

    /**
     * Passed as keep-alive to each pool, but core and maximum sizes are equal and core timeout is
     * not enabled, so idle threads are not reaped by it.
     */
    private static final int THREAD_ALIVE_TIME = 15;

    private static final int COMMON_THREAD_COUNT = 4;
    private static final int REPORT_THREAD_COUNT = 2;

    private static final String COMMON_THREAD_NAME = null;
    private static final String DELAY_NAME = null;
    private static final String REPORT_THREAD_NAME = null;
    private static final String SHAREPRE_THREAD_NAME = null;
    private static final String SUBMIT_THREAD_NAME = null;

    // 延时执行管理类，新任务会取消之前未执行的任务
    public static class HotDelayExecuteHolder {
        private static final HandlerThread THREAD = new HandlerThread(
                ByteStringDecoder.decode(new byte[]{}, 189));

        static {
            // Has to run before sInstance is initialized below, because HandlerThread.getLooper
            // returns null for a thread not yet started; static initializers run in textual order.
            THREAD.start();
        }

        private static Handler sInstance = new Handler(THREAD.getLooper());

        private HotDelayExecuteHolder() {
        }

    }

    // submit管理类
    public static class SubmitExecuteHolder {

        /**
         * A cached pool reuses an idle thread or creates a new one for each submit, so Callables
         * never wait behind each other.
         */
        private static ExecutorService INSTANCE = Executors.newCachedThreadPool(
                new NamedThreadFactory(
                        ByteStringDecoder.decode(new byte[]{}, 241)));


        private SubmitExecuteHolder() {
        }

    }


    // Ui管理类
    public static class UiExecuteHolder {

        private static final Handler INSTANCE = new Handler(Looper.getMainLooper());

        private UiExecuteHolder() {
        }
    }

    // 通用线程池管理类
    public static class CommonExecuteHolder {
        private static final ThreadPoolExecutor INSTANCE = new ThreadPoolExecutor(
                COMMON_THREAD_COUNT,
                COMMON_THREAD_COUNT,
                THREAD_ALIVE_TIME, TimeUnit.SECONDS,
                new LinkedBlockingDeque<Runnable>(),
                new NamedThreadFactory(ByteStringDecoder.decode(new byte[]{}, 220)));

        private CommonExecuteHolder() {
        }
    }

    // 上报专用管理类
    public static class ReportExecuteHolder {
        private static final ThreadPoolExecutor INSTANCE = new ThreadPoolExecutor(
                REPORT_THREAD_COUNT,
                REPORT_THREAD_COUNT,
                THREAD_ALIVE_TIME, TimeUnit.SECONDS,
                new LinkedBlockingDeque<Runnable>(),
                new NamedThreadFactory(ByteStringDecoder.decode(new byte[]{}, 202)));

        private ReportExecuteHolder() {
        }
    }

    // sp写入管理类
    public static class SharePreExecuteHolder {
        /**
         * A single worker over a FIFO deque means a later task never starts before an earlier one
         * has finished.
         */
        private static final ThreadPoolExecutor INSTANCE = new ThreadPoolExecutor(
                1,
                1,
                THREAD_ALIVE_TIME, TimeUnit.SECONDS,
                new LinkedBlockingDeque<Runnable>(),
                new NamedThreadFactory(ByteStringDecoder.decode(new byte[]{}, 156)));

        private SharePreExecuteHolder() {
        }
    }

    /**
     * Ui线程执行
     *
     * @param r 任务执行
     */
    public static void uiExecute(final Runnable r) {
        // On the main thread the task runs inline before this returns. From any other thread it is
        // posted and runs later, in posting order.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            r.run();
        } else {
            UiExecuteHolder.INSTANCE.post(r);
        }
    }

    // 上报专用线程池执行
    public static void reportExecute(final Runnable r) {
        ReportExecuteHolder.INSTANCE.execute(r);
    }

    /**
     * Ui线程执行
     *
     * @param r 任务执行
     */
    public static void uiExecute(final Runnable r, long delay) {
        // This always posts, even from the main thread. With a delay of 0 the task still runs
        // after the current message, not inline.
        UiExecuteHolder.INSTANCE.postDelayed(r, delay);
    }

    /**
     * 非UI线程执行
     *
     * @param r 任务执行
     */
    public static void commonNonUiExecute(final Runnable r) {
        // This is the inverse of uiExecute. From the main looper it hands off to the common pool,
        // and on any other thread, including pool and HandlerThread threads, it runs on the
        // caller.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            CommonExecuteHolder.INSTANCE.execute(r);
        } else {
            r.run();
        }
    }

    // 通用线程池执行
    public static void commonExecute(Runnable r) {
        CommonExecuteHolder.INSTANCE.execute(r);
    }

    // 提交任务并返回Future
    public static <T> Future<T> submitOnExecutor(Callable<T> callable) {
        return SubmitExecuteHolder.INSTANCE.submit(callable);
    }

    /**
     * sp写入专线程,根据FiFO规则来保证sp写入顺序
     */
    public static void sharePreExecute(final Runnable r) {
        SharePreExecuteHolder.INSTANCE.execute(r);
    }

    /**
     * 延时执行
     *
     * @param r     执行
     * @param delay 延时时间
     */
    public static void executeTask(Runnable r, long delay) {
        // A null token removes every pending callback on the shared handler, so only the newest
        // task survives. For example, executeTask(a, 500) followed by executeTask(b, 100) runs
        // only b. A task that is already running is not interrupted.
        HotDelayExecuteHolder.sInstance.removeCallbacksAndMessages(null);
        HotDelayExecuteHolder.sInstance.postDelayed(r, delay);
    }

    /**
     * 取消当前任务
     */
    public static void cancelExecuteTask() {
        HotDelayExecuteHolder.sInstance.removeCallbacksAndMessages(null);
    }

    /**
     * 取消当前UI任务
     */
    public static void cancelUiExecute(Runnable r) {
        // Removes only pending posts of this exact Runnable instance; a run that has already
        // started is unaffected.
        UiExecuteHolder.INSTANCE.removeCallbacks(r);
    }

    public static void uiRemove(Runnable r) {
        UiExecuteHolder.INSTANCE.removeCallbacks(r);
    }

}
