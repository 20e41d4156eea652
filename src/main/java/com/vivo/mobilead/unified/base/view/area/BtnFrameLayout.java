/*
 * A plain FrameLayout that also implements S9View, so it can be used wherever the ad code expects
 * that view type. It adds no layout or click behaviour of its own.
 */
package com.vivo.mobilead.unified.base.view.area;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.mobilead.nnative.viewcallback.S9View;

public class BtnFrameLayout extends FrameLayout implements S9View {
    private String firstValue;
    private String secondValue;
    private String thirdValue;

    /**
     * Unlike BannerFrameLayout, the constructors do not chain to each other. Each calls its own
     * FrameLayout constructor and then assigns the three string fields, so a change to one
     * constructor does not carry over to the others.
     */
    public BtnFrameLayout(@NonNull Context context) {
        super(context);
        firstValue = ByteStringDecoder.decode(new byte[]{},115);
        secondValue = StringDecoder.decode(new byte[]{(byte) 128},180);
        thirdValue = StringDecoder.decode(new byte[]{(byte) 89},108);
    }

    public BtnFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        firstValue = StringDecoder.decode(new byte[]{(byte) 215},229);
        secondValue = StringDecoder.decode(new byte[]{(byte) 105},93);
        thirdValue = StringDecoder.decode(new byte[]{(byte) 121},76);
    }

    public BtnFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        firstValue = ByteStringDecoder.decode(new byte[]{},81);
        secondValue = ByteStringDecoder.decode(new byte[]{},49);
        thirdValue = StringDecoder.decode(new byte[]{(byte) 154},175);
    }
}
