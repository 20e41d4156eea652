/*
 * Image counterpart of ADButton: records the release point of a touch and, on click, builds an
 * Analysis from it plus NativeManager jump and area data for the registered listener. Touch and
 * click share the four coordinate fields, so onClick always reports the point stored by the latest
 * ACTION_UP before it. It also implements S8View.
 */
package com.vivo.ad.view;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;

/**
 * desc   : 广告中指定的的image和点击事件处理
 */
public class ADImageView extends ImageView implements View.OnClickListener, S8View {
    private OnADWidgetItemClickListener mOnADWidgetClickListener;
    /**
     * Stay 0 until the first release, so a click performed without a touch, such as performClick,
     * reports the origin.
     */
    private int mX = 0;
    private int mY = 0;
    private int mRawX = 0;
    private int mRawY = 0;
    private String decodedValueOne = ByteStringDecoder.decode(new byte[]{-37}, 234);
    private String decodedValueTwo = StringDecoder.decode(new byte[]{}, 9);
    private String decodedValueThree = ByteStringDecoder.decode(new byte[]{-70}, 143);

    public ADImageView(Context context) {
        this(context, null);
    }

    public ADImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ADImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Analysis analysis = new Analysis();
        try {
            // Passes false where ADButton passes true; otherwise the chain is the same.
            analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, false, Constants.TriggerAction.CLICK)
                    .setStoreParam(NativeManager.from().handlerJump(v))
                    .setArea(NativeManager.from().getArea(v));
        } catch (Exception e) {
        }
        // A null listener makes the click a no-op.
        if (mOnADWidgetClickListener != null) {
            mOnADWidgetClickListener.onClick(v, analysis);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Coordinates update only on ACTION_UP; down and move events pass straight to ImageView.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mRawX = (int) event.getRawX();
            mRawY = (int) event.getRawY();
            mX = (int) event.getX();
            mY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    public void setOnADWidgetClickListener(OnADWidgetItemClickListener listener) {
        this.mOnADWidgetClickListener = listener;
    }
}
