/*
 * Singleton holding three executors: a fixed pool of two threads, a cached pool and a
 * single-thread serial executor. executeOn picks one by number (1 serial, 2 cached, 3 fixed pool)
 * and drops the task without notice for any other number. execute(Task) always uses the cached
 * pool. Runnables are wrapped in a Task that sleeps for the requested delay on the pool thread
 * before running, so a delayed task holds a thread while it waits.
 */
package app.task;

import app.assetcache.LogUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

public class TaskExecutor {

    public ExecutorService parallelExecutor = null;
    public ExecutorService cachedExecutor = null;
    public ExecutorService serialExecutor = null;

    public static TaskExecutor getInstance() {
        return SingletonHolder.getInstance();
    }

    public TaskExecutor() {
        parallelExecutor = Executors.newFixedThreadPool(2);
        cachedExecutor = Executors.newCachedThreadPool();
        serialExecutor = Executors.newSingleThreadExecutor();
    }

    public void execute(final Task task) {
        executeOn(task, 2);
    }

    public void executeDelayed(final Runnable runnable, final long delayMillis) {
        if (runnable != null) {
            Task task = new Task() {
                @Override
                public void doInBackground() {
                    // If the sleep is interrupted, the stack trace is printed and the runnable
                    // runs at once.
                    try {
                        Thread.sleep(delayMillis);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    LogUtil.logDebug(XorDecoder.decodeXor(new byte[]{-113}, 251),
                            StringDecoder.decodeString(new byte[]{}, 52) + getPriority());
                    runnable.run();
                }
            };
            // Priority is the current time in whole seconds, e.g. 12345678 ms becomes 12345. It is
            // only logged and does not affect execution order.
            int p = new Long(System.currentTimeMillis() / 1000).intValue();
            task.setPriority(p);

            execute(task);
        }
    }

    public void execute(final Runnable runnable) {
        executeDelayed(runnable, 0);
    }

    public void executeOn(final Task task, int executor) {
        ExecutorService index = null;
        switch (executor) {
            case 1:
                index = serialExecutor;
                break;
            case 2:
                index = cachedExecutor;
                break;
            case 3:
                index = parallelExecutor;
                break;
            default:
                return;
        }
        index.execute(task);

    }

    /**
     * The JVM initializes INSTANCE once, thread-safely, when getInstance first touches this holder
     * class.
     */
    public static final class SingletonHolder {
        public static final TaskExecutor INSTANCE = new TaskExecutor();

        public static TaskExecutor getInstance() {
            return INSTANCE;
        }
    }
}
