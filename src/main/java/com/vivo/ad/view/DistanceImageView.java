package com.vivo.ad.view;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.unified.base.callback.ClickListener;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;

/**
 * The wipe image of a dialog ad, reporting to a dialog's click listener.
 */
public class DistanceImageView extends WipeImageView {
    public DistanceImageView(Context context) {
        super(context);
    }

    public void setOnADWidgetClickListener(final ClickListener listener) {
        setOnADWidgetClickListener(listener == null ? null : new OnADWidgetItemClickListener() {
            @Override
            public void onClick(View view, Analysis analysis) {
                listener.onClick(view, new ClickInfo().setView(view));
            }
        });
    }
}
