/*
 * Loads one native express ad through TTAdNative and passes its lifecycle on to the inherited ad
 * listener and to ReportUtil. Both loadAd and handleBidResponse end in loadAdWithBid, which builds
 * an AdSlot and requests one ad. When the ad arrives it is stored in mNativeExpressAd, given
 * mAdInteractionListener and the dislike callback, and then rendered. The outcome of rendering is
 * passed up through notifyExtend. updateView wraps whatever ad is stored in a TTNativeExpressView,
 * so it only has an ad after a load callback has stored one. Every report uses the shared mReport
 * identifiers and the mIsBidding flag.
 */
package com.vivo.mobilead.unified.nativeexpress;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.view.nativeexpress.TTNativeExpressView;
import com.vivo.mobilead.unified.nativead.ThirdNativeExpressAdWrap;
import com.vivo.mobilead.util.NetUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResponseBean;
import com.vivo.mobilead.util.TTAdManagerHolder;

import java.util.List;

public class TTThirdNativeExpressAdWrap extends ThirdNativeExpressAdWrap {

    /**
     * Set in onNativeExpressAdLoad and read by updateView. It is destroyed on render failure but
     * the field keeps the reference.
     */
    private TTNativeExpressAd mNativeExpressAd;

    public TTThirdNativeExpressAdWrap(Context context, AdParams adParams) {
        super(context, adParams);
    }

