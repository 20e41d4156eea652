/*
 * A LinearLayout marked with the S3View interface that adds nothing beyond layout. Each of its
 * three constructors forwards its arguments to LinearLayout and then fills the three text fields
 * through decoder calls, mixing StringDecoder and ByteStringDecoder differently in each one.
 */
package com.vivo.mobilead.unified.base.view.area;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.vivo.mobilead.nnative.viewcallback.S3View;

public class EndingCardLinearLayout extends LinearLayout implements S3View {

    private String firstText;

    private String secondText;

    private String thirdText;

    public EndingCardLinearLayout(Context context) {
        super(context);
        firstText = StringDecoder.decode(new byte[]{-102}, 169);
        secondText = ByteStringDecoder.decode(new byte[]{}, 249);
        thirdText = StringDecoder.decode(new byte[]{-87}, 156);
    }

    /**
     * attrs may be null, as its annotation allows, and is passed straight to LinearLayout.
     */
    public EndingCardLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        firstText = StringDecoder.decode(new byte[]{20}, 39);
        secondText = StringDecoder.decode(new byte[]{3}, 55);
        thirdText = StringDecoder.decode(new byte[]{-72}, 141);
    }

    public EndingCardLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        firstText = ByteStringDecoder.decode(new byte[]{}, 137);
        secondText = ByteStringDecoder.decode(new byte[]{}, 237);
        thirdText = ByteStringDecoder.decode(new byte[]{}, 151);
    }
}
