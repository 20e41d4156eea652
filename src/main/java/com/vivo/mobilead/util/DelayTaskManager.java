package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdVideoInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Delayed exposure reports of an ad view, keyed by the view's show time (or the view): a report runs
 * after the ad's exposure delay, at once when the ad is clicked first, and never once cancelled.
 */
public class DelayTaskManager {
    private static final DelayTaskManager INSTANCE = new DelayTaskManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Object, Runnable> tasks = new HashMap<>();

    public static DelayTaskManager getInstance() {
        return INSTANCE;
    }

    public synchronized void schedule(Object key, final Runnable task, int delayMs, AdModel ad) {
        cancel(key);
        final Object k = key;
        Runnable wrapper = new Runnable() {
            @Override
            public void run() {
                Runnable own;
                synchronized (DelayTaskManager.this) {
                    own = tasks.remove(k);
                }
                if (own != null) task.run();
            }
        };
        tasks.put(key, wrapper);
        handler.postDelayed(wrapper, Math.max(0, delayMs));
    }

    public void schedule(View view, AdVideoInfo info, Runnable task) {
        schedule(view, task, info == null ? 0 : info.getExposureDelay(), null);
    }

    public void postDelayedExposure(View view, AdVideoInfo info, Runnable task) {
        schedule(view, info, task);
    }

    public synchronized void cancel(Object key) {
        Runnable task = tasks.remove(key);
        if (task != null) handler.removeCallbacks(task);
    }

    public void cancelDelay(Object key) {
        cancel(key);
    }

    public void remove(Object key) {
        cancel(key);
    }

    /** The ad was clicked before its exposure report ran: the report runs now. */
    public void markClicked(Object key) {
        Runnable task;
        synchronized (this) {
            task = tasks.get(key);
            if (task != null) handler.removeCallbacks(task);
        }
        if (task != null) task.run();
    }

    public void onClicked(Object key) {
        markClicked(key);
    }
}
