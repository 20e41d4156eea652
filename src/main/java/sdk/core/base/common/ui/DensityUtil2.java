package sdk.core.base.common.ui;

import android.content.Context;

/** Turns density-independent pixels into the screen's pixels. */
public final class DensityUtil2 {
    private DensityUtil2() {
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }
}
