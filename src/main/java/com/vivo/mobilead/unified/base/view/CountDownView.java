/*
 * A rounded, translucent timer label whose text shows a remaining duration formatted by
 * FormatUtil.getFormatVideoDuration. Its styling is applied in a runnable posted from the
 * constructor, so it runs through the view's message queue after construction rather than
 * immediately. After that, setCountText can be called repeatedly to refresh the displayed time.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.FormatUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

public class CountDownView extends TextView {

    private ImageView preView;

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // The single-argument setTextSize uses scaled pixels, so 12 follows the user's
                // font scale.
                setTextSize(12);
                setTextColor(Color.WHITE);
                setGravity(Gravity.CENTER);
                setBackground();
            }
        });

    }

    // 设置背景
    private void setBackground() {
        float corner = DensityUtils.dip2px(getContext(), 30);
        // RoundRectShape takes an x and a y radius for each of the four corners, hence eight equal
        // values. A 30dp radius makes a pill shape at typical label heights.
        float[] outRadius = new float[]{corner, corner, corner, corner, corner, corner, corner, corner};
        RoundRectShape roundRectShape = new RoundRectShape(outRadius, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        // Alpha 0x4D is 77 of 255, about 30% opaque black behind white text.
        shapeDrawable.getPaint().setColor(0x4D000000);   // 背景颜色
        setBackground(shapeDrawable);

    }

    public void setCountText(long timeMill) {
        // Zero or negative times are ignored, and the previous text stays on screen.
        if (timeMill <= 0) {
            return;
        }
        String countDownText = FormatUtil.getFormatVideoDuration(timeMill);
        // An empty formatted result also leaves the previous text unchanged.
        if (!TextUtils.isEmpty(countDownText)) {
            setText(countDownText);
        }
    }
}
