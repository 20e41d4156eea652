package com.vivo.mobilead.unified.base.dynamic.view;

import android.widget.RatingBar;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/**
 * Virtual view of a template's star rating (the app's score, out of five).
 */
public class NRating extends NativeViewBase {

    public static class Builder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new NRating(context, cache);
        }
    }

    private final RatingBar ratingBar;

    public NRating(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        ratingBar = new RatingBar(context.forViewConstruction(), null, android.R.attr.ratingBarStyleSmall);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(0.1f);
        ratingBar.setIsIndicator(true);
        __mNative = ratingBar;
    }

    public void setRating(float rating) {
        ratingBar.setRating(Math.max(0f, Math.min(5f, rating)));
    }
}
