package com.vivo.ad.view;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * The container that an interaction ad view is built in.
 */
public class AdContainerLayout extends RelativeLayout {
    public AdContainerLayout(Context context) {
        super(context);
    }
}
