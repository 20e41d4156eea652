package com.vivo.mobilead.util;

import android.content.Context;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;

/** The info bar's title, under the name it uses; see {@link AdTextUtil}. */
public class AdTextHelper {

    public static void decorateTitle(Context context, AdModel ad, TextView textView, String text) {
        AdTextUtil.setTitleText(context, ad, textView, text);
    }
}
