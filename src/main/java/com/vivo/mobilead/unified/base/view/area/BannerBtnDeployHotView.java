/*
 * A banner DeployHotView button that reports each click to the widget click listener as an
 * Analysis record. It uses the touch coordinates and the listener kept by DeployHotView. Like the
 * install button, it passes true as the fifth defaultInit argument. It adds the store parameter
 * and area that NativeManager gives for the clicked view.
 */
package com.vivo.mobilead.unified.base.view.area;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.vivo.ad.view.DeployHotView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;

public class BannerBtnDeployHotView extends DeployHotView implements S2View {
    private String encodedStringA;
    private String encodedStringD;
    private String encodedStringE;

    /**
     * Each constructor calls the matching DeployHotView constructor directly, and none of them
     * sets a click listener in this class.
     */
    public BannerBtnDeployHotView(Context context) {
        super(context);
        encodedStringA = StringDecoder.decode(new byte[]{-94}, 147);
        encodedStringD = ByteStringDecoder.decode(new byte[]{}, 197);
        encodedStringE = StringDecoder.decode(new byte[]{-91}, 144);
    }

    public BannerBtnDeployHotView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        encodedStringA = StringDecoder.decode(new byte[]{-43}, 228);
        encodedStringD = ByteStringDecoder.decode(new byte[]{}, 250);
        encodedStringE = ByteStringDecoder.decode(new byte[]{}, 84);
    }

    public BannerBtnDeployHotView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        encodedStringA = ByteStringDecoder.decode(new byte[]{}, 188);
        encodedStringD = ByteStringDecoder.decode(new byte[]{}, 43);
        encodedStringE = ByteStringDecoder.decode(new byte[]{}, 92);
    }

    @Override
    public void onClick(View v) {
        // If defaultInit or NativeManager throws, the exception is ignored and this empty Analysis
        // is passed on instead, so the listener still receives a non-null record.
        Analysis analysis = new Analysis();
        try {
            analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, true, Constants.TriggerAction.CLICK)
                    .setStoreParam(NativeManager.from().handlerJump(v)).setArea(NativeManager.from().getArea(v));
        } catch (Exception e) {
        }
        // With no listener set, the click is not reported.
        if (mOnADWidgetClickListener != null) {
            mOnADWidgetClickListener.onClick(v, analysis);
        }
    }

}
