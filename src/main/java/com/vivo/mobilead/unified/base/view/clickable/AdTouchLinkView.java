/*
 * AdDownloadView subclass whose taps, when a listener is set, call updateState with the current
 * state and then report a ClickInfo with create's flag true, click mode 1, speed -1.0, and
 * NativeManager's area and jump for the view. Its three constructors chain to one super call, so
 * the view can be made in code or inflated from a layout.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.click.ClickTrigger;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.unified.base.view.AdDownloadView;

public class AdTouchLinkView extends AdDownloadView implements S2View {
    // Decoded on construction, never read here.
    private String label = StringDecoder.decode(new byte[]{}, 45);
    private String hint = XorDecoder.decode(new byte[]{-125}, 183);
    private String extra = StringDecoder.decode(new byte[]{}, 63);

    public AdTouchLinkView(Context context) {
        this(context, null);
    }

    public AdTouchLinkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdTouchLinkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            // The state update runs outside the try, so it happens before the ClickInfo is built
            // and whether or not that build succeeds, and an exception from it stops the click.
            updateState(state);
            ClickInfo clickInfo = new ClickInfo();
            try {
                // Area is requested before jump. A Throwable from any step keeps the empty
                // ClickInfo.
                clickInfo = ClickInfo.create(rawX, rawY, touchX, touchY, true, ClickTrigger.CLICK)
                        .setClickMode(1).setSpeed(-1.0).setSpeed(-1.0).setArea(NativeManager.getInstance().getArea(view))
                        .setJump(NativeManager.getInstance().handlerJump(view));
            } catch (Throwable e) {
                // keep the default click info
            }
            clickListener.onClick(view, clickInfo);
        }
    }
}
