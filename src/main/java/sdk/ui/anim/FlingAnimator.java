/*
 * Drives a timed fling on the main thread: a Handler ticks every 16 ms, derives the remaining
 * fraction of the distance from elapsed time, and reports it through Listener.onProgress. Once the
 * target is passed, a decaying overshoot counter walks the value through the consecutive entries
 * of the values array, one segment at a time. onFinish fires on the first tick that schedules no
 * further tick, and a new startFling cancels the previous handler's pending ticks so that run
 * never reaches onFinish.
 */
package sdk.ui.anim;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

public class FlingAnimator {

    /**
     * Shared fallback used when no step values have ever been given; with two equal entries the
     * bounce ends on the first tick past the target.
     */
    public static float[] DEFAULT_VALUES = new float[]{
            0.0F,
            0.0F
    };

    public float friction;
    /**
     * Step values the bounce passes through; since stepIndex starts at 1, this must hold at least
     * two entries.
     */
    public float[] values;
    public int stepIndex;
    public float minVelocity;
    public float velocity;
    public float acceleration;

    private Handler activeHandler;

    public static interface Listener {
        void onFinish();
        void onProgress(float value);
    }

    /**
     * Fields are reset on each call, and any previous fling still ticking is cancelled first.
     */
    public void startFling(final float startValue, final float powerDown, final float distance, final Listener listener, float[] initialValues) {
        if (activeHandler != null) {
            activeHandler.removeCallbacksAndMessages(null);
        }
        if (initialValues != null) {
            this.values = initialValues.clone();
        }
        // Passing null keeps the array from the previous call rather than reverting to the
        // defaults.
        if (this.values == null) this.values = DEFAULT_VALUES;

        this.stepIndex = 1;
        this.velocity = 0;
        this.acceleration = 0;
        // This is the per-tick overshoot step; it shrinks by friction each tick but never below
        // 0.01, so 0.036 becomes 0.0354 after the first tick past the target.
        this.minVelocity = 0.036F;
        this.friction = 0.0006F;

        final long startTime = SystemClock.uptimeMillis();
        final Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                float time = (SystemClock.uptimeMillis() - startTime) / 1000f;
                // Uniformly accelerated motion: with startValue 1000, powerDown 0 and distance
                // 500, at 0.25 s the offset is 250 and progress is 0.5.
                float offset = startValue * time + powerDown * time * time / 2;
                float progress = (distance - offset) / distance;
                if (progress < 0) {
                    // past the target: let the overshoot decay with a shrinking step
                    acceleration -= minVelocity;
                    minVelocity -= friction;
                    if (minVelocity < 0.01f) {
                        minVelocity = 0.01f;
                    }
                    progress = acceleration;
                }
                if (progress > 0) {
                    // Still short of the target, so the handler keeps ticking and reports the
                    // remaining fraction.
                    sendEmptyMessageDelayed(0, 16);
                } else {
                    // bounce between consecutive step values until the last one is reached
                    if (values[stepIndex] >= values[stepIndex - 1]) {
                        progress = values[stepIndex - 1] + (-progress) - velocity;
                        if (progress >= values[stepIndex]) {
                            progress = values[stepIndex];
                            velocity += Math.abs(values[stepIndex] - values[stepIndex - 1]);
                            stepIndex++;
                        }
                        if (stepIndex < values.length) {
                            sendEmptyMessageDelayed(0, 16);
                        }
                    } else {
                        progress = values[stepIndex - 1] + progress + velocity;
                        if (progress <= values[stepIndex]) {
                            progress = values[stepIndex];
                            velocity += Math.abs(values[stepIndex] - values[stepIndex - 1]);
                            stepIndex++;
                        }
                        if (stepIndex < values.length) {
                            sendEmptyMessageDelayed(0, 16);
                        }
                    }
                }
                listener.onProgress(distance * progress);
                // The last step schedules no new message, so this detects completion and calls
                // onFinish exactly once per uninterrupted run.
                if (!hasMessages(0)) {
                    listener.onFinish();
                }
            }
        };
        activeHandler = handler;
        handler.sendEmptyMessageDelayed(0, 16);
    }

}
