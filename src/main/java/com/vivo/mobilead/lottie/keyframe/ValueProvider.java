/*
 * Supplies a value for an animated property. getInterpolatedValue passes the keyframe arguments to
 * its own ValueCallback and hands the result to getValue, and the base getValue ignores that
 * argument and returns the public value field, which is null until it is set. setAnimation only
 * records the animation.
 */
package com.vivo.mobilead.lottie.keyframe;

import com.vivo.mobilead.lottie.animation.keyframe.BaseKeyframeAnimation;

public class ValueProvider<T> {

    private final ValueCallback<T> callback = new ValueCallback<>();

    public T value = null;

    @SuppressWarnings("WeakerAccess")
    public final T getInterpolatedValue(float startFrame, float endFrame, T startValue, T endValue, float linearKeyframeProgress, float interpolatedKeyframeProgress, float overallProgress) {
        return getValue(callback.getValue(startFrame, endFrame, startValue, endValue, linearKeyframeProgress, interpolatedKeyframeProgress, overallProgress));
    }

    public T getValue(ValueCallback<T> valueCallback) {
        return value;
    }

    private BaseKeyframeAnimation<?, ?> animation;

    public final void setAnimation(BaseKeyframeAnimation<?, ?> animation) {
        this.animation = animation;
    }
}
