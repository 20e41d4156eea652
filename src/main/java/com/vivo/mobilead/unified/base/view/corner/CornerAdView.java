package com.vivo.mobilead.unified.base.view.corner;

import android.content.Context;

import com.vivo.ad.model.AdModel;

/** The corner ad view of a reward card: infoview.CornerAdView, bound with bindAd. */
public class CornerAdView extends com.vivo.mobilead.unified.base.view.infoview.CornerAdView {

    public CornerAdView(Context context) {
        super(context);
    }

    public void bindAd(AdModel model, Context context) {
        bindAdInfo(model, context);
    }
}
