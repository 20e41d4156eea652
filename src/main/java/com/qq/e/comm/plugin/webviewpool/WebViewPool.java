/*
 * Keeps reusable PooledWebView instances in per-policy queues inside a process-wide singleton.
 * obtain polls a queue and rebinds the pooled view's MutableContextWrapper to the caller's
 * context, or creates a fresh view if the queue is empty. recycle resets a view, points its
 * wrapper at the application context and queues it, up to maxPoolSize per id, destroying it
 * otherwise. clearPool runs on the UI thread and destroys either every pooled view or one given
 * instance.
 */
package com.qq.e.comm.plugin.webviewpool;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;

import config.ConfigManager;
import config.SDKSettings;
import util.Logger;
import util.RecycleMonitor;
import util.ThreadUtils;

public class WebViewPool {

    public static final class WebViewPoolHolder {

        /**
         * Holder idiom: INSTANCE is built when the holder class is first used, which getInstance
         * triggers.
         */
        public static final WebViewPool INSTANCE = new WebViewPool();

        public static WebViewPool get() {
            return INSTANCE;
        }
    }

    public static WebViewPool getInstance() {
        return WebViewPoolHolder.get();
    }

    /**
     * One FIFO queue per policies id; recycle creates each queue the first time that id is seen.
     */
    public final Map<String, Queue<PooledWebView>> pool = new ConcurrentHashMap<>();

    public final PooledWebView createWebView(Context context) {
        PooledWebView webViewWrapper = null;
        try {
            // Wrapping in MutableContextWrapper lets obtain and recycle swap the base context
            // later, and recycle refuses any view without it.
            webViewWrapper = new PooledWebView(new MutableContextWrapper(context));
        } catch (Resources.NotFoundException e) {
            // 资源找不到时换一个 Context 重新创建
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // This retry runs only for Resources.NotFoundException. Below API 23 it uses a
                // configuration context derived from the given one, otherwise the application
                // context; other exceptions, or a failed retry, propagate.
                webViewWrapper = new PooledWebView(new MutableContextWrapper(
                        context.createConfigurationContext(new Configuration())));
            } else {
                webViewWrapper = new PooledWebView(
                        new MutableContextWrapper(context.getApplicationContext()));
            }
        }
        return webViewWrapper;
    }

    /**
     * @param webview just one webview for pool clear if webview is not null
     */
    public void clearPool(final WebView webview) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (pool.isEmpty()) {
                    return;
                }
                for (Map.Entry<String, Queue<PooledWebView>> queueEntry : pool.entrySet()) {
                    Queue<PooledWebView> queue = queueEntry.getValue();
                    if (queue == null || queue.isEmpty()) {
                        continue;
                    }

                    for (PooledWebView r : queue) {
                        // With a null argument, every non-null entry in every queue is destroyed;
                        // with a view, only entries that are that same instance, compared by
                        // reference, are destroyed.
                        if ((webview == null && r != null) || (webview != null && r == webview)) {
                            r.destroy();
                        }
                    }
                    if (webview != null) {
                        queue.remove(webview);
                    }
                }
                // Only the clear-all case empties the map; a targeted clear leaves the queues and
                // their keys in place.
                if (webview == null) {
                    pool.clear();
                }
            }
        });
    }

    public void recycle(PooledWebView r, String policiesId) {
        if (r == null) {
            return;
        }
        // A view is pooled only if it has a non-empty policies id, a MutableContextWrapper context
        // and canRecycle true. Otherwise it is destroyed and still reported to RecycleMonitor.
        if (TextUtils.isEmpty(policiesId) || !(r.getContext()
                instanceof MutableContextWrapper) || !r.canRecycle()) {
            r.destroy();
            // 回收失败
            RecycleMonitor.onRecycle(r);
            return;
        }
        Queue<PooledWebView> queue = pool.get(policiesId);
        if (queue == null) {
            queue = new LinkedList<PooledWebView>();
            pool.put(policiesId, queue);
        }
        // A view already in the queue returns early without being reported to RecycleMonitor.
        if (queue.contains(r)) {
            return;
        }
        // Example: with maxPoolSize 3 and three views already queued for an id, a fourth is
        // destroyed instead; the monitor is told in both branches.
        if (queue.size() < maxPoolSize) {
            MutableContextWrapper context = (MutableContextWrapper) r.getContext();
            // Switching the base to the application context drops the wrapper's reference to the
            // context it was obtained with while the view sits in the pool.
            context.setBaseContext(context.getApplicationContext());
            r.setRecycled(true);
            r.reset();
            queue.offer(r);
            Logger.debug("Webview复用：加入回收池");
        } else {
            r.destroy();
        }
        RecycleMonitor.onRecycle(r);
    }

    public PooledWebView obtain(Context context, String policiesId) {
        PooledWebView webView = null;
        Queue<PooledWebView> queue = pool.get(policiesId);
        if (queue != null && !queue.isEmpty()) {
            // The oldest recycled view for this id is reused first.
            webView = queue.poll();
        }
        // A pooled view is rebound to the caller's context, while a newly created one is already
        // wrapped around it.
        if (webView == null) {
            webView = createWebView(context);
        } else {
            ((MutableContextWrapper) webView.getContext()).setBaseContext(context);
        }
        return webView;
    }


    public int maxPoolSize;

    public WebViewPool() {
        SDKSettings sdkSettings = ConfigManager.getInstance().getSdkSettings();

        // Read once at construction. A value of 0 or less makes recycle destroy every view that
        // passes the other checks, since queue.size() < maxPoolSize never holds.
        maxPoolSize = sdkSettings.getMaxWebviewPoolSize();
    }

}
