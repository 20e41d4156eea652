package com.vivo.mobilead.unified.base.interaction.lottie;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.unified.base.dynamic.view.NRating;

/**
 * The star rating of a reward template, as the reward video view names it: an {@link NRating}.
 */
public class LottieRatingView extends NRating {

    public static class Builder implements IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new LottieRatingView(context, cache);
        }
    }

    public LottieRatingView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }
}
