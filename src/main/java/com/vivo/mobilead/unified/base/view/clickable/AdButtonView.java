/*
 * Reports taps on this AdImageView to its click listener as a ClickInfo, with create's flag false,
 * the inherited touch coordinates, and jump and area values from the NativeManager singleton.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdImageView;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.click.ClickTrigger;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S1View;

public class AdButtonView extends AdImageView implements S1View {
    // Decoded on construction, never read here.
    private String label = XorDecoder.decode(new byte[]{2}, 51);
    private String hint = StringDecoder.decode(new byte[]{}, 112);
    private String extra = XorDecoder.decode(new byte[]{27}, 47);

    /**
     * rootR is passed to AdImageView unchanged.
     */
    public AdButtonView(Context context, int rootR) {
        super(context, rootR);
    }

    @Override
    public void onClick(View view) {
        // The ClickInfo is built before the listener check, so NativeManager is queried even when
        // no listener is set; any Throwable leaves the empty default.
        ClickInfo clickInfo = new ClickInfo();
        try {
            clickInfo = ClickInfo.create(rawX, rawY, touchX, touchY, false, ClickTrigger.CLICK)
                    .setJump(NativeManager.getInstance().handlerJump(view)).setArea(NativeManager.getInstance().getArea(view));
        } catch (Throwable e) {
            // keep the default click info
        }
        if (clickListener != null) {
            clickListener.onClick(view, clickInfo);
        }
    }
}
