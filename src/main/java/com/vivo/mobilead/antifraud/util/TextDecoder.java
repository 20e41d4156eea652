package com.vivo.mobilead.antifraud.util;

/**
 * The second step that some hidden strings pass through. It decodes nothing: the text comes back
 * unchanged.
 */
public final class TextDecoder {

    private TextDecoder() {
    }

    public static String decode(String text) {
        return text;
    }
}
