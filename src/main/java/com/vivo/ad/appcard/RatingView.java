package com.vivo.ad.appcard;

import android.content.Context;

import com.vivo.ad.video.video.VivoRatingBar;

/**
 * The star rating of an app card.
 */
public class RatingView extends VivoRatingBar {
    public RatingView(Context context) {
        super(context);
    }
}
