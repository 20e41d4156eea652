package com.vivo.mobilead.util;

import android.graphics.Color;

/** Colours from text that never throw: a colour the text does not name is transparent. */
public class ColorUtils {

    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return Color.TRANSPARENT;
        }
    }

    public static int parse(String color) {
        return parseColor(color);
    }
}
