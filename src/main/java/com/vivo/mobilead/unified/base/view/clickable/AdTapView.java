/*
 * TouchFrameView subclass carrying the S2View type that reports each tap as a ClickInfo with
 * create's flag true, the inherited coordinates, and NativeManager's jump and area for the view.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.TouchFrameView;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.click.ClickTrigger;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;

public class AdTapView extends TouchFrameView implements S2View {
    // Decoded on construction, never read here.
    private String label = XorDecoder.decode(new byte[]{-30}, 211);
    private String hint = XorDecoder.decode(new byte[]{-20}, 216);
    private String extra = StringDecoder.decode(new byte[]{}, 2);

    /**
     * There is only a Context constructor, so this view is created in code rather than inflated.
     */
    public AdTapView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // The info is built whether or not a listener is set. Only Exception is caught, and in
        // that case the empty ClickInfo is passed on.
        ClickInfo clickInfo = new ClickInfo();
        try {
            clickInfo = ClickInfo.create(rawX, rawY, touchX, touchY, true, ClickTrigger.CLICK)
                    .setJump(NativeManager.getInstance().handlerJump(view)).setArea(NativeManager.getInstance().getArea(view));

        } catch (Exception e) {
            // keep the default click info
        }

        if (clickListener != null) {
            clickListener.onClick(view, clickInfo);
        }
    }
}
