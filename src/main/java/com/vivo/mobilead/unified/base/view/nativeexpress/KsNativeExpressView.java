package com.vivo.mobilead.unified.base.view.nativeexpress;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

/** A Kuaishou feed ad's view, shown as a native express ad. */
public class KsNativeExpressView extends VivoNativeExpressView {

    public KsNativeExpressView(Context context, View adView) {
        this(context, adView, null);
    }

    public KsNativeExpressView(Context context, View adView, IBidding biddingInfo) {
        super(context, null, biddingInfo);
        if (adView != null) {
            setBackgroundColor(Color.WHITE);
            addView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
