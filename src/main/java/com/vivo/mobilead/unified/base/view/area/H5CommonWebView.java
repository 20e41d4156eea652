/*
 * A CommonWebView marked with the S5View interface. Each constructor passes its arguments to the
 * base web view and then assigns the three text fields through decoder calls, with different
 * inputs in each constructor.
 */
package com.vivo.mobilead.unified.base.view.area;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.nnative.viewcallback.S5View;

public class H5CommonWebView extends CommonWebView implements S5View {

    private String firstText;

    private String secondText;

    private String thirdText;

    public H5CommonWebView(Context context) {
        super(context);
        firstText = StringDecoder.decode(new byte[]{43}, 25);
        secondText = ByteStringDecoder.decode(new byte[]{}, 36);
        thirdText = ByteStringDecoder.decode(new byte[]{}, 11);
    }

    /**
     * Android calls this two-argument form when it inflates the view from XML, passing the context
     * and the attribute set.
     */
    public H5CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        firstText = StringDecoder.decode(new byte[]{-36}, 238);
        secondText = ByteStringDecoder.decode(new byte[]{}, 158);
        thirdText = StringDecoder.decode(new byte[]{-25}, 210);
    }

    public H5CommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        firstText = ByteStringDecoder.decode(new byte[]{}, 58);
        secondText = ByteStringDecoder.decode(new byte[]{}, 250);
        thirdText = ByteStringDecoder.decode(new byte[]{}, 207);
    }
}
