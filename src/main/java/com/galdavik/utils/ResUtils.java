package com.galdavik.utils;

import android.content.Context;

/**
 * Looks resources up by name in the app's package (0 when there is none by that name).
 */
public final class ResUtils {

    private ResUtils() {
    }

    private static int get(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return get(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int getStringId(Context context, String name) {
        return get(context, name, "string");
    }

    public static int getColorId(Context context, String name) {
        return get(context, name, "color");
    }

    public static int getStyleId(Context context, String name) {
        return get(context, name, "style");
    }
}
