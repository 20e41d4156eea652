/*
 * A plain FrameLayout that also implements S1View, so it can be used wherever the ad code expects
 * that view type. It adds no layout, touch or click behaviour of its own.
 */
package com.vivo.mobilead.unified.base.view.area;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.mobilead.nnative.viewcallback.S1View;

public class BannerFrameLayout extends FrameLayout implements S1View {

    private String firstValue = StringDecoder.decode(new byte[]{(byte) 144},161);
    private String secondValue = ByteStringDecoder.decode(new byte[]{},117);
    private String thirdValue = StringDecoder.decode(new byte[]{(byte) 17},37);

    /**
     * Chains to the two-argument constructor with no attributes. That one passes a default style
     * of 0, so all three constructors end in the same super call.
     */
    public BannerFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public BannerFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
