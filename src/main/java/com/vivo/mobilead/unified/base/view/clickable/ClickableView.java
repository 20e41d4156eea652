package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.view.AdWidget;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.click.ClickTrigger;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.unified.base.callback.ClickListener;

/**
 * A RelativeLayout that is one click area of an ad: it keeps where the finger left (also when a child takes the
 * touch) and reports a click with that position and its area.
 */
public class ClickableView extends RelativeLayout implements View.OnClickListener, AdWidget {
    protected ClickListener clickListener;
    protected int rawX;
    protected int rawY;
    protected int touchX;
    protected int touchY;

    public ClickableView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    @Override
    public void setOnADWidgetClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onClick(View view) {
        ClickInfo clickInfo = new ClickInfo();
        try {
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
