/*
 * Describes one segment of an animated property, moving from startValue to endValue between
 * startFrame and endFrame and eased by the interpolator. The progress methods turn frames into
 * fractions of the composition's duration and cache the results in sentinel-initialized fields.
 * The typed getters unbox the start and end values once and reuse them. The single-value
 * constructor builds a static keyframe that covers progress 0 to 1 with no interpolator, so isHold
 * reports true.
 */
package com.vivo.mobilead.lottie.keyframe;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.vivo.mobilead.lottie.LottieComposition;

public class Keyframe<T> {

    private final LottieComposition composition;
    public final T startValue;
    public T endValue;
    public final Interpolator interpolator;
    public final float startFrame;
    public Float endFrame;

    /**
     * Float.MIN_VALUE marks "not yet computed"; a result equal to it would simply be recomputed on
     * the next call.
     */
    private float startProgress = Float.MIN_VALUE;
    private float endProgress = Float.MIN_VALUE;

    @SuppressWarnings("WeakerAccess")
    public PointF pathCp1 = null;
    @SuppressWarnings("WeakerAccess")
    public PointF pathCp2 = null;

    public Keyframe(LottieComposition composition, T startValue, T endValue,
                    Interpolator interpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * With no composition, getStartProgress returns 0 and getEndProgress returns 1, so this
     * keyframe spans the whole animation.
     */
    public Keyframe(T value) {
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    public boolean containsProgress(float progress) {
        // Half-open range: a progress equal to the end belongs to the next keyframe, not this one.
        return progress >= getStartProgress() && progress < getEndProgress();
    }

    public float getStartProgress() {
        if (composition == null) {
            return 0f;
        }

        if (startProgress == Float.MIN_VALUE) {
            // Example: with a composition start frame of 0, a duration of 60 frames and startFrame
            // 30, this gives 30 / 60 = 0.5.
            startProgress = (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
        }
        return startProgress;
    }

    public float getEndProgress() {
        if (composition == null) {
            return 1f;
        }

        if (endProgress == Float.MIN_VALUE) {
            // A null endFrame means the keyframe runs to the end of the composition.
            if (endFrame == null) {
                endProgress = 1f;
            } else {
                float startProgress = getStartProgress();
                // Example: with startFrame 30, endFrame 45 and a duration of 60, this gives 0.5 +
                // 15 / 60 = 0.75.
                endProgress = startProgress + (endFrame - startFrame) / composition.getDurationFrames();
            }
        }
        return endProgress;
    }

    /**
     * Whether the start value should be held for the duration of this keyframe.
     */
    public boolean isHold() {
        return interpolator == null;
    }

    /**
     * The odd constant is a "not cached" sentinel; the cast throws ClassCastException if T is not
     * Float.
     */
    private float cachedStartFloat = -3987645.8f;
    private float cachedEndFloat = -3987645.8f;

    public float getStartFloatValue() {
        if (cachedStartFloat == -3987645.8f) {
            cachedStartFloat = (Float) startValue;
        }
        return cachedStartFloat;
    }

    public float getEndFloatValue() {
        if (cachedEndFloat == -3987645.8f) {
            cachedEndFloat = (Float) endValue;
        }
        return cachedEndFloat;
    }

    /**
     * Same sentinel approach for Integer values; the cast fails if T is not Integer.
     */
    private int cachedStartInt = 784923401;
    private int cachedEndInt = 784923401;

    public int getStartIntValue() {
        if (cachedStartInt == 784923401) {
            cachedStartInt = (Integer) startValue;
        }
        return cachedStartInt;
    }

    public int getEndIntValue() {
        if (cachedEndInt == 784923401) {
            cachedEndInt = (Integer) endValue;

        }
        return cachedEndInt;
    }

    @Override
    public String toString() {
        return renbezo.codec.XorDecoder.decodeXor(new byte[]{}, 32) + startValue + renbezo.codec.StringDecoder.decodeString(new byte[]{}, 24) + endValue + renbezo.codec.XorDecoder.decodeXor(new byte[]{}, 220) + startFrame + renbezo.codec.XorDecoder.decodeXor(new byte[]{}, 194) + endFrame + renbezo.codec.XorDecoder.decodeXor(new byte[]{}, 193) + interpolator + '}';
    }

}
