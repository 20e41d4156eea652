/*
 * Wraps another animator update listener and passes each frame update on to it unless paused, so
 * the animator keeps running while the wrapped listener sees no frames.
 */
package com.vivo.ad.view.animation;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

public class PausableUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private ValueAnimator.AnimatorUpdateListener listener;
        private boolean paused = false;

        public PausableUpdateListener(ValueAnimator.AnimatorUpdateListener listener) {
            this.listener = listener;
        }

        public void setPaused(boolean paused) {
            this.paused = paused;
        }

        @Override
        public void onAnimationUpdate(@NonNull ValueAnimator animation) {
            // While paused, frames are dropped and not queued, so resuming does not replay the
            // missed updates; the next frame just carries the animator's current value.
            if (paused) {
                return;
            }
            if (listener != null) {
                listener.onAnimationUpdate(animation);
            }
        }
    }
