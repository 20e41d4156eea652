/*
 * Runs a periodic upload job on a shared timer: each tick sends stored events through the cache
 * manager, then flushes the event store.
 */
package analytics.report;

import app.analytics.storage.EventStore;
import app.assetcache.LogUtil;
import app.network.CacheManager;
import renbezo.codec.XorDecoder;

import java.util.Timer;
import java.util.TimerTask;

public class TaskScheduler {
    public Timer timer;
    public static TaskScheduler instance;

    public TaskScheduler() {
        if (timer == null) {
            timer = new Timer();
        }
    }

    public static TaskScheduler getInstance() {
        if (instance == null) {
            instance = new TaskScheduler();
        }
        return instance;
    }

    // Repeats every upload interval; the interval is given in seconds.
    public void start() {
        if (timer == null) {
            timer = new Timer();
        }
        // Delay and period are both the interval in milliseconds, so 30 seconds gives 30000; the
        // interval is read only when start runs.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                LogUtil.logDebug(XorDecoder.decodeXor(new byte[0], 31), XorDecoder.decodeXor(new byte[0], 68));
                CacheManager.getInstance().sendStoredEvents();
                EventStore.getInstance().flushEvents();
            }
        }, CacheManager.getInstance().getUploadInterval() * 1000, CacheManager.getInstance().getUploadInterval() * 1000);
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            // A cancelled Timer refuses new tasks, so clearing it lets start build a fresh one.
            timer = null;
        }
    }
}
