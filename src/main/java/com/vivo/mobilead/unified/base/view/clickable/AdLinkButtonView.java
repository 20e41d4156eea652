/*
 * AdDownloadView subclass that, on a tap with a listener set, calls updateState with its current
 * state and then reports a ClickInfo with create's flag true, click mode 1, and NativeManager's
 * area and jump for the view.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.click.ClickTrigger;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S4View;
import com.vivo.mobilead.unified.base.view.AdDownloadView;

public class AdLinkButtonView extends AdDownloadView implements S4View {
    // Decoded on construction, never read here.
    private String label = StringDecoder.decode(new byte[]{}, 134);
    private String hint = XorDecoder.decode(new byte[]{119}, 69);
    private String extra = XorDecoder.decode(new byte[]{-39}, 234);

    public AdLinkButtonView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            // This runs outside the try and before the ClickInfo is built, so it happens even if
            // building the info fails, and an exception here stops the click.
            updateState(state);
            ClickInfo clickInfo = new ClickInfo();
            try {
                // Speed and distance are -1.0, and area is requested before jump. A Throwable from
                // any step drops both, and the listener gets the empty ClickInfo.
                clickInfo = ClickInfo.create(rawX, rawY, touchX, touchY, true, ClickTrigger.CLICK)
                        .setDistance(-1.0).setSpeed(-1.0).setClickMode(1).setArea(NativeManager.getInstance().getArea(view))
                        .setJump(NativeManager.getInstance().handlerJump(view));
            } catch (Throwable e) {
                // keep the default click info
            }

            clickListener.onClick(view, clickInfo);
        }
    }
}
