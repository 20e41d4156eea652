package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.unified.base.callback.ClickListener;

/** Adds an ad's mark (its tag text, "广告" by default) to a banner's layout, once; a tap on it goes to the listener. */
public class AdMarkUtil {

    public static View addMark(Context context, ViewGroup layout, AdModel ad, View markView, final ClickListener listener) {
        if (markView != null || layout == null) {
            return markView;
        }
        TextView mark = new TextView(context);
        String tag = ad == null ? null : ad.getAdMarkText();
        mark.setText(tag == null || tag.isEmpty() ? "广告" : tag);
        mark.setTextSize(10);
        mark.setTextColor(Color.WHITE);
        mark.setBackground(ViewUtils.dynamicDrawableToast(context));
        int pad = DensityUtils.dip2px(context, 3);
        mark.setPadding(pad, 0, pad, 0);
        mark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClick(v, new ClickInfo().setView(v));
            }
        });
        layout.addView(mark);
        return mark;
    }
}
