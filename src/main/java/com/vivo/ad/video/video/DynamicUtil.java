package com.vivo.ad.video.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;

import com.vivo.mobilead.util.DensityUtils;

/**
 * Backgrounds of the ad views: rounded rectangles in a colour, gradients, pressed states, and
 * bitmaps with rounded corners.
 */
public class DynamicUtil {
    /** Which corners of a bitmap are rounded. */
    public enum HalfType { ALL, TOP, LEFT, NONE }

    private static int parseColor(String color, int fallback) {
        if (TextUtils.isEmpty(color)) {
            return fallback;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    /** A rounded rectangle (radius in dp) filled with the colour. */
    public static GradientDrawable getDynamicDrawable(Context context, float radiusDp, String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(DensityUtils.dip2px(context, radiusDp));
        drawable.setColor(parseColor(color, Color.GRAY));
        return drawable;
    }

    public static Drawable createDrawableByColor(Context context, float radiusDp, String color) {
        return getDynamicDrawable(context, radiusDp, color);
    }

    /** The normal colour, and the pressed colour while the finger is down. */
    public static Drawable createStateListDrawable(Context context, float radiusDp, String normalColor, String pressedColor) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, getDynamicDrawable(context, radiusDp, pressedColor));
        drawable.addState(new int[]{}, getDynamicDrawable(context, radiusDp, normalColor));
        return drawable;
    }

    /** Rounded only at the two top corners (panels at the bottom of the screen). */
    public static Drawable getGradientTopLeftTopRightDrawable(Context context, float radiusDp, String color) {
        GradientDrawable drawable = new GradientDrawable();
        float r = DensityUtils.dip2px(context, radiusDp);
        drawable.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        drawable.setColor(parseColor(color, Color.WHITE));
        return drawable;
    }

    /** A gradient from the top right to the bottom left in the given colours. */
    public static Drawable getGradientTRBLDrawable(Context context, float radiusDp, int[] colors, int width, int height) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TR_BL,
                colors == null || colors.length < 2 ? new int[]{Color.WHITE, Color.WHITE} : colors);
        drawable.setCornerRadius(DensityUtils.dip2px(context, radiusDp));
        drawable.setSize(width, height);
        return drawable;
    }

    /** The bitmap with its corners rounded as the type says (radius in px). */
    public static Bitmap getRoundCornerImage(Bitmap bitmap, int radius, HalfType halfType) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = radius;
        float[] radii;
        switch (halfType == null ? HalfType.ALL : halfType) {
            case TOP:
                radii = new float[]{r, r, r, r, 0, 0, 0, 0};
                break;
            case LEFT:
                radii = new float[]{r, r, 0, 0, 0, 0, r, r};
                break;
            case NONE:
                radii = new float[8];
                break;
            default:
                radii = new float[]{r, r, r, r, r, r, r, r};
        }
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, w, h), radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
        return out;
    }

    /** Rounded only at the two left corners. */
    public static Drawable getGradientTopLeftTopBottomDrawable(Context context, int radiusDp, String color) {
        GradientDrawable drawable = new GradientDrawable();
        float r = DensityUtils.dip2px(context, radiusDp);
        drawable.setCornerRadii(new float[]{r, r, 0, 0, 0, 0, r, r});
        drawable.setColor(parseColor(color, Color.WHITE));
        return drawable;
    }

    /** A rounded rectangle filled with the colour and outlined with the stroke (width in dp). */
    public static GradientDrawable getDynamicDrawable(Context context, float radiusDp, String color, String strokeColor, float strokeWidthDp) {
        GradientDrawable drawable = getDynamicDrawable(context, radiusDp, color);
        drawable.setStroke(Math.max(1, DensityUtils.dip2px(context, strokeWidthDp)), parseColor(strokeColor, Color.WHITE));
        return drawable;
    }
}
