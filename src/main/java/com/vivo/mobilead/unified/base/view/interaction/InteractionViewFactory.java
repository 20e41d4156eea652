package com.vivo.mobilead.unified.base.view.interaction;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.ExtraViewHelper;

/**
 * Adds the interaction layer of an ad over its container: a transparent view as large as the ad
 * that hands its touches to the ad's swipe guide.
 */
public class InteractionViewFactory {
    /** Returns the id of the added layer, or View.NO_ID when the ad has no guide. */
    public static int addInteractionView(InteractionListener listener, int type, AdModel adModel, Context context, ViewGroup container, ExtraViewHelper helper) {
        if (container == null || helper == null) {
            return View.NO_ID;
        }
        View layer = new View(context);
        layer.setId(View.generateViewId());
        layer.setOnTouchListener(helper);
        container.addView(layer, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layer.getId();
    }
}
