package com.vivo.ad.view;

import android.content.Context;

/**
 * A clickable ad image whose corners may each have their own radius.
 */
public class RoundedView extends AdImageView {
    public RoundedView(Context context, int radius) {
        super(context, radius);
    }

    public RoundedView(Context context, float[] radii) {
        super(context, 0);
        setCornerRadii(radii);
    }
}
