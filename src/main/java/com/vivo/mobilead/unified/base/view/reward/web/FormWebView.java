package com.vivo.mobilead.unified.base.view.reward.web;

import android.content.Context;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.unified.base.view.interactive.InteractiveWebView;

/**
 * The page of a form (H5) reward ad: the interactive page of the ad, with its callbacks.
 */
public class FormWebView extends InteractiveWebView {

    public FormWebView(Context context) {
        super(context);
    }

    public void setData(ADItemData adItemData, String sourceAppend) {
        setData(adItemData, sourceAppend, null, 0, 0);
    }

    public void stop() {
        stopLoading();
    }
}
