/*
 * Extends the Android animator listener adapter with a cancelled flag that callers can set and
 * read; nothing in this class acts on the flag itself.
 */
package com.vivo.ad.view.animation;

import android.animation.AnimatorListenerAdapter;

public class CancellableAnimatorListenerAdapter extends AnimatorListenerAdapter {
    private boolean mCancelled = false;

    public boolean isCancelled() {
        return mCancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.mCancelled = cancelled;
    }
}
