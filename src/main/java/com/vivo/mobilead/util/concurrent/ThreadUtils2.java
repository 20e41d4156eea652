/*
 * Sends work to one of five shared targets: a cached pool for Callables, a fixed pool of four
 * worker threads, a fixed pool of two background threads, one handler thread and the main-thread
 * Handler. Each target lives in its own static nested holder, so the holder's class initializer
 * creates it on first use and every later caller reuses it. The main-thread helpers compare
 * Looper.myLooper with the main looper to decide whether to run inline or to post or queue the
 * work.
 */
package com.vivo.mobilead.util.concurrent;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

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

public class ThreadUtils2 {
    public ThreadUtils2() {
    }

    public static <T> Future<T> submitTask(Callable<T> callable) {
        return CachedPoolHolder.getPool().submit(callable);
    }

    public static void executeOnWorker(Runnable command) {
        WorkerPoolHolder.getPool().execute(command);
    }

    /**
     * This is the reverse of runOnMainThread: on the main thread the command is queued on the
     * worker pool, and on any other thread it runs inline on the caller.
     */
    public static void runAsyncIfOnMain(Runnable command) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            WorkerPoolHolder.getPool().execute(command);
        } else {
            command.run();
        }

    }

    public static void executeInBackground(Runnable command) {
        BackgroundPoolHolder.getPool().execute(command);
    }

    /**
     * When called from another thread the runnable runs later, after messages already queued on
     * the main looper.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            MainHandlerHolder.getHandler().post(runnable);
        }

    }

    public static void removeFromMainHandler(Runnable command) {
        MainHandlerHolder.getHandler().removeCallbacks(command);
    }

    // drops this runnable if it is still pending on the handler thread before posting
    public static void postDelayedOnHandlerThread(Runnable runnable, long millis) {
        // Together with the postDelayed below, calling again with the same runnable restarts its
        // delay instead of queueing a second run.
        HandlerThreadHolder.getHandler().removeCallbacks(runnable);
        HandlerThreadHolder.getHandler().postDelayed(runnable, millis);
    }

    public static void postDelayedOnMain(Runnable runnable, long millis) {
        MainHandlerHolder.getHandler().postDelayed(runnable, millis);
    }

    public static void removeMainCallback(Runnable runnable) {
        MainHandlerHolder.getHandler().removeCallbacks(runnable);
    }

    public static class HandlerThreadHolder {
        private static final HandlerThread thread = new HandlerThread(StringDecoder.decodeString(new byte[]{}, 164));
        private static Handler handler;

        static {
            // The thread is started before getLooper, which waits for the started thread to
            // prepare its looper, so the Handler is bound to this thread.
            thread.start();
            handler = new Handler(thread.getLooper());
        }

        public HandlerThreadHolder() {
        }

        public static Handler getHandler() {
            return handler;
        }
    }

    public static class MainHandlerHolder {
        private static final Handler handler = new Handler(Looper.getMainLooper());

        public MainHandlerHolder() {
        }

        public static Handler getHandler() {
            return handler;
        }
    }

    public static class BackgroundPoolHolder {
        /**
         * Core and maximum size are both 2 over an unbounded deque, so at most two tasks run at
         * once and the rest wait. The 15-second keep-alive does not end core threads by default.
         */
        private static final ThreadPoolExecutor pool = new ThreadPoolExecutor(2, 2, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque(), new NamedThreadFactory(XorDecoder.decodeXor(new byte[]{}, 169)));

        public BackgroundPoolHolder() {
        }

        public static ThreadPoolExecutor getPool() {
            return pool;
        }
    }

    public static class WorkerPoolHolder {
        /**
         * Same layout with four threads: a fifth concurrent task waits in the deque instead of
         * starting a new thread.
         */
        private static final ThreadPoolExecutor pool = new ThreadPoolExecutor(4, 4, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque(), new NamedThreadFactory(XorDecoder.decodeXor(new byte[]{}, 12)));

        public WorkerPoolHolder() {
        }

        public static ThreadPoolExecutor getPool() {
            return pool;
        }
    }

    public static class CachedPoolHolder {
        /**
         * Creates threads on demand with no upper bound and reuses idle ones.
         */
        private static ExecutorService pool = Executors.newCachedThreadPool(new NamedThreadFactory(StringDecoder.decodeString(new byte[]{}, 15)));

        public CachedPoolHolder() {
        }

        public static ExecutorService getPool() {
            return pool;
        }
    }
}
