package com.vivo.mobilead.lottie.animation.keyframe;

import com.vivo.mobilead.lottie.keyframe.Keyframe;

import java.util.List;

/**
 * A property animated along keyframes: the value at the current progress (0..1 of the composition).
 */
public abstract class BaseKeyframeAnimation<K, A> {
    public final List<? extends Keyframe<K>> keyframes;
    public float progress;

    public BaseKeyframeAnimation(List<? extends Keyframe<K>> keyframes) {
        this.keyframes = keyframes;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public Keyframe<K> getCurrentKeyframe() {
        Keyframe<K> found = null;
        for (Keyframe<K> keyframe : keyframes) {
            found = keyframe;
            if (keyframe.containsProgress(progress)) {
                break;
            }
        }
        return found;
    }

    public abstract A getValue(Keyframe<K> keyframe, float keyframeProgress);

    public A getValue() {
        Keyframe<K> keyframe = getCurrentKeyframe();
        if (keyframe == null) {
            return null;
        }
        float span = keyframe.getEndProgress() - keyframe.getStartProgress();
        float local = span <= 0 ? 0 : (progress - keyframe.getStartProgress()) / span;
        return getValue(keyframe, Math.max(0, Math.min(1, local)));
    }
}
