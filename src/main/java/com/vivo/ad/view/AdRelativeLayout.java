package com.vivo.ad.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

/**
 * A relative layout of an ad view that knows the kind of screen it is shown on.
 */
public class AdRelativeLayout extends RelativeLayout {
    public static final int SCREEN_NORMAL = 101;
    public static final int SCREEN_TALL = 102;
    public static final int SCREEN_LONG = 103;

    public AdRelativeLayout(Context context) {
        super(context);
    }

    /** The screen kind by its aspect ratio: long (2:1 and more), tall (from 16:9) or normal. */
    public static int getScreenType() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        int longSide = Math.max(dm.widthPixels, dm.heightPixels);
        int shortSide = Math.max(1, Math.min(dm.widthPixels, dm.heightPixels));
        float ratio = (float) longSide / shortSide;
        if (ratio >= 2.0f) {
            return SCREEN_LONG;
        }
        return ratio >= 16f / 9f ? SCREEN_TALL : SCREEN_NORMAL;
    }
}
