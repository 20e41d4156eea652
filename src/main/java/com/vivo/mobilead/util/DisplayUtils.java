package com.vivo.mobilead.util;

import android.content.Context;

/** The dp to pixel sums under the names the views use; see {@link DensityUtils}. */
public class DisplayUtils {

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dip2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return DensityUtils.dip2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return DensityUtils.dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dip2px(context, dp);
    }

    public static int dp2pxRound(Context context, float dp) {
        return Math.round(dp * getDensity(context));
    }

    public static int dpToPxRounded(Context context, float dp) {
        return Math.round(dp * getDensity(context));
    }

    /** Pixels for dp, without rounding up: for offsets. */
    public static int dpToPxOffset(Context context, float dp) {
        return (int) (dp * getDensity(context));
    }

    public static int scaleDp(Context context, float dp) {
        return DensityUtils.dip2px(context, dp);
    }

    public static int px2dp(Context context, float px) {
        return DensityUtils.px2dip(context, px);
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getOrientation(Context context) {
        return DensityUtils.getOrientation(context);
    }

    public static int getScreenWidth(Context context) {
        return DensityUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return DensityUtils.getScreenHeight(context);
    }
}
