/*
 * Runnable bound to one AdCardView at construction; the native run does the work each time the
 * task is executed.
 */
package com.adsdk.core.ui.impl;

import android.support.util.hVqkmd;

public class ContentRunnable implements Runnable {

    public final AdCardView view;

    static {
        hVqkmd.classes2Init0(53);
    }

    public ContentRunnable(AdCardView view) {
        this.view = view;
    }

    @Override
    public native void run();
}
