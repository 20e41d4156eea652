package com.vivo.mobilead.util;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

/** Request times, the server clock's offset, and a view's place on the screen. */
public class TimeUtils {
    private static volatile long serverTimeOffset;

    /** Records the server's time (from a response) against this device's clock. */
    public static void setServerTime(long serverTimeMillis) {
        serverTimeOffset = serverTimeMillis > 0 ? serverTimeMillis - System.currentTimeMillis() : 0;
    }

    public static long getServerTimeOffset() {
        return serverTimeOffset;
    }

    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis() + serverTimeOffset);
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
