package com.vivo.ad.dialog.info;

import android.content.Context;
import android.content.DialogInterface;

import com.vivo.ad.dialog2.AdFeedbackDialog;
import com.vivo.ad.model.AdModel;

/**
 * Opens the feedback dialog of an ad from its ad mark (AdFeedbackDialog.Builder under the names its
 * callers use).
 */
public class AdInfoDialogBuilder extends AdFeedbackDialog.Builder {
    public AdInfoDialogBuilder(Context context) {
        super(context);
    }

    @Override
    public AdInfoDialogBuilder setAdModel(AdModel adModel) {
        super.setAdModel(adModel);
        return this;
    }

    public AdInfoDialogBuilder setSourceAppend(String sourceAppend) {
        setPosId(sourceAppend);
        return this;
    }

    public AdInfoDialogBuilder setShowListener(DialogInterface.OnShowListener listener) {
        setOnShowListener(listener);
        return this;
    }

    public AdInfoDialogBuilder setDismissListener(DialogInterface.OnDismissListener listener) {
        setOnDismissListener(listener);
        return this;
    }

    public void show() {
        show4();
    }
}
