/*
 * A RoundCornerView that records where the last touch ended and reports clicks to an ad widget
 * listener as Analysis records. onTouchEvent stores the raw screen and view-local coordinates on
 * ACTION_UP. The click Android fires after that up event reads them in onClick, so the record
 * describes the touch that caused it. The listener is set through setOnADWidgetClickListener, and
 * NativeManager supplies the area and store parameter for the clicked view.
 */
package com.vivo.mobilead.unified.base.view.area;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.interstitial.view.RoundCornerView;

public class AdRoundCornerView extends RoundCornerView implements View.OnClickListener, S8View {

    public AdRoundCornerView(Context context) {
        super(context);
        encodedStringA = StringDecoder.decode(new byte[]{49}, 0);
        encodedStringC = ByteStringDecoder.decode(new byte[]{}, 100);
        encodedStringE = StringDecoder.decode(new byte[]{66}, 119);
        // Only this constructor registers the view as its own click listener. Views built with the
        // attrs constructors do not reach onClick unless a click listener is set on them by other
        // code.
        setOnClickListener(this);
    }

    public AdRoundCornerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        encodedStringA = ByteStringDecoder.decode(new byte[]{}, 121);
        encodedStringC = ByteStringDecoder.decode(new byte[]{}, 52);
        encodedStringE = StringDecoder.decode(new byte[]{-11}, 192);
    }

    public AdRoundCornerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        encodedStringA = ByteStringDecoder.decode(new byte[]{}, 136);
        encodedStringC = ByteStringDecoder.decode(new byte[]{}, 248);
        encodedStringE = ByteStringDecoder.decode(new byte[]{}, 133);
    }

    /**
     * The coordinates start at 0. A click fired without a preceding ACTION_UP, for example through
     * performClick, reports (0, 0) or the values left from the previous touch.
     */
    private int mX = 0;
    private int mY = 0;
    private int mRawX = 0;
    private int mRawY = 0;
    private OnADWidgetItemClickListener mOnADWidgetClickListener;

    @Override
    public void onClick(View v) {
        // This empty Analysis is sent if building the full record throws, since the exception is
        // ignored.
        Analysis analysis = new Analysis();
        try {
            // Here setArea runs before setStoreParam, the reverse of the sibling views. If getArea
            // throws, handlerJump is never called and the blank record is used.
            analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, false, Constants.TriggerAction.CLICK)
                    .setArea(NativeManager.from().getArea(v)).setStoreParam(NativeManager.from().handlerJump(v));
        } catch (Exception e) {
        }
        if (mOnADWidgetClickListener != null) {
            mOnADWidgetClickListener.onClick(v, analysis);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the up event is recorded, since that is the event that leads to a click; down and
        // move events leave the stored values as they were. Values are cut to int, so a raw x of
        // 540.7 becomes 540.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mRawX = (int) event.getRawX();
            mRawY = (int) event.getRawY();
            mX = (int) event.getX();
            mY = (int) event.getY();
        }
        // Passing the event to super keeps the default click detection, which is what ends up
        // calling onClick.
        return super.onTouchEvent(event);
    }
    @Override
    public void setOnADWidgetClickListener(OnADWidgetItemClickListener listener) {
        this.mOnADWidgetClickListener = listener;
    }
    private String encodedStringA;
    private String encodedStringC;
    private String encodedStringE;

}
