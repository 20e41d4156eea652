package com.vivo.ad.view;

import android.view.View;

/**
 * An animated action view (its view and its animation).
 */
public interface IActionView {
    View getView();

    void playAnimation();

    void cancelAnimation();

    boolean isAnimating();
}
