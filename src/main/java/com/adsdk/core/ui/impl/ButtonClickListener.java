/*
 * Click listener that keeps the ButtonHost it was built with and passes each click to the native
 * onClick.
 */
package com.adsdk.core.ui.impl;

import android.support.util.hVqkmd;
import android.view.View;

public class ButtonClickListener implements View.OnClickListener {

    public final ButtonHost holder;

    static {
        hVqkmd.classes2Init0(344);
    }

    public ButtonClickListener(ButtonHost holder) {
        this.holder = holder;
    }

    @Override
    public native void onClick(View v);
}
