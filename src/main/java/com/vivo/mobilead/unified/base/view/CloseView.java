/*
 * Builds a vertical panel with a bold title, a description line and a row of two equal-width text
 * buttons, all added in the constructor. dispatchTouchEvent records where the last touch was
 * released, both relative to this panel and on screen. When a button is clicked, those stored
 * coordinates are wrapped in a CoordinateInfo and handed to the ActionClickListener's onLeftClick
 * or onRightClick. With no listener set, clicks do nothing.
 */
package com.vivo.mobilead.unified.base.view;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.base.callback.ActionClickListener;
import com.vivo.mobilead.unified.base.view.dialog.coordinate.CoordinateInfo;
import com.vivo.mobilead.util.DensityUtils;

/**
 * 标题、描述以及左右两个操作按钮
 */

public class CloseView extends LinearLayout {

    private TextView tvTitle;
    private TextView tvDesc;
    private TextView tvLeft;
    private TextView tvRight;
    private ActionClickListener actionClickListener;
    /**
     * Position of the most recent ACTION_UP in this view's own coordinates, truncated to int. It
     * stays 0 until the first release is seen.
     */
    private int mX;
    private int mY;
    /**
     * Screen-relative position of the same ACTION_UP, taken from getRawX/getRawY.
     */
    private int mRawX;
    private int mRawY;

    private static final String TITLE = null;
    private static final String DESC = null;
    private static final String ACTION_LEFT = null;
    private static final String ACTION_RIGHT = null;

    public CloseView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // The same 20dp value is converted to pixels once and used as padding on all four sides.
        int padding = DensityUtils.dip2px(context, 20);
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER_HORIZONTAL);

        tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        tvTitle.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setText(ByteStringDecoder.decode(new byte[]{}, 119));
        tvTitle.setGravity(Gravity.CENTER);
        // The title spans the full width and centers its own text. The description below only
        // wraps its content and is centered by this layout's CENTER_HORIZONTAL gravity.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(tvTitle, params);

        tvDesc = new TextView(context);
        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.33f);
        tvDesc.setTextColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 119)));
        tvDesc.setText(ByteStringDecoder.decode(new byte[]{}, 32));
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = DensityUtils.dip2px(context, 13.33f);
        addView(tvDesc, params);


        LinearLayout llBtnContainer = new LinearLayout(context);
        llBtnContainer.setOrientation(HORIZONTAL);
        // These params are for the button row. They are only applied at the final addView, after
        // both buttons have been added to the row.
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = DensityUtils.dip2px(context, 34.67f);
        tvLeft = new TextView(context);
        tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
        tvLeft.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 99)));
        tvLeft.setText(ByteStringDecoder.decode(new byte[]{}, 242));
        tvLeft.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Both buttons have MATCH_PARENT width and weight 1, so they split the row width evenly.
        leftParams.weight = 1;
        llBtnContainer.addView(tvLeft, leftParams);
        tvLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap is swallowed silently.
                if (actionClickListener != null) {
                    // The coordinates are the ones dispatchTouchEvent stored for the release that
                    // produced this click, because the parent sees ACTION_UP before the child
                    // performs its click.
                    CoordinateInfo coordinateInfo = new CoordinateInfo(mRawX, mRawY, mX, mY);
                    actionClickListener.onLeftClick(coordinateInfo, Constants.TriggerAction.CLICK);
                }
            }
        });

        tvRight = new TextView(context);
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
        tvRight.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 158)));
        tvRight.setText(StringDecoder.decode(new byte[]{}, 255));
        tvRight.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rightParams.weight = 1;

        llBtnContainer.addView(tvRight, rightParams);
        tvRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionClickListener != null) {
                    CoordinateInfo coordinateInfo = new CoordinateInfo(mRawX, mRawY, mX, mY);
                    // Mirrors the left button, but reports through onRightClick.
                    actionClickListener.onRightClick(coordinateInfo, Constants.TriggerAction.CLICK);
                }
            }
        });
        addView(llBtnContainer, params);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_UP is recorded, so the reported point is where the finger lifted, not where
        // it went down.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                mX = (int) event.getX();
                mY = (int) event.getY();
                mRawX = (int) event.getRawX();
                mRawY = (int) event.getRawY();
                break;
        }
        // The event is always forwarded. Recording coordinates never consumes a touch, so the
        // buttons still receive their clicks.
        return super.dispatchTouchEvent(event);
    }

    /**
     * May be called at any time. Passing null turns both buttons into no-ops.
     */
    public void setActionClickListener(ActionClickListener actionClickListener) {
        this.actionClickListener = actionClickListener;
    }
}
