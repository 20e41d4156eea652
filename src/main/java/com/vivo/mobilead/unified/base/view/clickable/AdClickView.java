/*
 * Reports taps on this RoundedView to its click listener as a ClickInfo with create's flag false,
 * the inherited coordinates, and jump and area from NativeManager. One constructor takes a radius
 * array and the other a rootR value, both handed to RoundedView, and each fills the three string
 * fields after super returns.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.RoundedView;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.click.ClickTrigger;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class AdClickView extends RoundedView implements S8View {
    // Decoded on construction, never read here.
    private String label;
    private String hint;
    private String extra;

    public AdClickView(Context context, float[] radii) {
        super(context, radii);
        label = StringDecoder.decode(new byte[]{}, 55);
        hint = XorDecoder.decode(new byte[]{-56}, 251);
        extra = XorDecoder.decode(new byte[]{22}, 35);
    }

    public AdClickView(Context context, int rootR) {
        super(context, rootR);
        label = XorDecoder.decode(new byte[]{-62}, 243);
        hint = XorDecoder.decode(new byte[]{-19}, 222);
        extra = XorDecoder.decode(new byte[]{102}, 83);
    }

    @Override
    public void onClick(View view) {
        ClickInfo clickInfo = new ClickInfo();
        try {
            // Only Exception is caught, so an Error from create or NativeManager propagates out of
            // onClick. An exception keeps the empty ClickInfo, which is still sent, and the info
            // is built even when no listener is set.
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
