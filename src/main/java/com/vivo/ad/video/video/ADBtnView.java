/*
 * A button with centered white text and a rounded, filled background that remembers where the last
 * touch was released and reports each click, with those coordinates, to a listener. The touch
 * handler runs before the click, so on ACTION_UP it stores both the raw screen position and the
 * view-local position. onClick then builds an Analysis from the stored values and hands it to the
 * registered listener, if one is set.
 */
package com.vivo.ad.video.video;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.video.config.ColorConstant;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.util.DensityUtils;

/**
 * 广告详情按钮进入到视频中的广告按钮
 */
public class ADBtnView extends TextView implements View.OnClickListener, View.OnTouchListener, S9View{

    /**
     * Null until setOnAWClickListener is called; onClick checks for null before using it.
     */
    private OnADWidgetItemClickListener mListener;
    /**
     * These four coordinates come from the most recent ACTION_UP and stay 0 until the first
     * release.
     */
    private int mRawX;
    private int mRawY;
    private int mX;
    private int mY;

    public ADBtnView(Context context) {
        this(context, null);
    }

    public ADBtnView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressWarnings("all")
    public ADBtnView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnClickListener(this);
        setOnTouchListener(this);


        this.setGravity(Gravity.CENTER);
        this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        this.setTextColor(Color.WHITE);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(ColorConstant.getColor(ByteStringDecoder.decode(new byte[]{ }, 29)));
        gradientDrawable.setCornerRadius(DensityUtils.dp2px(context, 18.0F));
        // setBackground exists only from API 16, so older devices fall back to the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.setBackground(gradientDrawable);
        } else {
            this.setBackgroundDrawable(gradientDrawable);
        }
    }

    @Override
    public void onClick(View v) {
        // If a click fires without a preceding touch (for example, from performClick), the
        // previous release's coordinates, or zeros, are reported.
        Analysis analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, true,
                Constants.TriggerAction.CLICK).setNative(v);
        if(mListener != null){
            mListener.onClick(v, analysis);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the release is recorded, because a click is delivered after ACTION_UP.
        if(event.getAction() == MotionEvent.ACTION_UP) {
            mRawX = (int) event.getRawX();
            mRawY = (int) event.getRawY();
            mX = (int) event.getX();
            mY = (int) event.getY();
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still runs
        // and onClick is called.
        return false;
    }

    /**
     * Replaces any earlier listener; passing null turns off click reporting.
     */
    public void setOnAWClickListener(OnADWidgetItemClickListener clickListener) {
        this.mListener = clickListener;
    }

    private String encodedText1 = ByteStringDecoder.decode(new byte[]{ },133);
    private String encodedText2 = ByteStringDecoder.decode(new byte[]{ },196);
    private String encodedText3 = StringDecoder.decode(new byte[]{ -45 },230);
}