    /**
     * Attached to each loaded ad before render is called. Its render callbacks decide the load
     * result the caller sees, while click, show and dismiss are relayed to mAdListener.
     */
    private TTNativeExpressAd.AdInteractionListener mAdInteractionListener = new TTNativeExpressAd.AdInteractionListener() {
        @Override
        public void onAdClicked(View view, int type) {
            // mNativeExpressView exists only after updateView has run, so an earlier click is not
            // forwarded to the listener but is still reported below.
            if (mAdListener != null && mNativeExpressView != null)
                mAdListener.onAdClick(mNativeExpressView);
            ReportUtil.reportThirdAdClick(StringDecoder.decode(new byte[]{}, 83), String.valueOf(ParserField.MediaSource.TT), mReport.token,
                    mReport.reqId, mReport.posId, 0, false, mIsBidding);
        }

        @Override
        public void onAdDismiss() {
            if (mAdListener != null && mNativeExpressView != null)
                mAdListener.onAdClose(mNativeExpressView);
        }

        @Override
        public void onAdShow(View view, int type) {
            if (mAdListener != null && mNativeExpressView != null)
                mAdListener.onAdShow(mNativeExpressView);

            // Milliseconds since the inherited ready time, sent as the show report's delay; for
            // example, ready at 1000 and shown at 1450 gives 450.
            long errorTime = System.currentTimeMillis() - mAdReadyTime;
            ReportUtil.reportThirdAdShow(ByteStringDecoder.decode(new byte[]{}, 155), String.valueOf(ParserField.MediaSource.TT), mReport.token, mReport.reqId,
                    mReport.posId, errorTime, 0, mIsBidding);
        }

        @Override
        public void onRenderFail(View view, String s, int i) {
            // The vendor code i is mapped through ttCodeConvert, while the message s is passed on
            // unchanged.
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT)
                    .setCode(com.vivo.mobilead.unified.base.config.Error.ttCodeConvert(i)).setError(s).setSuccess(false));
            // Releases the failed ad; a later updateView would still wrap this same reference.
            if (mNativeExpressAd != null)
                mNativeExpressAd.destroy();
            ReportUtil.reportThirdAdResponse(mReport.posId, mReport.reqId, StringDecoder.decode(new byte[]{}, 32), mReport.token, 0,
                    1, 2, i, s, ParserField.MediaSource.TT, mIsBidding);
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setSuccess(true));
            // Same argument layout as onRenderFail, except 1 replaces 2, and -10000 with an empty
            // message replaces the vendor code and text.
            ReportUtil.reportThirdAdResponse(mReport.posId, mReport.reqId, ByteStringDecoder.decode(new byte[]{}, 238), mReport.token, 0, 1,
                    1, -10000, "", ParserField.MediaSource.TT, mIsBidding);
        }
    };


    /**
     * setDislikeCallback needs an Activity, so with a null ad or a non-Activity Context the method
     * returns without attaching anything.
     */
    private void dislike(TTNativeExpressAd ttNativeExpressAd) {
        if (ttNativeExpressAd == null || mContext == null || !(mContext instanceof Activity))
            return;
        ttNativeExpressAd.setDislikeCallback((Activity) mContext, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int i, String s, boolean b) {
                // Selecting any dislike reason closes the ad. mNativeExpressView is passed as it
                // is, which is null if updateView has not run.
                if (mAdListener != null) {
                    mAdListener.onAdClose(mNativeExpressView);
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onShow() {

            }
        });
    }

    /**
     * Sets mIsBidding before loading so every report from this load is flagged as bidding. Any
     * exception while reading the load param or starting the load becomes a 402114 failure instead
     * of propagating. Missing item data or bidding info gives the same code with a different
     * message.
     */
    @Override
    public void handleBidResponse(ADItemData adItemData, long expiry) {
        if (adItemData != null && adItemData.getIntegrationBiddingInfo() != null) {
            try {
                mIsBidding = true;
                loadAdWithBid(adItemData.getIntegrationBiddingInfo().getLoadParam());
            } catch (Exception e) {
                notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT)
                        .setError(ByteStringDecoder.decode(new byte[]{}, 141)).setCode(402114).setSuccess(false));
            }
        } else {
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT)
                    .setError(StringDecoder.decode(new byte[]{}, 115)).setCode(402114).setSuccess(false));
        }
    }

    @Override
    public void loadAd() {
        // A null bid skips withBid; mIsBidding keeps whatever value an earlier handleBidResponse
        // left in it.
        loadAdWithBid(null);
    }

    public void loadAdWithBid(String bidResponse) {
        // An uninitialised SDK, a missing context or params, or an empty position id each fail
        // with 402114 and return before any request report is sent.
        if (!TTAdManagerHolder.isInit() || mContext == null || mAdParams == null ||
                TextUtils.isEmpty(mAdParams.getPositionId())) {
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setCode(402114)
                    .setError(StringDecoder.decode(new byte[]{}, 19)).setSuccess(false));
            return;
        }
        boolean autoMute = false;
        // Any policy other than 0 or 1 leaves the flag false. For example, policy 0 with
        // getNetType returning 100 gives true, and any other net type gives false.
        int policy = mAdParams.getVideoPolicy();
        // policy 0: auto-play only on network type 100; policy 1: always auto-play
        if (policy == 0) {
            int netType = NetUtils.getNetType(mContext);
            if (netType == 100)
                autoMute = true;
        } else if (policy == 1) {
            autoMute = true;
        }
        // Only one ad is requested, matching onNativeExpressAdLoad, which uses just the first list
        // element.
        AdSlot.Builder adSlotBuilder = new AdSlot.Builder()
                .setCodeId(mAdParams.getPositionId())
                .setIsAutoPlay(autoMute)
                .setAdCount(1);
        if (!TextUtils.isEmpty(bidResponse)) {
            adSlotBuilder.withBid(bidResponse);
        }
        // A positive width is sent with height 0; a width of 0 or less leaves the accepted size
        // unset.
        int width = getWidth(mContext, mAdParams.getNativeExpressWidth());
        if (width > 0)
            adSlotBuilder.setExpressViewAcceptedSize(width, 0);
        // Results come only through this listener. The request report below is sent as soon as
        // this call returns, whatever the outcome.
        TTAdManagerHolder.get().createAdNative(mContext).loadNativeExpressAd(adSlotBuilder.build(),
                new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT)
                                .setCode(com.vivo.mobilead.unified.base.config.Error.ttCodeConvert(i)).setError(s).setSuccess(false));
                        ReportUtil.reportThirdAdResponse(mReport.posId, mReport.reqId, StringDecoder.decode(new byte[]{}, 198), mReport.token, 0,
                                1, 2, i, s, ParserField.MediaSource.TT, mIsBidding);
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                        // A null list, an empty list or a null first element each give a 402114
                        // failure, and nothing is rendered.
                        if (list != null && list.size() > 0 && list.get(0) != null) {
                            mNativeExpressAd = list.get(0);
                            mNativeExpressAd.setExpressInteractionListener(mAdInteractionListener);
                            dislike(mNativeExpressAd);
                            // Success is not reported here; it is reported in onRenderSuccess or
                            // onRenderFail once rendering finishes.
                            mNativeExpressAd.render();
                        } else {
                            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setCode(402114)
                                    .setError(ByteStringDecoder.decode(new byte[]{}, 202)).setSuccess(false));
                            ReportUtil.reportThirdAdResponse(mReport.posId, mReport.reqId, ByteStringDecoder.decode(new byte[]{}, 190), mReport.token, 0,
                                    1, 2, 402114, ByteStringDecoder.decode(new byte[]{}, 150), ParserField.MediaSource.TT, mIsBidding);
                        }
                    }
                });
        ReportUtil.reportThirdAdRequest(mReport.posId, mReport.reqId, StringDecoder.decode(new byte[]{}, 158), 1, 0, 1,
                ParserField.MediaSource.TT.intValue(), 1, mIsBidding);
    }

    @Override
    public void updateView() {
        // Builds a fresh view on each call from the current mNativeExpressAd, which is null if no
        // ad has loaded yet.
        mNativeExpressView = new TTNativeExpressView(mContext, mNativeExpressAd, mReport.token, mReport.reqId, mReport.posId, mIsBidding);
    }
}
