/*
 * An install button for an ending card. On each click it records a download for the current ad
 * data, builds a click Analysis from the stored touch coordinates and the clicked view, and passes
 * it to the listener. Every constructor calls the matching AdInstallView constructor first, then
 * fills the three text fields through its own decoder calls.
 */
package com.vivo.mobilead.unified.base.view.area;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S4View;
import com.vivo.mobilead.unified.base.view.AdInstallView;

public class EndingCardBtnAdInstallView extends AdInstallView implements S4View {

    private String firstText;

    private String secondText;

    private String thirdText;

    public EndingCardBtnAdInstallView(Context context) {
        super(context);
        firstText = StringDecoder.decode(new byte[]{54}, 7);
        secondText = ByteStringDecoder.decode(new byte[]{}, 196);
        thirdText = ByteStringDecoder.decode(new byte[]{}, 246);
    }

    public EndingCardBtnAdInstallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        firstText = ByteStringDecoder.decode(new byte[]{}, 106);
        secondText = ByteStringDecoder.decode(new byte[]{}, 93);
        thirdText = ByteStringDecoder.decode(new byte[]{}, 174);
    }

    public EndingCardBtnAdInstallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        firstText = StringDecoder.decode(new byte[]{80}, 97);
        secondText = StringDecoder.decode(new byte[]{-120}, 186);
        thirdText = StringDecoder.decode(new byte[]{-99}, 174);
    }

    @Override
    public void onClick(View v) {
        // Without a listener the click is dropped before addDownload runs, so no download is
        // recorded either.
        if(mListener == null){
            return;
        }
        addDownload(mAdItemData);
        // The empty Analysis is a fallback: if any step of the chained build below throws, the
        // exception is swallowed and the listener still gets this default.
        Analysis analysis = new Analysis();
        try{
             // This handler passes true to defaultInit and sets a button click area of 1, while
             // the other click handlers here pass false and call setNative.
             analysis = Analysis.defaultInit(mRawX,mRawY,mX,mY,true, Constants.TriggerAction.CLICK)
                     .setAngle(-1.0)//实际值，取不到暂用 -1表示
                     .setSpeed(-1.0)//实际值，取不到暂用 -1表示
                     .setBtnClickArea(1)
                     .setArea(NativeManager.from().getArea(v))
                     .setStoreParam(NativeManager.from().handlerJump(v));
        }catch (Throwable e){
        }
        mListener.onClick(v,analysis);
    }
}
