package com.vivo.mobilead.lottie.keyframe;

/**
 * The frame information that a ValueProvider is asked for a value with.
 */
public class ValueCallback<T> {
    public float startFrame;
    public float endFrame;
    public T startValue;
    public T endValue;
    public float linearKeyframeProgress;
    public float interpolatedKeyframeProgress;
    public float overallProgress;

    public ValueCallback<T> getValue(float startFrame, float endFrame, T startValue, T endValue,
                                     float linearKeyframeProgress, float interpolatedKeyframeProgress,
                                     float overallProgress) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.startValue = startValue;
        this.endValue = endValue;
        this.linearKeyframeProgress = linearKeyframeProgress;
        this.interpolatedKeyframeProgress = interpolatedKeyframeProgress;
        this.overallProgress = overallProgress;
        return this;
    }
}
