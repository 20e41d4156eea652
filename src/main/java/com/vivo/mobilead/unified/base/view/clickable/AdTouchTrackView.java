/*
 * Records where the finger lifts on this interstitial touch view and reports each click to an ad
 * widget listener. The view registers itself as its own click listener. onTouchEvent stores raw
 * and local coordinates on the up event, and onClick packs them with NativeManager's area and jump
 * into a ClickInfo with create's flag false.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import renbezo.codec.StringDecoder;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.click.ClickTrigger;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.callback.ClickListener;
import com.vivo.mobilead.unified.interstitial.widget.InterstitialTouchView;

public class AdTouchTrackView extends InterstitialTouchView implements View.OnClickListener, S1View {

    /**
     * These hold the screen and view-local coordinates of the last up event, truncated to int.
     * They stay 0 until the first touch ends, so a click fired from code before any touch reports
     * 0,0.
     */
    private int rawX = 0;
    private int rawY = 0;
    private int localX = 0;
    private int localY = 0;
    /**
     * Replaced by setOnADWidgetClickListener. While it is null, clicks are built but not
     * delivered.
     */
    private ClickListener clickListener;
    // Decoded on construction, never read here.
    private String label = StringDecoder.decode(new byte[]{}, 37);
    private String hint = StringDecoder.decode(new byte[]{}, 20);
    private String extra = StringDecoder.decode(new byte[]{}, 53);

    public AdTouchTrackView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        ClickInfo clickInfo = new ClickInfo();
        try {
            clickInfo = ClickInfo.create(rawX, rawY, localX, localY,
                            false, ClickTrigger.CLICK)
                    .setArea(NativeManager.getInstance().getArea(view))
                    .setJump(NativeManager.getInstance().handlerJump(view));
        } catch (Exception e) {
            // keep the default click info
        }
        if (clickListener != null) {
            clickListener.onClick(view, clickInfo);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the up event is recorded, and it is saved before the call to super. With standard
        // View handling, where the click fires on the up event, onClick therefore sees this
        // touch's values; for example, a getRawX of 120.7 is stored as 120.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
            localX = (int) event.getX();
            localY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnADWidgetClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
