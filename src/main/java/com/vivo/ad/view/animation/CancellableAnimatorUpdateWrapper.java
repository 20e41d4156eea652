/*
 * Wraps an animator update listener so that its updates can be silenced by setting a cancelled
 * flag, without removing the listener from the animator.
 */
package com.vivo.ad.view.animation;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

public class CancellableAnimatorUpdateWrapper implements ValueAnimator.AnimatorUpdateListener {
    private ValueAnimator.AnimatorUpdateListener mListener;
    private boolean mCancelled = false;

    public CancellableAnimatorUpdateWrapper(ValueAnimator.AnimatorUpdateListener listener) {
        this.mListener = listener;
    }

    public boolean isCancelled() {
        return mCancelled;
    }

    @Override
    public void onAnimationUpdate(@NonNull ValueAnimator animation) {
        // Once cancelled, every update is dropped until the flag is cleared again; a null wrapped
        // listener also turns updates into no-ops.
        if (mCancelled) {
            return;
        }
        if (mListener != null) {
            mListener.onAnimationUpdate(animation);
        }
    }

    public void setCancelled(boolean cancelled) {
        this.mCancelled = cancelled;
    }
}
