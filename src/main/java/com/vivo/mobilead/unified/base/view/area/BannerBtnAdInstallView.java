/*
 * An install button for banner ads. On a click with a listener set, it first calls addDownload
 * with the current ad data and then reports the click with an Analysis record. The record passes
 * true to defaultInit and sets button click area 1 and speed -1.0. It also carries the area and
 * store parameter that NativeManager gives for the view.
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
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.unified.base.view.AdInstallView;

public class BannerBtnAdInstallView extends AdInstallView implements S2View {

    /**
     * The constructors chain to the three-argument form, with attrs null and defStyleAttr 0.
     */
    public BannerBtnAdInstallView(Context context) {
        this(context, null);
    }

    public BannerBtnAdInstallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerBtnAdInstallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v) {
        // Without a listener the whole click is ignored, including addDownload.
        if (mListener != null) {
            // addDownload runs before the record is built, so it happens even if building the
            // record fails.
            addDownload(mAdItemData);

                Analysis analysis = new Analysis();
                // Throwable is caught, which is wider than the Exception caught in the sibling
                // views. Errors from NativeManager also fall back to the empty record, so the
                // listener is still called.
                try {
                    analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, true, Constants.TriggerAction.CLICK)
                            .setBtnClickArea(1).setSpeed(-1.0).setSpeed(-1.0).setArea(NativeManager.from().getArea(v))
                            .setStoreParam(NativeManager.from().handlerJump(v));
                } catch (Throwable e) {
                }
                mListener.onClick(v, analysis);
        }
    }
    private String encodedStringA = ByteStringDecoder.decode(new byte[]{}, 131);
    private String encodedStringD = StringDecoder.decode(new byte[]{122}, 78);
    private String encodedStringE = ByteStringDecoder.decode(new byte[]{}, 181);

}
