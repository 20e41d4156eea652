/*
 * FrameLayout with no layout or click logic of its own that carries the S9View type. Its sole
 * constructor takes just a Context, so it is built in code; layout inflation needs an AttributeSet
 * constructor.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.vivo.mobilead.nnative.viewcallback.S9View;

public class AdFrameHolderView extends FrameLayout implements S9View {
    // Decoded on construction, never read here.
    private String label = XorDecoder.decode(new byte[]{105}, 91);
    private String hint = StringDecoder.decode(new byte[]{}, 46);
    private String extra = XorDecoder.decode(new byte[]{61}, 8);

    public AdFrameHolderView(@NonNull Context context) {
        super(context);
    }
}
