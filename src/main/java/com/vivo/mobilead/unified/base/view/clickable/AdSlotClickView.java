/*
 * TouchFrameView subclass that reports taps as a ClickInfo with create's flag true, the inherited
 * coordinates, and jump and area values from NativeManager for the tapped view.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import renbezo.codec.XorDecoder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.vivo.ad.view.TouchFrameView;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.click.ClickTrigger;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;

public class AdSlotClickView extends TouchFrameView implements S9View {
    // Decoded on construction, never read here.
    private String label = XorDecoder.decode(new byte[]{87}, 101);
    private String hint = XorDecoder.decode(new byte[]{65}, 117);
    private String extra = XorDecoder.decode(new byte[]{-5}, 206);

    /**
     * Both shorter constructors chain to the three-argument one with a null attribute set and
     * style attribute 0, so creation in code and layout inflation reach the same super call.
     */
    public AdSlotClickView(Context context) {
        this(context, null);
    }

    public AdSlotClickView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdSlotClickView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View view) {
        ClickInfo clickInfo = new ClickInfo();
        try {
            // Only Exception is caught. The ClickInfo is built before the listener check, and on
            // an exception the empty one is sent.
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
