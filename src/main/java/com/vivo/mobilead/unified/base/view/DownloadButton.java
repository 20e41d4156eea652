/*
 * Reports clicks on a button to an ad widget listener, along with the position of the touch that
 * caused the click. onTouchEvent records the finger position on release, and the click listener
 * installed by the constructor reads those fields to build the Analysis passed to the listener.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;

public class DownloadButton extends Button {
    private OnADWidgetItemClickListener onViewClickListener;
    /**
     * Screen-absolute coordinates of the last ACTION_UP; x and y below hold the same touch
     * relative to the button.
     */
    private int rawX, rawY;
    private int x, y;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Coordinates are stored before calling super, because the click that super's handling
        // triggers reads them in onClick.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            x = (int) event.getX();
            y = (int) event.getY();
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
        }
        return super.onTouchEvent(event);
    }

    public DownloadButton(Context context) {
        this(context, null);
    }

    public void setOnViewClickListener(OnADWidgetItemClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    public DownloadButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The click listener is installed here, so any later setOnClickListener call on this
        // button replaces it and stops onViewClickListener from being notified.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onViewClickListener != null) {
                    Analysis analysis = new Analysis();
                    // If defaultInit throws, the listener still fires with the empty Analysis
                    // created just above.
                    try {
                        analysis = Analysis.defaultInit(rawX, rawY, x, y, true, Constants.TriggerAction.CLICK);
                    } catch (Throwable ignored) {
                    }
                    onViewClickListener.onClick(v, analysis);
                }
            }
        });
    }
}
