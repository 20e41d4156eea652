/*
 * Abstract LinearLayout base for splash layouts. Subclasses supply the ad container and a bottom
 * container, which may be null.
 */
package com.vivo.mobilead.splash;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class BaseSplashContainer extends LinearLayout {

    public BaseSplashContainer(Context context) {
        super(context);
    }

    public abstract ViewGroup getContainerView();

    public abstract ViewGroup getBottomContainer();
}
