package com.vivo.mobilead.lottie;

/**
 * Replaces the texts of an animation view; with cacheText on, each replacement is worked out once.
 */
public class TextDelegate {
    private final LottieAnimationView animationView;
    private boolean cacheText = true;

    public TextDelegate(LottieAnimationView animationView) {
        this.animationView = animationView;
    }

    public void setCacheText(boolean cacheText) {
        this.cacheText = cacheText;
    }
}
