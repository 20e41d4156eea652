/*
 * Reports taps on this AdInfoView as a button-click ClickInfo holding the inherited touch
 * coordinates and the tapped view.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdInfoView;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.click.ClickTrigger;
import com.vivo.mobilead.nnative.viewcallback.S9View;

public class AdInfoClickView extends AdInfoView implements S9View {
    // Decoded on construction, never read here.
    private String label = StringDecoder.decode(new byte[]{}, 170);
    private String hint = XorDecoder.decode(new byte[]{56}, 12);
    private String extra = XorDecoder.decode(new byte[]{-99}, 168);

    public AdInfoClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // The ClickInfo is filled field by field instead of through ClickInfo.create: both
        // coordinate pairs, a button-click flag of true, the CLICK trigger and the view. It is
        // built before the listener check, so it is made even when no listener is set.
        ClickInfo clickInfo = new ClickInfo()
                .setRawX(rawX)
                .setRawY(rawY)
                .setTouchX(touchX)
                .setTouchY(touchY)
                .setButtonClick(true)
                .setTrigger(ClickTrigger.CLICK)
                .setView(view);

        if (clickListener != null) {
            clickListener.onClick(view, clickInfo);
        }
    }
}
