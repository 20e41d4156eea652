/*
 * Touch listener for one AdCardView. Each MotionEvent goes to the native onTouch, and under
 * Android's rule a true result consumes the event before the view's own touch handling.
 */
package com.adsdk.core.ui.impl;

import android.support.util.hVqkmd;
import android.view.MotionEvent;
import android.view.View;

public class TouchListener implements View.OnTouchListener {

    public final AdCardView view;

    static {
        hVqkmd.classes2Init0(346);
    }

    public TouchListener(AdCardView view) {
        this.view = view;
    }

    @Override
    public native boolean onTouch(View v, MotionEvent event);
}
