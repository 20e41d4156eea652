/*
 * Reports taps on this AdImageView as a ClickInfo with create's flag false, the inherited
 * coordinates, and jump and area from the NativeManager singleton.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import renbezo.codec.StringDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdImageView;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.click.ClickTrigger;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;

public class AdPlainView extends AdImageView implements S9View {
    // Decoded on construction, never read here.
    private String label = StringDecoder.decode(new byte[]{}, 148);
    private String hint = StringDecoder.decode(new byte[]{}, 85);
    private String extra = StringDecoder.decode(new byte[]{}, 45);

    /**
     * rootR goes to AdImageView unchanged.
     */
    public AdPlainView(Context context, int rootR) {
        super(context, rootR);
    }

    @Override
    public void onClick(View view) {
        ClickInfo clickInfo = new ClickInfo();
        try {
            // Only Exception is caught, so an Error from NativeManager leaves onClick. An
            // exception keeps the empty ClickInfo, which is still sent, and the info is built even
            // when no listener is set.
            clickInfo = ClickInfo.create(rawX, rawY, touchX, touchY, false, ClickTrigger.CLICK)
                    .setJump(NativeManager.getInstance().handlerJump(view)).setArea(NativeManager.getInstance().getArea(view));
        } catch (Exception e) {
            // keep the default click info
        }

        if (clickListener != null) {
            clickListener.onClick(view, clickInfo);
        }
    }
}
