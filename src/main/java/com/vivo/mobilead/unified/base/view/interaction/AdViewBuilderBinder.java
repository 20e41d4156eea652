package com.vivo.mobilead.unified.base.view.interaction;

import android.content.Context;
import android.view.View;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.unified.base.view.click.AdClickReporter;

/** Wires an interactive ad's animation view to its reporter: a tap on the animation itself is reported as a click. */
public final class AdViewBuilderBinder {

    private AdViewBuilderBinder() {
    }

    public static void bind(final AdClickReporter reporter, final AdItem item, Context context, AdViewBuilder builder) {
        if (builder == null || builder.adView == null || reporter == null || item == null) {
            return;
        }
        builder.adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isClickEnabled()) {
                    reporter.reportClick(v, new ClickInfo().setClicked(true).setView(v));
                }
            }
        });
    }
}
