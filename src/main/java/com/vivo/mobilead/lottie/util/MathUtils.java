package com.vivo.mobilead.lottie.util;

/**
 * Arithmetic for trimming animation paths.
 */
public final class MathUtils {
    private MathUtils() {
    }

    /** @return the value brought into [0, length): 2.4 of 1 is 0.4, -0.25 of 1 is 0.75 */
    public static float wrap(float value, float length) {
        float wrapped = value % length;
        return wrapped < 0 ? wrapped + length : wrapped;
    }
}
