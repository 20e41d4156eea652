package com.vivo.unionsdk.utils;

import android.content.Context;

/** Turns density-independent pixels into the screen's pixels. */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
