package com.vivo.ad.view;

import android.content.Context;

/**
 * A linear layout of an ad that reports a click with where it was touched: {@link AdInfoView} under the
 * name its callers use.
 */
public class AdOrientationLayout extends AdInfoView {

    public AdOrientationLayout(Context context) {
        super(context);
    }
}
