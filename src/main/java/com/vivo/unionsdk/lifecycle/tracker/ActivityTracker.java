/*
 * Mirrors activity lifecycle callbacks into a SparseArray keyed by Activity.hashCode(). Created,
 * started, resumed, paused, stopped and destroyed map to states 1 through 6. Every callback goes
 * through updateActivityState, which subclasses override, calling super to keep the map.
 */
package com.vivo.unionsdk.lifecycle.tracker;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;

public class ActivityTracker {
    /**
     * Public and returned as is by getActivities, so callers share and can change this map. Two
     * activities with equal hashCode values would share one entry.
     */
    public SparseArray<ActivityInfo> activities = new SparseArray<>();
    /**
     * Save-instance-state is the one callback that does not reach updateActivityState.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            ActivityTracker.this.updateActivityState(activity, 1);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            ActivityTracker.this.updateActivityState(activity, 2);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            ActivityTracker.this.updateActivityState(activity, 3);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            ActivityTracker.this.updateActivityState(activity, 4);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            ActivityTracker.this.updateActivityState(activity, 5);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            ActivityTracker.this.updateActivityState(activity, 6);
        }
    };

    /**
     * The application context is cast to Application, so a context that does not give one throws
     * ClassCastException.
     */
    public void register(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
    }

    public void unregister(Context context) {
        ((Application) context.getApplicationContext()).unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
    }

    /**
     * A destroy removes the entry, and any other state updates mState in place or creates an
     * entry. For example, an activity first seen at pause gets a new entry with state 4; when it
     * later resumes, the same entry becomes 3.
     */
    public void updateActivityState(Activity activity, int state) {
        int hashCode = activity.hashCode();
        LOG.d(StringDecoder.decode(new byte[]{}, 163), XorDecoder.decode(new byte[]{}, 21) + hashCode + StringDecoder.decode(new byte[]{}, 166) + state);
        if (state == 6) {
            this.activities.remove(hashCode);
            return;
        }
        if (this.activities.get(hashCode) != null) {
            this.activities.get(hashCode).mState = state;
        } else {
            this.activities.put(hashCode, new ActivityInfo(activity, state));
        }
    }

    public SparseArray<ActivityInfo> getActivities() {
        return this.activities;
    }
}
