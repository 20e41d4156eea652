package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.click.ClickTrigger;
import com.vivo.mobilead.unified.base.callback.ClickListener;

import java.io.File;

/**
 * A rounded ad image (still or gif) that reports a click with where it was touched.
 */
public class AdImageView extends GifView implements View.OnClickListener, AdWidget {
    public int rawX;
    public int rawY;
    public int touchX;
    public int touchY;
    public ClickListener clickListener;

    public AdImageView(Context context, int radius) {
        super(context, radius);
        setOnClickListener(this);
    }

    public void loadGif(byte[] bytes, File file) {
        decode(bytes, file);
    }

    @Override
    public void setOnADWidgetClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    /** Reports the click with where it was touched; the click views of each area refine it. */
    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view, ClickInfo.create(rawX, rawY, touchX, touchY, false, ClickTrigger.CLICK).setView(view));
        }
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

    public void setImageData(byte[] bytes, File file) {
        decode(bytes, file);
    }

    public void showGif(byte[] bytes, File file) {
        decode(bytes, file);
    }
    public void loadImage(byte[] bytes, File file) {
        decode(bytes, file);
    }
}
