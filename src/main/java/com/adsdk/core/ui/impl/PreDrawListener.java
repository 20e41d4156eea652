/*
 * Pre-draw observer holding a CardHost. Under the Android contract, a false result from the native
 * onPreDraw cancels the frame about to be drawn.
 */
package com.adsdk.core.ui.impl;

import android.support.util.hVqkmd;
import android.view.ViewTreeObserver;

public class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final CardHost holder;

    static {
        hVqkmd.classes2Init0(399);
    }

    public PreDrawListener(CardHost holder) {
        this.holder = holder;
    }

    @Override
    public native boolean onPreDraw();
}
