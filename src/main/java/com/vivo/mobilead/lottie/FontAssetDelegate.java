package com.vivo.mobilead.lottie;

import android.graphics.Typeface;

/**
 * Gives the typeface for a font family that an animation's text asks for; null keeps the default.
 */
public class FontAssetDelegate {
    public Typeface fetchFont(String fontFamily) {
        return null;
    }
}
