package com.vivo.advv.vaf.framework;

import android.content.Context;

/** Stand-in for the outside virtual-view engine (com.vivo.advv): only the members this project calls. */
public class ViewManager {
    /** Templates are laid out on a 750 unit wide page ("rp"), scaled to the screen width. */
    private final float rpScale;

    public ViewManager(Context context) {
        rpScale = context.getResources().getDisplayMetrics().widthPixels / 750f;
    }

    public int rp2px(double rp) {
        return (int) Math.round(rp * rpScale);
    }
}
