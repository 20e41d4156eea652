/*
 * AdDownloadView subclass that, when a listener is set, calls updateState with its current state
 * and then reports a ClickInfo with create's flag true, and jump and area from NativeManager.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.click.ClickTrigger;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.view.AdDownloadView;

public class AdRouteClickView extends AdDownloadView implements S9View {
    // Decoded on construction, never read here.
    private String label = StringDecoder.decode(new byte[]{}, 94);
    private String hint = XorDecoder.decode(new byte[]{-41}, 227);
    private String extra = StringDecoder.decode(new byte[]{}, 250);

    public AdRouteClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            // The state update comes first and sits outside the try, so an exception from it stops
            // the click before the listener is reached.
            updateState(state);
            ClickInfo clickInfo = new ClickInfo();
            try {
                // Speed and distance are -1.0. A Throwable anywhere in the chain leaves the empty
                // ClickInfo, which is still delivered.
                clickInfo = ClickInfo.create(rawX, rawY, touchX, touchY, true, ClickTrigger.CLICK)
                        .setSpeed(-1.0).setDistance(-1.0).setJump(NativeManager.getInstance().handlerJump(view))
                        .setArea(NativeManager.getInstance().getArea(view));
            } catch (Throwable e) {
                // keep the default click info
            }

            clickListener.onClick(view, clickInfo);
        }
    }
}
