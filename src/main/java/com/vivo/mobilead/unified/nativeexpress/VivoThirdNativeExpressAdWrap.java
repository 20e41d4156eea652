/*
 * Hands native express loading for the VIVO media source to an inner BaseNativeExpressAdWrap and
 * fits its results to the ThirdNativeExpressAdWrap contract. Load results travel through the
 * extend callback set in the constructor, which forwards each ResponseBean to notifyExtend.
 * Failure, show, click and close events from the listener go straight to mAdListener, and the
 * ready view is kept in the inherited mNativeExpressView. Ready time, request id and bid responses
 * are passed to the inner wrap rather than stored here.
 */
package com.vivo.mobilead.unified.nativeexpress;

import app.util.decode.ByteStringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.listener.IExtendCallback;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.nativead.BaseNativeExpressAdWrap;
import com.vivo.mobilead.unified.nativead.ThirdNativeExpressAdWrap;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.util.ResponseBean;

public class VivoThirdNativeExpressAdWrap extends ThirdNativeExpressAdWrap {

    /**
     * Declared before mNativeExpressAdWrap so it is already assigned when that field's initializer
     * passes it in.
     */
    private UnifiedVivoNativeExpressAdListener mNativeExpressAdListener = new UnifiedVivoNativeExpressAdListener() {

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            if (mAdListener != null)
                mAdListener.onAdFailed(vivoAdError);
        }

        @Override
        public void onAdReady(VivoNativeExpressView vivoNativeExpressView) {
            // The ready view is stored rather than forwarded; callers read it through
            // mNativeExpressView.
            mNativeExpressView = vivoNativeExpressView;
        }

        @Override
        public void onAdShow(VivoNativeExpressView vivoNativeExpressView) {
            if (mAdListener != null)
                mAdListener.onAdShow(vivoNativeExpressView);
        }

        @Override
        public void onAdClick(VivoNativeExpressView vivoNativeExpressView) {
            if (mAdListener != null)
                mAdListener.onAdClick(vivoNativeExpressView); 
        }

        @Override
        public void onAdClose(VivoNativeExpressView vivoNativeExpressView) {
            if (mAdListener != null)
                mAdListener.onAdClose(vivoNativeExpressView);
        }
    };

    /**
     * Field initializers run after super(context, mAdParams) returns, so this sees whatever
     * mContext and mAdParams the superclass constructor stored.
     */
    private final BaseNativeExpressAdWrap mNativeExpressAdWrap = new BaseNativeExpressAdWrap(mContext, mAdParams, mNativeExpressAdListener);

    public VivoThirdNativeExpressAdWrap(Context context, AdParams mAdParams) {
        super(context, mAdParams);

        // Routes each ResponseBean from the inner wrap to this wrapper's notifyExtend, the same
        // channel loadAd uses for its guard failure.
        mNativeExpressAdWrap.setExtendCallback(new IExtendCallback() {

            @Override
            public void onAdLoad(ResponseBean responseBean) {
                notifyExtend(responseBean);
            }
        });

    }

    @Override
    public void setAdReadyTime(long adReadyTime) {
        mNativeExpressAdWrap.setAdReadyTime(adReadyTime);
    }

    @Override
    public void loadAd() {
        // An uninitialised helper, missing context or params, or an empty position id each fail
        // with 40218 without calling the inner wrap.
        if (!VivoAdHelper.from().isInit() || mContext == null || mAdParams == null ||
                TextUtils.isEmpty(mAdParams.getPositionId())) {
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.VIVO).setCode(40218)
                    .setError(ByteStringDecoder.decode(new byte[]{}, 180)).setSuccess(false));
            return;
        }
        mNativeExpressAdWrap.loadAd();
    }

    @Override
    public void handleBidResponse(@NonNull ADItemData adItemData, long expiry) {
        // Passed unchanged to the inner wrap; the init and position-id guard in loadAd is not
        // applied on this path.
        mNativeExpressAdWrap.doVivoAdLoad(adItemData, expiry);
    }

    @Override
    public void setReqId(String reqId) {
        // The request id is kept only by the inner wrap, not by this wrapper.
        mNativeExpressAdWrap.setReqId(reqId);
    }
}
