package com.vivo.ad.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.vivo.ad.video.video.DynamicUtil;

/**
 * Rounded backgrounds of the reward info bar.
 */
public class DrawableFactory {
    public static Drawable createRoundRect(Context context, float radiusDp, String color) {
        return DynamicUtil.getDynamicDrawable(context, radiusDp, color);
    }
}
