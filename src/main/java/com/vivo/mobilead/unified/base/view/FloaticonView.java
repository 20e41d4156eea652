package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.base.callback.ExposureListener;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.util.DensityUtils;

import java.io.File;

/**
 * The floating icon ad: the ad's icon (or the first frame of its gif), a small ad mark and a close button.
 * It can be dragged (DragListener moves the popup) and reports a tap on the icon as an ad click.
 */
public class FloaticonView extends FrameLayout {

    public interface DragListener {
        void onDrag(float offsetX, float offsetY);
    }

    private final ImageView iconView;
    private final TextView markView;
    private final TextView closeView;
    private OnADWidgetItemClickListener widgetClickListener;
    private DragListener dragListener;
    private ExposureListener exposureListener;
    private boolean exposed;
    private float lastRawX;
    private float lastRawY;
    private float downRawX;
    private float downRawY;
    private boolean dragging;
    private final int touchSlop;

    public FloaticonView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        int size = DensityUtils.dip2px(context, 60);
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(iconView, new LayoutParams(size, size, Gravity.CENTER));
        markView = new TextView(context);
        markView.setTextSize(8);
        markView.setTextColor(Color.WHITE);
        markView.setBackgroundColor(0x66000000);
        addView(markView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        int closeSize = DensityUtils.dip2px(context, 16);
        closeView = new TextView(context);
        closeView.setText("\u00D7");
        closeView.setGravity(Gravity.CENTER);
        closeView.setTextColor(Color.WHITE);
        closeView.setBackgroundColor(0x99000000);
        addView(closeView, new LayoutParams(closeSize, closeSize, Gravity.TOP | Gravity.RIGHT));
    }

    public void renderView(Bitmap icon, byte[] gifBytes, File gifFile, Object adLogo, String adText, Object tag) {
        Bitmap bitmap = icon;
        if (bitmap == null && gifBytes != null) {
            bitmap = BitmapFactory.decodeByteArray(gifBytes, 0, gifBytes.length);
        }
        if (bitmap == null && gifFile != null && gifFile.exists()) {
            bitmap = BitmapFactory.decodeFile(gifFile.getAbsolutePath());
        }
        if (bitmap != null) {
            iconView.setImageBitmap(bitmap);
        } else {
            iconView.setBackgroundColor(Color.LTGRAY);
        }
        Bitmap logo = adLogo instanceof Bitmap ? (Bitmap) adLogo
                : adLogo instanceof String ? MaterialHelper.from().getBitmap((String) adLogo) : null;
        if (logo != null) {
            markView.setCompoundDrawablesWithIntrinsicBounds(new android.graphics.drawable.BitmapDrawable(getResources(), logo), null, null, null);
        }
        StringBuilder mark = new StringBuilder();
        if (adText != null) {
            mark.append(adText);
        }
        if (tag != null && !String.valueOf(tag).isEmpty()) {
            mark.append(mark.length() > 0 ? " " : "").append(tag);
        }
        markView.setText(mark);
        markView.setVisibility(mark.length() > 0 || logo != null ? VISIBLE : GONE);
    }

    public void setCloseListener(OnClickListener closeListener) {
        closeView.setOnClickListener(closeListener);
    }

    public void setWidgetClickListener(OnADWidgetItemClickListener listener) {
        this.widgetClickListener = listener;
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void setExposureListener(ExposureListener exposureListener) {
        this.exposureListener = exposureListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!exposed && exposureListener != null) {
            exposed = true;
            exposureListener.onExposure();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // the close button keeps its own taps; everything else is a drag or an ad click
        return !isOnClose(ev) || super.onInterceptTouchEvent(ev);
    }

    private boolean isOnClose(MotionEvent ev) {
        return ev.getX() >= closeView.getLeft() && ev.getX() <= closeView.getRight()
                && ev.getY() >= closeView.getTop() && ev.getY() <= closeView.getBottom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = lastRawX = event.getRawX();
                downRawY = lastRawY = event.getRawY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getRawX() - downRawX) > touchSlop || Math.abs(event.getRawY() - downRawY) > touchSlop) {
                    dragging = true;
                }
                if (dragging && dragListener != null) {
                    dragListener.onDrag(event.getRawX() - lastRawX, event.getRawY() - lastRawY);
                }
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging && widgetClickListener != null) {
                    Analysis analysis = Analysis.defaultInit((int) event.getRawX(), (int) event.getRawY(),
                            (int) event.getX(), (int) event.getY(), false, Constants.TriggerAction.CLICK);
                    widgetClickListener.onClick(this, analysis);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
