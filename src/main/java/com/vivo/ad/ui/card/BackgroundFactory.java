package com.vivo.ad.ui.card;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.vivo.ad.video.video.DynamicUtil;

/**
 * Backgrounds of the app info card, light or dark.
 */
public class BackgroundFactory {
    /** The card's layout: compact (one line of text) or normal. */
    public enum Style { COMPACT, NORMAL }

    public static Drawable createBg(Context context, float radiusDp, String color) {
        return DynamicUtil.getDynamicDrawable(context, radiusDp, color);
    }

    public static Drawable createDarkBg(Context context, float radiusDp, String color) {
        return DynamicUtil.getGradientTopLeftTopRightDrawable(context, radiusDp, color);
    }
}
