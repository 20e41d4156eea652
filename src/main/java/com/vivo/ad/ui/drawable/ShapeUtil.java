package com.vivo.ad.ui.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.vivo.ad.video.video.DynamicUtil;

/**
 * Rounded backgrounds of the banner views.
 */
public class ShapeUtil {
    public static Drawable createRoundRect(Context context, float radiusDp, String color) {
        return DynamicUtil.getDynamicDrawable(context, radiusDp, color);
    }
}
