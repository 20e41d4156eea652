package com.vivo.ad.view;

import android.content.Context;

/**
 * The rating and download count of an app ad in a dialog.
 */
public class DownloadRatingView extends RatingDownloadView {
    public DownloadRatingView(Context context) {
        super(context);
    }
}
