package com.vivo.ad.interaction.guide;

import android.content.Context;
import android.content.DialogInterface;

import com.vivo.ad.dialog2.AdDislikeDialog;
import com.vivo.ad.model.AdModel;

/**
 * Shows the dislike dialog of an ad at a place of the screen (from a template's action).
 */
public class AdActionBuilder extends AdDislikeDialog.AdActionBuilder {
    public AdActionBuilder(Context context) {
        super(context);
    }

    public AdActionBuilder setAd(AdModel ad) {
        setAdInfo(ad);
        return this;
    }

    public AdActionBuilder setSourceAppend(String sourceAppend) {
        setSource(sourceAppend);
        return this;
    }

    @Override
    public AdActionBuilder setOnShowListener(DialogInterface.OnShowListener showListener) {
        super.setOnShowListener(showListener);
        return this;
    }

    @Override
    public AdActionBuilder setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        super.setOnDismissListener(dismissListener);
        return this;
    }

    public void show(int gravity, float offset) {
        showDialog(gravity, offset);
    }
}
