/*
 * A plain View used as a tap hot area. setDataToView sizes it from a DeployBtnInfo and centres it
 * in a RelativeLayout parent. onTouchEvent records the last finger-up position, and the click the
 * view registers for itself turns that position into an Analysis for the
 * OnADWidgetItemClickListener. Unlike the other click views, it builds the Analysis only when a
 * listener is set, and it catches any Throwable, not just Exception.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.vivo.ad.model.DeployClickBtnInfo;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.util.DensityUtils;

/**
 * 按钮点击热区
 */
public class DeployHotView extends View implements View.OnClickListener {

    /**
     * Coordinates of the last ACTION_UP, both view-local and on screen. They are 0 until a touch
     * has finished.
     */
    public int mX = 0, mY = 0, mRawX = 0, mRawY = 0;
    public OnADWidgetItemClickListener mOnADWidgetClickListener;

    public DeployHotView(Context context) {
        this(context, null);
    }

    public DeployHotView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeployHotView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);

        // Every instance is tagged with the boxed Integer 9 at construction.
        setTag(9);
    }


    @Override
    public void onClick(View v) {
        if (mOnADWidgetClickListener != null) {
            Analysis analysis = new Analysis();
            try {
                // If building the analysis throws, the listener still receives the plain Analysis
                // created above.
                analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, true, Constants.TriggerAction.CLICK);
            } catch (Throwable e) {
            }
            mOnADWidgetClickListener.onClick(v, analysis);
        }
    }

    /**
     * 将数据更新到组件上
     *
     * @param deployBtnInfo 热区配置
     */
    public void setDataToView(DeployClickBtnInfo.DeployBtnInfo deployBtnInfo) {
        // The width comes from getHotAreaWidth and is only cast to int, while the height is
        // converted from dip with dip2px here. The layout params are RelativeLayout ones with
        // CENTER_IN_PARENT, so the centring only applies inside a RelativeLayout parent.
        int width = (int) deployBtnInfo.getHotAreaWidth(getContext());
        int height = DensityUtils.dip2px(getContext(), deployBtnInfo.getHotAreaHeight());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(layoutParams);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stored before super.onTouchEvent so that onClick, which the superclass triggers on
        // ACTION_UP, reads this touch's position.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mX = (int) event.getX();
            mY = (int) event.getY();
            mRawX = (int) event.getRawX();
            mRawY = (int) event.getRawY();
        }
        return super.onTouchEvent(event);
    }

    public void setOnADWidgetClickListener(OnADWidgetItemClickListener listener) {
        this.mOnADWidgetClickListener = listener;
    }
}
