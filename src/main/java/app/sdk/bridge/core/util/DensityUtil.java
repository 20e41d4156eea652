package app.sdk.bridge.core.util;

import android.content.Context;

import sdk.core.base.common.ui.DensityUtil2;

/** Turns density-independent pixels into the screen's pixels (the same rule as DensityUtil2). */
public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtil2.dpToPx(context, dp);
    }
}
