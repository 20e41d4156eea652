package com.vivo.mobilead.unified.base.view;

import android.content.Context;

import com.vivo.ad.model.AdModel;

/** The app's particulars at the foot of an app info card (AdBottomView in small print). */
public class FooterView extends AdBottomView {

    public FooterView(Context context) {
        super(context);
    }

    public void bindAd(AdModel adModel, boolean singleLine, String tag) {
        bind(adModel, singleLine, tag);
    }
}
