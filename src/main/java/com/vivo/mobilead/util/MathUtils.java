/*
 * Compares floating-point values approximately: two values count as equal when their absolute
 * difference is at most a tolerance, by default 0.000001.
 */
package com.vivo.mobilead.util;

public final class MathUtils {

    private MathUtils() {

    }

    private static final double MIN_DIFF_DOUBLE = 0.000001d;

    private static final double MIN_DIFF_FLOAT = 0.000001d;

    public static boolean doubleEquals(double f1, double f2) {
        return doubleEquals(f1, f2, MIN_DIFF_DOUBLE);
    }

    public static boolean floatEquals(float f1, float f2) {
        return floatEquals(f1, f2, MIN_DIFF_FLOAT);
    }

    public static boolean doubleEquals(double f1, double f2, double diff) {
        return Math.abs(f1 - f2) <= diff;
    }

    public static boolean floatEquals(float f1, float f2, double diff) {
        // The subtraction runs in float precision before the comparison with the double tolerance,
        // so 0.1f and 0.1000005f compare equal.
        return Math.abs(f1 - f2) <= diff;
    }
}
