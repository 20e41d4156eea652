package com.vivo.mobilead.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/** Screen sizes and dp to pixel sums for the ad views. */
public class DensityUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The screen's size in inches (its diagonal). */
    public static float getModules(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        double w = dm.widthPixels / (double) dm.xdpi;
        double h = dm.heightPixels / (double) dm.ydpi;
        return (float) Math.sqrt(w * w + h * h);
    }

    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
