/*
 * Runs work in two ways: one-off tasks go to a shared thread pool, and named tasks go to per-name
 * looper threads that are created on demand and cached in a map. The post methods all resolve the
 * name through getHandler, which starts a NamedHandlerThread with a TimedHandler on first use, and
 * then queue the Runnable; the replacing variants first drop pending messages with the same what,
 * so only the newest stays queued. A TimedHandler calls removeHandler after an idle period, which
 * drops its map entry and quits its looper, so the next post under that name starts a fresh
 * thread. One lazily created instance is shared through getInstance.
 */
package com.vivo.ic.dm.thread;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.vivo.ic.VLog;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * ThreadManager 是线程池管理类
 */
public class ThreadManager {

    private static final String TAG = StringDecoder.decodeString(new byte[]{}, 7);

    public static final int PRIORITY_LOW = 1;
    public static final int PRIORITY_HIGH = 2;

    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            // Thread names are a fixed prefix plus a counter starting at 1, so the first pool
            // thread gets suffix 1, the second suffix 2, and so on.
            return new PriorityThread(r, XorDecoder.decodeXor(new byte[]{}, 187) + counter.getAndIncrement());
        }
    };

    private static final int CORE_POOL_SIZE = 4;
    private static final int MAX_THREADS = Integer.MAX_VALUE;
    private static final int KEEP_ALIVE_SECONDS = 10;

    private static ThreadManager instance;

    /**
     * 关联线程对应的handler
     */
    private final ConcurrentHashMap<String, TimedHandler> handlers = new ConcurrentHashMap<String, TimedHandler>();

    /**
     * 线程池管理器
     */
    private final ExecutorService executor;

    /**
     * ThreadManager 构造函数
     */
    private ThreadManager() {
        final SynchronousQueue<Runnable> threadQueue = new SynchronousQueue<Runnable>();
        // A SynchronousQueue holds no tasks, so each execute hands the task to an idle thread or
        // creates a new one; with no real thread cap, six overlapping long tasks end up on six
        // threads and submissions are not refused for capacity.
        final ThreadPoolExecutor executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_THREADS, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, threadQueue, THREAD_FACTORY);
        // Core threads also expire after 10 idle seconds, so the pool can shrink to zero threads.
        executor.allowCoreThreadTimeOut(true);

        this.executor = executor;
    }

    /**
     * 获取管理实例
     *
     * @return ThreadManager 实例
     */
    public static synchronized ThreadManager getInstance() {
        if (instance == null) {
            instance = new ThreadManager();
        }
        return instance;
    }

    /**
     * 获取线程池管理对象
     *
     * @return ExecutorService
     */
    public ExecutorService getExecutor() {
        return executor;
    }

    /**
     * 获取handler
     *
     * @param name 线程名字
     * @return handler
     */
    private synchronized Handler getHandler(String name) {
        // Lookup and creation happen under the instance lock, so two posts with the same name
        // cannot start two threads for it.
        Handler handler = handlers.get(name);
        if (handler == null) {
            VLog.d(StringDecoder.decodeString(new byte[]{}, 212), XorDecoder.decodeXor(new byte[]{}, 47) + name);
            HandlerThread thread = new NamedHandlerThread(name);
            thread.start();
            handler = new TimedHandler(name, thread.getLooper());
            // The cast holds because the handler was just built as a TimedHandler.
            handlers.put(name, (TimedHandler) handler);
        }
        return handler;
    }

    /**
     * 移除handler
     *
     * @param name 线程名称
     */
    public synchronized void removeHandler(String name) {
        VLog.d(StringDecoder.decodeString(new byte[]{}, 28), StringDecoder.decodeString(new byte[]{}, 42) + name);
        Handler handler = handlers.remove(name);
        if (handler != null && handler.getLooper() != null) {
            // quitSafely lets messages already due run, and discards delayed ones still pending.
            handler.getLooper().quitSafely();
        }
    }

    /**
     * 封装post函数
     *
     * @param r    线程处理对象
     * @param name 线程名称
     */
    public synchronized void post(Runnable r, String name) {
        Handler handler = getHandler(name);
        handler.post(r);
    }

    /**
     * 封装postDelayed函数
     *
     * @param r    线程处理对象
     * @param name 名称
     * @param t    延时时间
     */
    public synchronized void postDelayed(Runnable r, String name, long t) {
        Handler handler = getHandler(name);
        handler.postDelayed(r, t);
    }

    /**
     * 替换handler
     *
     * @param r      线程对象
     * @param name   线程名称
     * @param what   消息what
     */
    public synchronized void postReplacing(Runnable r, String name, int what) {
        Handler handler = getHandler(name);
        // Plain post and postDelayed Runnables carry what 0, so a replacement with what 0 also
        // removes those.
        handler.removeMessages(what);
        Message msg = Message.obtain(handler, r);
        msg.what = what;
        msg.sendToTarget();
    }

    /**
     * 替换延时handler
     *
     * @param r      线程对象
     * @param name   线程名称
     * @param what   消息what
     * @param t      延时时间
     */
    public synchronized void postReplacingDelayed(Runnable r, String name, int what, long t) {
        Handler handler = getHandler(name);
        handler.removeMessages(what);
        Message msg = Message.obtain(handler, r);
        msg.what = what;
        // Removal happens now and the replacement is due t ms later, so an earlier pending message
        // is dropped even if it would have run sooner.
        handler.sendMessageDelayed(msg, t);
    }

    /**
     * execute 执行方法
     *
     * @param t 线程对象
     */
    public void execute(Runnable t) {
        // These tasks run on the pool threads, never on the named looper threads.
        executor.execute(t);
    }
}
