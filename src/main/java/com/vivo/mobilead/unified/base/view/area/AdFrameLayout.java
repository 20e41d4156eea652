/*
 * A plain FrameLayout that also has the S8View type, so it can be used wherever that interface is
 * expected. It adds no layout, drawing or click behaviour of its own.
 */
package com.vivo.mobilead.unified.base.view.area;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.mobilead.nnative.viewcallback.S8View;

public class AdFrameLayout extends FrameLayout implements S8View{
    private String encodedStringA = ByteStringDecoder.decode(new byte[]{}, 134);
    private String encodedStringC = StringDecoder.decode(new byte[]{-100}, 175);
    private String encodedStringE = StringDecoder.decode(new byte[]{89}, 108);

    /**
     * The one- and two-argument constructors chain to the three-argument one, with a null
     * attribute set and a defStyleAttr of 0. Every construction path therefore reaches the same
     * super call.
     */
    public AdFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public AdFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
