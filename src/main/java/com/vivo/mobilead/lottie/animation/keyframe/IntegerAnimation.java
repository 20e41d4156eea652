package com.vivo.mobilead.lottie.animation.keyframe;

import com.vivo.mobilead.lottie.keyframe.Keyframe;

import java.util.List;

/**
 * An integer property: linear between the keyframe's start and end value.
 */
public class IntegerAnimation extends BaseKeyframeAnimation<Integer, Integer> {
    public IntegerAnimation(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    public Integer getValue(Keyframe<Integer> keyframe, float keyframeProgress) {
        int start = keyframe.startValue == null ? 0 : keyframe.startValue;
        int end = keyframe.endValue == null ? start : keyframe.endValue;
        return Math.round(start + (end - start) * keyframeProgress);
    }

    public int getIntValue() {
        Integer value = getValue();
        return value == null ? 0 : value;
    }
}
