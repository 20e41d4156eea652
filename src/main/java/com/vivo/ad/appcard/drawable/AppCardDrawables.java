package com.vivo.ad.appcard.drawable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.vivo.ad.video.video.DynamicUtil;
import com.vivo.mobilead.util.DensityUtils;

/**
 * Backgrounds of the app card: its panel and its download button.
 */
public class AppCardDrawables {
    public static Drawable roundRectSolid(Context context, float radiusDp, String color) {
        return DynamicUtil.getDynamicDrawable(context, radiusDp, color);
    }

    public static Drawable roundRect(Context context, float radiusDp, String color) {
        return DynamicUtil.getDynamicDrawable(context, radiusDp, color);
    }

    /** A left to right gradient between the two colours. */
    public static Drawable roundRect(Context context, float radiusDp, String startColor, String endColor) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{parse(startColor), parse(endColor)});
        drawable.setCornerRadius(DensityUtils.dip2px(context, radiusDp));
        return drawable;
    }

    private static int parse(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return Color.GRAY;
        }
    }
}
