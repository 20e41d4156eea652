/*
 * Layout observer that keeps a LayoutHost. The view tree calls the native onGlobalLayout after
 * each global layout pass while the observer stays registered.
 */
package com.adsdk.core.ui.impl;

import android.support.util.hVqkmd;
import android.view.ViewTreeObserver;

public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final LayoutHost holder;

    static {
        hVqkmd.classes2Init0(92);
    }

    public GlobalLayoutListener(LayoutHost holder) {
        this.holder = holder;
    }

    @Override
    public native void onGlobalLayout();
}
