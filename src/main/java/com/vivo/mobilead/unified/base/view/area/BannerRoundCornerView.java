/*
 * A RoundCornerView that registers itself as its own click listener and tracks touch positions
 * itself. onTouchEvent stores the coordinates of each finger lift. The resulting click then reads
 * them in onClick to build an Analysis with area and jump parameters from NativeManager, which
 * goes to the listener set through setOnADWidgetClickListener.
 */
package com.vivo.mobilead.unified.base.view.area;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.interstitial.view.RoundCornerView;

public class BannerRoundCornerView extends RoundCornerView implements View.OnClickListener,S1View {

    /**
     * Null until setOnADWidgetClickListener is called; while null, clicks are ignored.
     */
    private OnADWidgetItemClickListener mOnADWidgetClickListener;

    /**
     * These hold the last ACTION_UP position: view-relative mX and mY, and screen-relative mRawX
     * and mRawY. All are 0 before the first lift.
     */
    private int mX = 0;
    private int mY = 0;
    private int mRawX = 0;
    private int mRawY = 0;
    private String firstValue = ByteStringDecoder.decode(new byte[]{},118);
    private String secondValue = StringDecoder.decode(new byte[]{(byte) 86},100);
    private String thirdValue = StringDecoder.decode(new byte[]{(byte) 179},135);

    public BannerRoundCornerView(Context context) {
        super(context);
        // Without this self-registration, onClick below would never run.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only Exception is caught, so an Error from the chain still propagates. For other
        // failures the listener receives this empty Analysis.
        Analysis analysis = new Analysis();
        try {
            analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY,false, Constants.TriggerAction.CLICK)
                    .setArea(NativeManager.from().getArea(v))
                    .setStoreParam(NativeManager.from().handlerJump(v));
        }  catch (Exception e) {
        }
        if (mOnADWidgetClickListener!=null)
            mOnADWidgetClickListener.onClick(v,analysis);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Coordinates are stored before super handles the event, and the click that super triggers
        // on the lift reads them. Float positions are truncated by the int cast. Example: a lift
        // at 12.7 pixels inside a view whose left edge is at screen x 100 gives mX 12 and mRawX
        // 112.
        if (event.getAction()==MotionEvent.ACTION_UP){
            mRawX = (int) event.getRawX();
            mRawY = (int) event.getRawY();
            mX = (int) event.getX();
            mY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Replaces any earlier listener; passing null turns click reporting off.
     */
    @Override
    public void setOnADWidgetClickListener(OnADWidgetItemClickListener listener) {
        mOnADWidgetClickListener=listener;
    }
}
