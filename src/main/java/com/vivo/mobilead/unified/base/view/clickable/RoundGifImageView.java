package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.view.GifView;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.click.ClickTrigger;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.ClickListener;

import java.io.File;

/** An ad's icon with rounded corners that also plays a gif; its click is reported with where it was touched. */
public class RoundGifImageView extends GifView implements S8View {
    private ClickListener clickListener;
    private int rawX;
    private int rawY;
    private int touchX;
    private int touchY;

    public RoundGifImageView(Context context, int radius) {
        super(context, radius);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                reportClick(view);
            }
        });
    }

    public void setOnADWidgetClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    public void setGifData(byte[] data, File file) {
        decode(data, file);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    private void reportClick(View view) {
        if (clickListener != null) {
            ClickInfo clickInfo = ClickInfo.create(rawX, rawY, touchX, touchY, false, ClickTrigger.CLICK)
                    .setArea(NativeManager.getInstance().getArea(view));
            clickListener.onClick(view, clickInfo);
        }
    }
}
