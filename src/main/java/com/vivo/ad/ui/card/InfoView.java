package com.vivo.ad.ui.card;

import android.content.Context;

/**
 * The app information block of an app card (the appcard one, under the name its card uses).
 */
public class InfoView extends com.vivo.ad.appcard.InfoView {
    public InfoView(Context context) {
        super(context);
    }

    public void hideScore() {
        hideScoreRow();
    }

    public void setIconData(byte[] data, java.io.File file) {
        setIconBytes(data, file);
    }

    public void setTitleSpan(android.text.SpannableStringBuilder title) {
        getTvTitle().setText(title);
    }
}
