package com.vivo.mobilead.unified.base.interaction.lottie;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/**
 * The ad's title and description in a reward template.
 */
public class LottieInfoView extends NativeViewBase {

    public static class Builder implements IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new LottieInfoView(context, cache);
        }
    }

    private final TextView titleView;
    private final TextView descView;

    public LottieInfoView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        Context c = context.forViewConstruction();
        LinearLayout layout = new LinearLayout(c);
        layout.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(c);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(16);
        descView = new TextView(c);
        descView.setTextColor(Color.LTGRAY);
        descView.setTextSize(12);
        layout.addView(titleView);
        layout.addView(descView);
        __mNative = layout;
    }

    public void bind(AdModel adModel) {
        if (adModel == null) {
            return;
        }
        titleView.setText(adModel.getTitle());
        descView.setText(adModel.getDescription());
    }
}
