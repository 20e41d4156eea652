/*
 * Forwards each tap on this LabelView to its click listener as a ClickInfo with create's flag
 * false, the inherited touch coordinates and the tapped view.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.LabelView;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.click.ClickTrigger;
import com.vivo.mobilead.nnative.viewcallback.S1View;

public class AdLabelClickView extends LabelView implements S1View {
    // Decoded on construction, never read here.
    private String label = XorDecoder.decode(new byte[]{-103}, 168);
    private String hint = StringDecoder.decode(new byte[]{}, 74);
    private String extra = StringDecoder.decode(new byte[]{}, 252);

    public AdLabelClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // There is no NativeManager lookup and no catch. The ClickInfo is made before the listener
        // check, and an exception from create escapes onClick.
        ClickInfo clickInfo = ClickInfo.create(rawX, rawY, touchX, touchY, false, ClickTrigger.CLICK)
                .setView(view);
        if (clickListener != null) {
            clickListener.onClick(view, clickInfo);
        }
    }
}
