package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The frame a native ad's own views are moved into, so the ad SDK can tell its views from the app's.
 */
public class VivoNativeAdContainer extends FrameLayout {

    public VivoNativeAdContainer(Context context) {
        super(context);
    }
}
