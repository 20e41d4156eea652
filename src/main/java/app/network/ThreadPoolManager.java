package app.network;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The background threads of the analytics uploads. */
public final class ThreadPoolManager {
    private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();

    private final ExecutorService executor = Executors.newCachedThreadPool();

    private ThreadPoolManager() {
    }

    public static ThreadPoolManager getInstance() {
        return INSTANCE;
    }

    public void execute2(Runnable task) {
        executor.execute(task);
    }
}
