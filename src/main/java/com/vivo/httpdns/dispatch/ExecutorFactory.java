/*
 * Supplies cached thread pools for dispatch work, where every thread comes from
 * createThreadFactory with one fixed name and a chosen daemon flag.
 */
package com.vivo.httpdns.dispatch;

import renbezo.codec.StringDecoder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorFactory {

    /**
     * 创建线程池
     * 核心线程数为0
     * 只要有任务，就会创建单独的线程执行
     * 60秒后没有任务，自动释放线程
     */
    public synchronized static ExecutorService newExecutor() {
        // The SynchronousQueue holds no tasks, so each submit either hands off to an idle thread
        // or starts a new one up to Integer.MAX_VALUE. Tasks never wait in a queue.
        return new ThreadPoolExecutor(
                0,
                Integer.MAX_VALUE,
                60L,
                TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(),
                createThreadFactory(StringDecoder.decode(new byte[]{}, 53), false)
        );
    }

    /**
     * 创建线程工厂
     */
    public static ThreadFactory createThreadFactory(final String name, final boolean daemon) {
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                // All threads share the same name. newExecutor passes false, so its threads are
                // non-daemon and do not let the process exit while they run.
                Thread thread = new Thread(runnable, name);
                thread.setDaemon(daemon);
                return thread;
            }
        };
    }

}
