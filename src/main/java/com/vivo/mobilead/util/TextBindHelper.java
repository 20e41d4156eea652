package com.vivo.mobilead.util;

import android.content.Context;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;

/**
 * Puts an ad's text into a view (no text shows as empty).
 */
public class TextBindHelper {
    public static void bindText(Context context, AdModel adModel, TextView view, String text) {
        if (view != null) {
            view.setText(text == null ? "" : text);
        }
    }
}
