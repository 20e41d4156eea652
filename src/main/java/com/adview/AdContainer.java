package com.adview;

import android.content.Context;
import android.util.AttributeSet;

/** The ad media frame (com.adwidget.AdContainer) as these views name it. */
public class AdContainer extends com.adwidget.AdContainer {
    public AdContainer(Context context) {
        super(context);
    }

    public AdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
