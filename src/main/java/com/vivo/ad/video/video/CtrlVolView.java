/*
 * An image view with a transparent background that shows a bitmap loaded from the app's assets and
 * asks for focus whenever it is touched. Focus is enabled in touch mode so that requestFocus can
 * succeed while the user is touching the screen.
 */
package com.vivo.ad.video.video;

import app.util.decode.ByteStringDecoder;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.vivo.mobilead.util.AssetsTool;

@SuppressWarnings("all")
public class CtrlVolView extends ImageView implements View.OnTouchListener{

    /**
     * Set only by the one-argument constructor; the other constructors leave it null.
     */
    private Context mContext;

    public CtrlVolView(Context context) {
        this(context, null);
        this.mContext = context;
    }

    public CtrlVolView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressWarnings("all")
    public CtrlVolView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        setBackgroundColor(Color.TRANSPARENT);
        setImageBitmap(AssetsTool.getBitmap(getContext(),
                ByteStringDecoder.decode(new byte[]{ }, 223)));
        setOnTouchListener(this);
        setFocusableInTouchMode(true);
        setFocusable(true);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        requestFocus();
        // Returning false lets other touch and click handling continue after focus is requested.
        return false;
    }
}
