/*
 * An AdInstallView that implements S9View. A click first calls addDownload with the view's ad item
 * and then reports an Analysis record to the inherited mListener. The record is built as in the
 * other Btn views: touch coordinates, speed and angle of -1, and jump parameters and area from
 * NativeManager.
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
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.view.AdInstallView;

public class BtnAdInstallView extends AdInstallView implements S9View {
    private String firstValue;
    private String secondValue;
    private String thirdValue;

    /**
     * Each constructor runs the matching AdInstallView constructor before assigning the string
     * fields.
     */
    public BtnAdInstallView(Context context) {
        super(context);
        firstValue = StringDecoder.decode(new byte[]{(byte) 233},219);
        secondValue = ByteStringDecoder.decode(new byte[]{},226);
        thirdValue = StringDecoder.decode(new byte[]{(byte) 138},191);
    }

    public BtnAdInstallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        firstValue = StringDecoder.decode(new byte[]{(byte) 131},177);
        secondValue = StringDecoder.decode(new byte[]{(byte) 99},87);
        thirdValue = StringDecoder.decode(new byte[]{(byte) 75},126);
    }

    public BtnAdInstallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        firstValue = StringDecoder.decode(new byte[]{(byte) 187},137);
        secondValue = StringDecoder.decode(new byte[]{(byte) 54},2);
        thirdValue = StringDecoder.decode(new byte[]{(byte) 67},118);
    }

    @Override
    public void onClick(View v) {
        // The null check covers addDownload as well, so without a listener a click neither records
        // a download nor reports anything.
        if(mListener!=null){
            // Called before the Analysis is built. It therefore runs even when the builder chain
            // below throws.
            addDownload(mAdItemData);
            Analysis analysis = new Analysis();
            try {
                // A failing step is swallowed by the Throwable catch, leaving the empty record.
                analysis= Analysis.defaultInit(mRawX, mRawY, mX, mY,true, Constants.TriggerAction.CLICK)
                        .setSpeed(-1)
                        .setAngle(-1)
                        .setStoreParam(NativeManager.from().handlerJump(v))
                        .setArea(NativeManager.from().getArea(v));
            } catch (Throwable throwable) {
            }
            // The listener is always called once the guard passes, with either the full or the
            // empty record.
            mListener.onClick(v,analysis);
        }
    }

}
