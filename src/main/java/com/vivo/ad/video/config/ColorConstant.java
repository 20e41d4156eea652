package com.vivo.ad.video.config;

import android.graphics.Color;

/**
 * Colours of the video views' prompts and buttons.
 */
public class ColorConstant {
    public static final int BACKGROUND_WHITE = Color.WHITE;
    public static final int HINT_DARK = 0xFF333333;
    public static final int HINT_RED = 0xFFF2364C;
    public static final int DEFAULT_BUTTON = 0xFF415FFF;

    /** The colour written as #RRGGBB or #AARRGGBB; the button blue when it can't be read. */
    public static int getColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return DEFAULT_BUTTON;
        }
    }
}
