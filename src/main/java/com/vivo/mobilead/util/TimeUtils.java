package com.vivo.mobilead.util;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

/** Request times, the server clock's offset (none), and a view's place on the screen. */
public class TimeUtils {
    /** Nothing records the server's time, so its clock is taken as this device's. */
    public static long getServerTimeOffset() {
        return 0;
    }

    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String getRequestTime() {
        return getTimestamp();
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int[] getLocation(View view) {
        int[] location = new int[2];
        if (view != null) view.getLocationOnScreen(location);
        return location;
    }

    public static int[] getSize(View view) {
        return view == null ? new int[2] : new int[]{view.getWidth(), view.getHeight()};
    }
}
