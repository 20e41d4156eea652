package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;

/** Puts an ad's title on its view: the text given, else the ad's own title. */
public class AdTextUtil {

    public static void setTitleText(Context context, AdModel ad, TextView textView, String text) {
        if (textView != null) {
            textView.setText(TextUtils.isEmpty(text) ? AdFieldUtil.getTitle(ad) : text);
        }
    }
}
