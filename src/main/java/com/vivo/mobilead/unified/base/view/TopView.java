package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.view.Gravity;

/** The app's particulars at the top of an app info card, laid out for the top card or the detail card. */
public class TopView extends FooterView {

    public TopView(Context context) {
        super(context);
    }

    /** Top card: left-aligned, on one row. */
    public void applyTopLayout() {
        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
    }

    /** Detail card: centred, a little larger, on two rows. */
    public void applyDetailLayout() {
        setGravity(Gravity.CENTER_HORIZONTAL);
        setOrientation(VERTICAL);
        infoText.setTextSize(12);
        privacyText.setTextSize(12);
    }
}
