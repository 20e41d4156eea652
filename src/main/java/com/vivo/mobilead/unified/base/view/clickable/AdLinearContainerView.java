/*
 * LinearLayout with no added behaviour that carries the S1View type. Its one- and two-argument
 * constructors delegate to the three-argument one with a null attribute set and a default style
 * attribute of 0, so every path ends in the same super call.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.vivo.mobilead.nnative.viewcallback.S1View;

public class AdLinearContainerView extends LinearLayout implements S1View {
    // Decoded on construction, never read here.
    private String label = StringDecoder.decode(new byte[]{}, 92);
    private String hint = StringDecoder.decode(new byte[]{}, 157);
    private String extra = XorDecoder.decode(new byte[]{-22}, 222);

    public AdLinearContainerView(Context context) {
        this(context, null);
    }

    public AdLinearContainerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdLinearContainerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
