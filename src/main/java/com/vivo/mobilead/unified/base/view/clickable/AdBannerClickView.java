/*
 * Turns a tap on this TouchButtonView into a ClickInfo for the click listener, using the touch
 * coordinates it inherits and the jump and area values the NativeManager singleton gives for the
 * tapped view.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.TouchButtonView;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.click.ClickTrigger;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;

public class AdBannerClickView extends TouchButtonView implements S9View {
    // Decoded on construction, never read here.
    private String label = XorDecoder.decode(new byte[]{57}, 11);
    private String hint = StringDecoder.decode(new byte[]{}, 35);
    private String extra = XorDecoder.decode(new byte[]{-12}, 193);

    public AdBannerClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // With no listener set, the tap is dropped before any ClickInfo is made.
        if (clickListener != null) {
            ClickInfo clickInfo = new ClickInfo();
            try {
                // Speed and distance are fixed at -1.0. The result is assigned only after the
                // whole chain returns, so a Throwable at any step, even getArea, leaves the empty
                // ClickInfo, and the listener is still called with it.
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
