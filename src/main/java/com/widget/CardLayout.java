package com.widget;

import android.content.Context;
import android.widget.FrameLayout;

/** The frame an ad card (com.adsdk.core.ui.impl.AdCardView) lays its views out in. */
public class CardLayout extends FrameLayout {
    public CardLayout(Context context) {
        super(context);
    }
}
