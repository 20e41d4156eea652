/*
 * A FrameLayout that implements the S14View interface without adding any layout, drawing or click
 * handling, so it can be used wherever that interface type is expected.
 */
package com.vivo.mobilead.unified.base.view.area;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.mobilead.nnative.viewcallback.S14View;

public class AnimationFrameLayout extends FrameLayout implements S14View{
    private String encodedStringA;
    private String encodedStringC;
    private String encodedStringD;

    /**
     * Each of the three constructors calls the matching FrameLayout constructor directly rather
     * than chaining. A change made in one has to be repeated in the others to keep them alike.
     */
    public AnimationFrameLayout(@NonNull Context context) {
        super(context);
        encodedStringA = ByteStringDecoder.decode(new byte[]{}, 234);
        encodedStringC = StringDecoder.decode(new byte[]{-89}, 148);
        encodedStringD = ByteStringDecoder.decode(new byte[]{}, 8);
    }

    /**
     * This two-argument form is the one Android calls when the view is inflated from XML.
     */
    public AnimationFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        encodedStringA = ByteStringDecoder.decode(new byte[]{}, 214);
        encodedStringC = StringDecoder.decode(new byte[]{-107}, 166);
        encodedStringD = StringDecoder.decode(new byte[]{119}, 67);
    }

    public AnimationFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        encodedStringA = ByteStringDecoder.decode(new byte[]{}, 97);
        encodedStringC = ByteStringDecoder.decode(new byte[]{}, 240);
        encodedStringD = ByteStringDecoder.decode(new byte[]{}, 33);
    }
}
