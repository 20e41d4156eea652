package com.vivo.mobilead.unified.interstitial.widget;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.callback.ClickListener;

/**
 * A touch area laid over an interstitial ad; clicks on it go to its {@link ClickListener}.
 */
public class InterstitialTouchView extends FrameLayout {

    protected ClickListener adWidgetClickListener;

    public InterstitialTouchView(Context context) {
        super(context);
    }

    public void setOnADWidgetClickListener(ClickListener clickListener) {
        this.adWidgetClickListener = clickListener;
    }
}
