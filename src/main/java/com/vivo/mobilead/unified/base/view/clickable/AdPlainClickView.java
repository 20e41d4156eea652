/*
 * Reports taps on this AdOrientationLayout as a ClickInfo with create's flag false, the inherited
 * touch coordinates and the tapped view.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import renbezo.codec.StringDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdOrientationLayout;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.click.ClickTrigger;
import com.vivo.mobilead.nnative.viewcallback.S1View;

public class AdPlainClickView extends AdOrientationLayout implements S1View {
    // Decoded on construction, never read here.
    private String label = StringDecoder.decode(new byte[]{}, 45);
    private String hint = StringDecoder.decode(new byte[]{}, 243);
    private String extra = StringDecoder.decode(new byte[]{}, 227);

    public AdPlainClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // Built with no catch and before the listener check, so it runs even with no listener, and
        // an exception from create leaves onClick.
        ClickInfo clickInfo = ClickInfo.create(rawX, rawY, touchX, touchY, false, ClickTrigger.CLICK).setView(view);
        if (clickListener != null) {
            clickListener.onClick(view, clickInfo);
        }
    }
}
