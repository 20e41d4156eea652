/*
 * Runnable that pairs an AdCardView with a RelativeLayout, both fixed at construction, for the
 * native run to use whenever the task executes.
 */
package com.adsdk.core.ui.impl;

import android.support.util.hVqkmd;
import android.widget.RelativeLayout;

public class LayoutRunnable implements Runnable {

    public final AdCardView view;
    public final RelativeLayout group;

    static {
        hVqkmd.classes2Init0(426);
    }

    public LayoutRunnable(AdCardView view, RelativeLayout group) {
        this.view = view;
        this.group = group;
    }

    @Override
    public native void run();
}
