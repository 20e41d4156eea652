/*
 * A RelativeLayout that has the S8View type and is otherwise unchanged, so a relative layout can
 * be used where S8View is expected.
 */
package com.vivo.mobilead.unified.base.view.area;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.vivo.mobilead.nnative.viewcallback.S8View;

public class AdRelativeLayout extends RelativeLayout implements S8View{
    private String encodedStringA = ByteStringDecoder.decode(new byte[]{}, 166);
    private String encodedStringC = ByteStringDecoder.decode(new byte[]{}, 214);
    private String encodedStringE = StringDecoder.decode(new byte[]{-21}, 222);

    /**
     * The constructors chain to the three-argument form, with attrs defaulting to null and
     * defStyleAttr to 0.
     */
    public AdRelativeLayout(Context context) {
        this(context, null);
    }

    public AdRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AdRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
