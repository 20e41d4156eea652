package com.vivo.mobilead.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;

/** Reports that an app card showed its app's name and button (sent through {@link ReportUtil}). */
public class AdReportHelper {

    public static void report(Context context, AdModel ad, TextView textView, String text, View button, View container) {
        if (ad == null || textView == null || !textView.isShown()) {
            return;
        }
        ReportUtil.send("appCardShow", ad.getAdId(), ad.getRequestId(), text, button != null && button.isShown());
    }
}
