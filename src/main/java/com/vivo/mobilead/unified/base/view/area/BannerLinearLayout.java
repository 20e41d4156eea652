/*
 * A plain LinearLayout that also implements S1View, so it can be used wherever the ad code expects
 * that view type. It adds no layout or click behaviour of its own.
 */
package com.vivo.mobilead.unified.base.view.area;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.vivo.mobilead.nnative.viewcallback.S1View;

public class BannerLinearLayout extends LinearLayout implements S1View {
    private String firstValue = StringDecoder.decode(new byte[]{(byte) 239},222);
    private String secondValue = StringDecoder.decode(new byte[]{(byte) 4},54);
    private String thirdValue = ByteStringDecoder.decode(new byte[]{},34);

    /**
     * Chains through the two-argument constructor to a default style of 0, so every constructor
     * reaches the same super call.
     */
    public BannerLinearLayout(Context context) {
        this(context, null);
    }

    public BannerLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
