package com.vivo.ad.view;

import android.content.Context;

/**
 * The cover image of a video ad, shown until the video plays; clicks go to the ad.
 */
public class AdView extends AdImageView {
    public AdView(Context context) {
        super(context, 0);
    }
}
