package com.vivo.mobilead.lottie.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.vivo.mobilead.lottie.LottieLog;
import com.vivo.mobilead.lottie.animation.content.TrimPath;
import com.vivo.mobilead.lottie.animation.keyframe.IntegerAnimation;

import java.io.Closeable;

public final class LottieUtils {

    private static final PathMeasure pathMeasure = new PathMeasure();
    private static final Path segmentPath = new Path();
    private static final Path tempSegmentPath = new Path();
    private static final float[] matrixPoints = new float[4];

    private static final float SQRT2 = (float) Math.sqrt(2);


    private static float density = -1;

    public static float getDensity() {
        if (density == -1) {
            DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
            density = displayMetrics.density;
        }
        return density;
    }

    /**
     * API 17 及以上从 Settings.Global 读取，低版本从 Settings.System 读取。
     * 参数 1f 是默认值，如果找不到对应的设置项，则返回这个默认值
     */
    public static float getSettingFloat(Context context) {

        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ?
                Settings.Global.getFloat(context.getContentResolver(), renbezo.codec.StringDecoder.decodeString(new byte[]{}, 53), 1f) :
                Settings.System.getFloat(context.getContentResolver(), renbezo.codec.XorDecoder.decodeXor(new byte[]{}, 185), 1f);
    }

    /**
     * 从Matrix中取SQRT2点x点y坐标，然后计算与原点的直线距离，将结果除2得到矩阵的平均缩放比例。
     */
    public static float getMatrixScale(Matrix matrix) {
        matrixPoints[0] = 0;
        matrixPoints[1] = 0;
        matrixPoints[2] = SQRT2;
        matrixPoints[3] = SQRT2;
        matrix.mapPoints(matrixPoints);
        float dx = matrixPoints[2] - matrixPoints[0];
        float dy = matrixPoints[3] - matrixPoints[1];
        return (float) Math.hypot(dx, dy) / 2;
    }

    // Combines the non-zero values multiplicatively into a hash code.
    public static int hashFloats(float x1, float x2, float x3, float x4) {
        int result = 17;

        if (x1 != 0.0f) {
            result = (int) (31 * result * x1);
        }

        if (x2 != 0.0f) {
            result = (int) (31 * result * x2);
        }

        if (x3 != 0.0f) {
            result = (int) (31 * result * x3);
        }

        if (x4 != 0.0f) {
            result = (int) (31 * result * x4);
        }

        return result;
    }

    public static Bitmap resizeBitmap(Bitmap bitmap, int destWidth, int destHeight) {
        if (bitmap.getWidth() == destWidth && bitmap.getHeight() == destHeight) {
            return bitmap;
        }
        bitmap.getWidth();
        bitmap.getHeight();

        Bitmap result = Bitmap.createScaledBitmap(bitmap, destWidth, destHeight, true);
        bitmap.recycle();
        return result;
    }

    public static Path createPath(PointF startPoint, PointF endPoint, PointF cp1, PointF cp2) {
        Path path = new Path();
        path.moveTo(startPoint.x, startPoint.y);
        if (cp1 != null && cp2 != null && (cp1.length() != 0 || cp2.length() != 0)) {
            // Having a cubic bezier with no cps is just a complicated way of drawing a line.
            path.cubicTo(startPoint.x + cp1.x, startPoint.y + cp1.y,
                    endPoint.x + cp2.x, endPoint.y + cp2.y,
                    endPoint.x, endPoint.y);
        } else {
            path.lineTo(endPoint.x, endPoint.y);
        }
        return path;
    }

    public static void applyTrimPath(Path path, TrimPath trimPath) {
        if (trimPath == null || trimPath.isHidden()) {
            return;
        }

        applyTrimPath(path,
                ((IntegerAnimation) trimPath.getStart()).getIntValue() / 100f,
                ((IntegerAnimation) trimPath.getEnd()).getIntValue() / 100f,
                ((IntegerAnimation) trimPath.getOffset()).getIntValue() / 360f);
    }

