/*
 * Parses a colour string with Color.parseColor and returns -1 on any exception, such as null or
 * malformed input.
 */
package com.vivo.mobilead.util;

import android.graphics.Color;

public class ColorUtil {

    public static int parseColor(String colorStr) {
        int color = -1;
        try {
            color = Color.parseColor(colorStr);
        } catch (Exception e) {
            color = -1;
        }
        return color;
    }
}
