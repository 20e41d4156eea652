/*
 * FrameLayout that adds no behaviour of its own and only carries the S1View type, so code that
 * checks for that interface can treat it as one. Its shorter constructors chain to the
 * three-argument form, filling in a null attribute set and a default style attribute of 0, so
 * every path ends in the same super call.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.mobilead.nnative.viewcallback.S1View;

public class AdFrameContainerView extends FrameLayout implements S1View {
    // Decoded on construction, never read here.
    private String label = StringDecoder.decode(new byte[]{}, 44);
    private String hint = StringDecoder.decode(new byte[]{}, 239);
    private String extra = XorDecoder.decode(new byte[]{55}, 3);

    public AdFrameContainerView(@NonNull Context context) {
        this(context, null);
    }

    public AdFrameContainerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdFrameContainerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