    public static void applyTrimPath(Path path,
                                     float startValue, float endValue, float offsetValue) {
        LottieLog.beginSection(renbezo.codec.XorDecoder.decodeXor(new byte[]{}, 144));
        pathMeasure.setPath(path, false);

        float length = pathMeasure.getLength();
        if (startValue == 1f && endValue == 0f) {
            LottieLog.endSection(renbezo.codec.XorDecoder.decodeXor(new byte[]{}, 135));
            return;
        }
        if (length < 1f || Math.abs(endValue - startValue - 1) < .01) {
            LottieLog.endSection(renbezo.codec.XorDecoder.decodeXor(new byte[]{}, 33));
            return;
        }
        float absoluteStart = startValue * length;
        float absoluteEnd = endValue * length;
        float minStart = Math.min(absoluteStart, absoluteEnd);
        float maxEnd = Math.max(absoluteStart, absoluteEnd);

        float offset = offsetValue * length;
        minStart += offset;
        maxEnd += offset;

        // If both trim points are past the end of the path or both are before the start of the path
        // then we want to wrap around such that we do a normal trim in the middle of the path instead
        // of the beginning. In other words, if the trim values are 2.4 to 2.6 then we actually want
        // 0.4 to 0.6.
        if (minStart >= length && maxEnd >= length) {
            minStart = MathUtils.wrap(minStart, length);
            maxEnd = MathUtils.wrap(maxEnd, length);
        }

        // Wrap the values around if they are < 0.
        if (minStart < 0) {
            minStart = MathUtils.wrap(minStart, length);
        }
        if (maxEnd < 0) {
            maxEnd = MathUtils.wrap(maxEnd, length);
        }

        if (minStart == maxEnd) {
            path.reset();
            LottieLog.endSection(renbezo.codec.XorDecoder.decodeXor(new byte[]{}, 196));
            return;
        }

        // If the start and end values are reversed then we need to subtract the length from the
        // start or the math below results in a negative path length. This results from one of the
        // offsets being > 1 and both being wrapped around, such that absoluteStart is now near 0.2
        // while absoluteEnd remains near 0.8 but they were intended to be 0.8 and 1.2 before
        // wrapping.
        if (minStart >= maxEnd) {
            minStart -= length;
        }

        segmentPath.reset();
        pathMeasure.getSegment(minStart, maxEnd, segmentPath, true);

        if (maxEnd > length) {
            // The trim runs past the end of the path; add the part that wraps to its start.
            tempSegmentPath.reset();
            pathMeasure.getSegment(0, maxEnd % length, tempSegmentPath, true);
            segmentPath.addPath(tempSegmentPath);
        } else if (minStart < 0) {
            // Same as above case.
            tempSegmentPath.reset();
            pathMeasure.getSegment(
                    minStart + length,
                    length,
                    tempSegmentPath,
                    true);
            segmentPath.addPath(tempSegmentPath);
        }
        path.set(segmentPath);
        LottieLog.endSection(renbezo.codec.StringDecoder.decodeString(new byte[]{}, 73));
    }

    public static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception ignored) {
            // Ignore.
        }
    }

    public static boolean isAtLeast(int majorVersion, int minorVersion, int patchVersion, int minMajorVersion, int minMinorVersion, int minPatchVersion) {
        if (majorVersion < minMajorVersion) {
            return false;
        }

        if (majorVersion > minMajorVersion) {
            return true;
        }

        if (minorVersion < minMinorVersion) {
            return false;
        }

        if (minorVersion > minMinorVersion) {
            return true;
        }

        return patchVersion >= minPatchVersion;
    }


    public static boolean isDegenerate(Matrix matrix) {
        matrixPoints[0] = 0;
        matrixPoints[1] = 0;
        matrixPoints[2] = 37394.73f;
        matrixPoints[3] = 39575.234f;
        matrix.mapPoints(matrixPoints);
        return (matrixPoints[0] == matrixPoints[2] || matrixPoints[1] == matrixPoints[3]);
    }
}
