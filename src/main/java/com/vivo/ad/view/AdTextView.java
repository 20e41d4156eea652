/*
 * A TextView that registers itself as its own click listener. onTouchEvent records the coordinates
 * of the latest finger-up event before the superclass handles it, and the superclass then fires
 * the click. onClick builds an Analysis from those stored coordinates, adds a store parameter and
 * an area from NativeManager, and passes it to the OnADWidgetItemClickListener if one is set.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;

/**
 * 文字视图
 */
public class AdTextView extends TextView implements View.OnClickListener {
    public OnADWidgetItemClickListener mOnAdWidgetClickListener;
    /**
     * View-local (mX, mY) and screen (mRawX, mRawY) positions of the last ACTION_UP. They stay 0
     * until the first touch-up, so a click fired without a touch reports zeros.
     */
    public int mX = 0, mY = 0, mRawX = 0, mRawY = 0;

    public AdTextView(Context context) {
        this(context, null);
    }

    public AdTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Analysis analysis = new Analysis();
        // If building the analysis throws, the exception is swallowed and the listener still
        // receives a bare new Analysis.
        try {
            analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, true, Constants.TriggerAction.CLICK).setStoreParam(NativeManager.from().handlerJump(v)).setArea(NativeManager.from().getArea(v));
        } catch (Exception e) {
        }

        if (mOnAdWidgetClickListener != null) {
            mOnAdWidgetClickListener.onClick(v, analysis);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Coordinates are stored before super.onTouchEvent, because the superclass is what
        // triggers onClick on ACTION_UP, and onClick reads these fields.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mX = (int) event.getX();
            mY = (int) event.getY();
            mRawX = (int) event.getRawX();
            mRawY = (int) event.getRawY();
        }
        return super.onTouchEvent(event);
    }

    public void setOnADWidgetClickListener(OnADWidgetItemClickListener listener) {
        this.mOnAdWidgetClickListener = listener;
    }
}
