package com.vivo.mobilead.util;

import android.view.View;

/** Ids for views made in code. */
public class ViewLocationUtil {

    public static int generateViewId() {
        return View.generateViewId();
    }

    public static int generateId() {
        return View.generateViewId();
    }

    /** The view's bounds on the screen: left, top, right, bottom. */
    public static int[] getViewBounds(View view) {
        int[] location = new int[2];
        if (view == null) return new int[4];
        view.getLocationOnScreen(location);
        return new int[]{location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight()};
    }

    public static int[] getLocation(View view) {
        return getViewBounds(view);
    }

    public static int[] getLocationOnScreen(View view) {
        return getViewBounds(view);
    }
}
