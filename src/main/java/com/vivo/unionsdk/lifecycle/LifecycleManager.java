/*
 * Holds one process-wide integer lifecycle state, which starts at 1, and passes each change to
 * registered listeners. The single instance comes from a holder class and so is built on first
 * use. A listener added late gets the earlier states replayed on the UI thread. setState instead
 * notifies at once, on whatever thread calls it. startTracking hooks an ActivityStackTracker into
 * the Application and seeds it with already-known activities; the tracker then adds itself as a
 * listener and feeds states back through setState.
 */
package com.vivo.unionsdk.lifecycle;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.vivo.unionsdk.lifecycle.tracker.ActivityStackTracker;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class LifecycleManager {
    /**
     * Starts at 1, so a listener added before any setState gets a replay of only 1.
     */
    private int state = 1;
    private List<LifecycleListener> listeners = new ArrayList();
    private ActivityStackTracker tracker = new ActivityStackTracker();

    public static LifecycleManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public int getState() {
        return this.state;
    }

    public void removeListener(LifecycleListener lifecycleListener) {
        this.listeners.remove(lifecycleListener);
    }

    private LifecycleManager() {
    }

    // Replays the states up to the current one to a newly added listener.
    private void notifyListenerOnUiThread(final LifecycleListener lifecycleListener) {
        // Read now rather than inside the task, so the replay matches the state at the time of the
        // add even if setState runs before the UI task. For example, 5 replays 1, 2, 3; 6 replays
        // 1, 2; and 7 replays only 1.
        final int currentState = this.state;
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                lifecycleListener.onStateChanged(1);
                if (currentState == 2 || currentState == 6) {
                    lifecycleListener.onStateChanged(2);
                }
                if (currentState == 3 || currentState == 5) {
                    lifecycleListener.onStateChanged(2);
                    lifecycleListener.onStateChanged(3);
                }
                if (currentState == 4) {
                    lifecycleListener.onStateChanged(2);
                    lifecycleListener.onStateChanged(3);
                    lifecycleListener.onStateChanged(4);
                }
            }
        });
    }

    /**
     * Callbacks are registered before the restore. Entries the callbacks add in between are kept
     * over restored ones, because restoreActivities skips keys already present.
     */
    public void startTracking(Context context, SparseArray<ActivityInfo> sparseArray) {
        this.tracker.register(context);
        this.tracker.restoreActivities(sparseArray);
    }

    public Activity getCurrentActivity() {
        return this.tracker.getCurrentActivity();
    }

    /**
     * A listener that is already present is not added twice, but it still gets a second replay.
     */
    public void addListener(LifecycleListener lifecycleListener) {
        if (!this.listeners.contains(lifecycleListener)) {
            this.listeners.add(lifecycleListener);
        }
        notifyListenerOnUiThread(lifecycleListener);
    }

    public void setState(int newState) {
        // A repeated value is logged and dropped, so listeners never get the same state twice in a
        // row.
        if (this.state == newState) {
            LOG.d(StringDecoder.decode(new byte[]{}, 99), XorDecoder.decode(new byte[]{}, 181) + newState);
            return;
        }
        this.state = newState;
        LOG.d(StringDecoder.decode(new byte[]{}, 14), XorDecoder.decode(new byte[]{}, 101) + newState);
        // The loop runs over a copy, so a listener may remove itself during the call without a
        // ConcurrentModificationException; ActivityStackTracker does this on state 2. A listener
        // that calls setState from here starts a nested round of notifications.
        for (LifecycleListener lifecycleListener : new ArrayList<>(this.listeners)) {
            lifecycleListener.onStateChanged(newState);
        }
    }

    public static class InstanceHolder {
        private static final LifecycleManager instance = new LifecycleManager();

        public static LifecycleManager getInstance() {
            return instance;
        }
    }
}
