package com.vivo.mobilead.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.ui.card.BackgroundFactory;

/** Binds an app card's title; the card's looks (style, lines) stay as the card set them. */
public class AdTextBinder {

    public static void bindText(Context context, AdModel ad, TextView textView, String text, View linkView, View cardView,
                                BackgroundFactory.Style style, int maxLines) {
        AdTextUtil.setTitleText(context, ad, textView, text);
        if (textView != null && maxLines > 0) {
            textView.setMaxLines(maxLines);
        }
    }
}
