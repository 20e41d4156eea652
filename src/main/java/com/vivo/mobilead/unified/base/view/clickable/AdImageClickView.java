/*
 * Reports taps on this TouchButtonView as a ClickInfo with create's flag true, the inherited
 * coordinates and the tapped view itself.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.TouchButtonView;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.click.ClickTrigger;
import com.vivo.mobilead.nnative.viewcallback.S6View;

public class AdImageClickView extends TouchButtonView implements S6View {
    // Decoded on construction, never read here.
    private String label = XorDecoder.decode(new byte[]{124}, 77);
    private String hint = XorDecoder.decode(new byte[]{20}, 32);
    private String extra = StringDecoder.decode(new byte[]{}, 64);

    public AdImageClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            // No try block guards this, so an exception from ClickInfo.create or setView
            // propagates and the listener is not called. No jump or area lookup is made; the view
            // is attached instead.
            ClickInfo clickInfo = ClickInfo.create(rawX, rawY, touchX, touchY, true, ClickTrigger.CLICK)
                    .setView(view);

            clickListener.onClick(view, clickInfo);
        }
    }
}
