/*
 * Extends the activity map to track which activity is in front, and turns activity callbacks into
 * LifecycleManager states. A resumed activity whose canonical class name passes
 * ActivityClassFilter becomes foregroundHash; any other resumed activity becomes
 * otherForegroundHash, and getCurrentActivity prefers the first. After the base class updates the
 * map, state changes follow. The first activity seen gives 3, and a resumed filtered activity
 * gives 4. That activity's pause gives 5 and its stop gives 7, and an empty map gives 6. While the
 * manager is at 1 none of these apply. On state 2 the tracker unregisters itself and catches up by
 * pushing 3 and 4.
 */
package com.vivo.unionsdk.lifecycle.tracker;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.app.Activity;
import android.util.SparseArray;

import com.vivo.unionsdk.ActivityClassFilter;
import com.vivo.unionsdk.lifecycle.LifecycleListener;
import com.vivo.unionsdk.lifecycle.LifecycleManager;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;

public class ActivityStackTracker extends ActivityTracker implements LifecycleListener {
    /**
     * Both fields hold Activity.hashCode() values, which are the same keys used in the map, and
     * both are 0 until they are set.
     */
    private int foregroundHash;
    private int otherForegroundHash;

    /**
     * Entries already in the map are kept. Among restored entries with mState 3, the one at the
     * highest index becomes foregroundHash. Adding this tracker as a listener then starts a replay
     * on the UI thread.
     */
    public void restoreActivities(SparseArray<ActivityInfo> sparseArray) {
        for (int i = 0; i < sparseArray.size(); i++) {
            int keyAt = sparseArray.keyAt(i);
            LOG.d(XorDecoder.decode(new byte[]{}, 5), XorDecoder.decode(new byte[]{}, 124) + keyAt);
            if (this.activities.get(keyAt) == null) {
                this.activities.put(keyAt, sparseArray.valueAt(i));
                if (sparseArray.valueAt(i).mState == 3) {
                    this.foregroundHash = keyAt;
                }
            }
        }
        LifecycleManager.getInstance().addListener(this);
    }

    public Activity getCurrentActivity() {
        // When the foreground activity has been destroyed, its entry is gone and the lookup falls
        // back to the other resumed activity.
        ActivityInfo activityInfo = this.activities.get(this.foregroundHash);
        LOG.d(XorDecoder.decode(new byte[]{}, 112), StringDecoder.decode(new byte[]{}, 220) + this.foregroundHash + XorDecoder.decode(new byte[]{}, 171) + activityInfo);
        if (activityInfo != null) {
            return activityInfo.mActivity;
        }
        ActivityInfo activityInfo2 = this.activities.get(this.otherForegroundHash);
        if (activityInfo2 != null) {
            return activityInfo2.mActivity;
        }
        return null;
    }

    @Override
    public void updateActivityState(Activity activity, int state) {
        int hashCode = activity.hashCode();
        // Read before the base class inserts this activity, so it is true only for the first
        // callback into an empty map.
        boolean wasEmpty = this.activities.size() == 0;
        boolean stopped = false;
        boolean paused = false;
        if (state == 3) {
            if (ActivityClassFilter.matches(activity.getClass().getCanonicalName())) {
                LOG.d(StringDecoder.decode(new byte[]{}, 205), XorDecoder.decode(new byte[]{}, 50));
                this.foregroundHash = hashCode;
            } else {
                LOG.d(StringDecoder.decode(new byte[]{}, 5), StringDecoder.decode(new byte[]{}, 7));
                this.otherForegroundHash = hashCode;
            }
        } else {
            // A pause or stop counts only when it belongs to the filtered foreground activity;
            // other activities leave both flags false.
            if (this.foregroundHash == hashCode && state == 5) {
                LOG.d(XorDecoder.decode(new byte[]{}, 47), XorDecoder.decode(new byte[]{}, 111));
                stopped = true;
            } else if (this.foregroundHash == hashCode && state == 4) {
                LOG.d(StringDecoder.decode(new byte[]{}, 108), XorDecoder.decode(new byte[]{}, 253));
                paused = true;
            }
        }
        LOG.i(StringDecoder.decode(new byte[]{}, 247), XorDecoder.decode(new byte[]{}, 38) + hashCode + XorDecoder.decode(new byte[]{}, 14) + state);
        super.updateActivityState(activity, state);
        // While the state is 1 the map is still kept up to date, so onStateChanged(2) can derive
        // the missing states later.
        if (LifecycleManager.getInstance().getState() == 1) {
            return;
        }
        // These calls run in order. For example, with the manager at 2, creating the first
        // activity gives 3. Later, resuming a filtered activity gives 4.
        if (wasEmpty) {
            LifecycleManager.getInstance().setState(3);
        }
        if (stopped) {
            LifecycleManager.getInstance().setState(7);
        }
        if (paused) {
            LifecycleManager.getInstance().setState(5);
        } else if (state == 3 && ActivityClassFilter.matches(activity.getClass().getCanonicalName())) {
            LifecycleManager.getInstance().setState(4);
        }
        // Only a destroy removes an entry, so this fires when the last tracked activity is
        // destroyed.
        if (this.activities.size() == 0) {
            LifecycleManager.getInstance().setState(6);
        }
    }

    @Override
    public void onStateChanged(int state) {
        // The tracker removes itself at the first 2, so later 2s are ignored. setState iterates
        // over a copy, so removing itself here does not break that loop.
        if (state == 2) {
            LifecycleManager.getInstance().removeListener(this);
            if (this.activities.size() > 0) {
                LifecycleManager.getInstance().setState(3);
            }
            if (this.activities.get(this.foregroundHash) != null) {
                LifecycleManager.getInstance().setState(4);
            }
        }
    }
}
