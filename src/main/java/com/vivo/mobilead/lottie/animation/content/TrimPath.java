package com.vivo.mobilead.lottie.animation.content;

import com.vivo.mobilead.lottie.animation.keyframe.BaseKeyframeAnimation;

/**
 * A trim of a shape's path: start and end in percent, offset in degrees.
 */
public class TrimPath {
    private final boolean hidden;
    private final BaseKeyframeAnimation<?, ?> start;
    private final BaseKeyframeAnimation<?, ?> end;
    private final BaseKeyframeAnimation<?, ?> offset;

    public TrimPath(boolean hidden, BaseKeyframeAnimation<?, ?> start, BaseKeyframeAnimation<?, ?> end,
                    BaseKeyframeAnimation<?, ?> offset) {
        this.hidden = hidden;
        this.start = start;
        this.end = end;
        this.offset = offset;
    }

    public boolean isHidden() {
        return hidden;
    }

    public BaseKeyframeAnimation<?, ?> getStart() {
        return start;
    }

    public BaseKeyframeAnimation<?, ?> getEnd() {
        return end;
    }

    public BaseKeyframeAnimation<?, ?> getOffset() {
        return offset;
    }
}
