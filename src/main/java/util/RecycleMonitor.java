package util;

import com.qq.e.comm.plugin.webviewpool.PooledWebView;

/** Counts the web views given back to the pool: those kept for reuse and those destroyed. */
public final class RecycleMonitor {
    private static int pooled;
    private static int dropped;

    private RecycleMonitor() {
    }

    public static synchronized void onRecycle(PooledWebView view) {
        if (view.isRecycled()) {
            pooled++;
        } else {
            dropped++;
        }
        Logger.debug("recycled: pooled " + pooled + ", dropped " + dropped);
    }
}
