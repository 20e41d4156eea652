package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.callback.ClickListener;

/**
 * The dark gradient laid over an ad's image when its render settings ask for one.
 */
public class AdOverlayHelper {
    /** Replaces the old overlay; returns the new one, or null when the ad wants none. */
    public static View attachOverlay(Context context, ViewGroup container, AdModel adModel, View oldOverlay, ClickListener clickListener) {
        if (container == null) {
            return null;
        }
        if (oldOverlay != null) {
            container.removeView(oldOverlay);
        }
        if (adModel == null || adModel.getRenderSettings() == null || !adModel.getRenderSettings().isOverlayEnabled()) {
            return null;
        }
        View overlay = new View(context);
        overlay.setBackground(new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{0x99000000, Color.TRANSPARENT}));
        container.addView(overlay, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return overlay;
    }
}
