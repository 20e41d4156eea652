/*
 * Click listener tied to one AdCardView; each click and its View go to the native onClick.
 */
package com.adsdk.core.ui.impl;

import android.support.util.hVqkmd;
import android.view.View;

public class OnClickHandler implements View.OnClickListener {

    public final AdCardView view;

    static {
        hVqkmd.classes2Init0(152);
    }

    public OnClickHandler(AdCardView view) {
        this.view = view;
    }

    @Override
    public native void onClick(View v);
}
