package com.vivo.mobilead.util;

/** Numbers from text that never throw. */
public class NumberUtils {

    public static int intValue(String text) {
        try {
            return Integer.parseInt(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
