/*
 * Connects the GDT native express SDK to the wrapper's load-and-notify flow. Both entry points
 * reach loadAdWithBid: loadAd passes no bid token, and handleBidResponse sets mIsBidding and
 * passes the bid's load parameter. loadAdWithBid builds a NativeExpressAD for one ad and logs the
 * request. The shared listener keeps the first loaded view and renders it, and a successful
 * response is announced only when rendering succeeds. updateView then wraps the kept view for
 * display, and exposure, click and close reach mAdListener only once that wrapper exists.
 */
package com.vivo.mobilead.unified.nativeexpress;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.view.nativeexpress.GDTNativeExpressView;
import com.vivo.mobilead.unified.nativead.ThirdNativeExpressAdWrap;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResponseBean;

import java.util.List;

public class GDTThirdNativeExpressAdWrap extends ThirdNativeExpressAdWrap {

    /**
     * Set by onADLoaded to the first returned view and null before any load returns one, so
     * updateView builds nothing until then.
     */
    private NativeExpressADView mNativeExpressADView;

    public GDTThirdNativeExpressAdWrap(Context context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public void handleBidResponse(ADItemData itemData, long expireTime) {
        // A null item or missing bidding info ends the bid path at once with a 402116 failure and
        // sends no SDK request.
        if (itemData != null && itemData.getIntegrationBiddingInfo() != null) {
            try {
                // Set before loading so the request report and every later report carry the
                // bidding flag; nothing in this class clears it.
                mIsBidding = true;
                loadAdWithBid(itemData.getIntegrationBiddingInfo().getLoadParam());
            } catch (Exception e) {
                // Any exception while reading the load parameter or starting the load becomes the
                // same 402116 failure.
                notifyExtend(new ResponseBean().setError(ByteStringDecoder.decode(new byte[]{}, 187)).setCode(402116).setSuccess(false).setMediaSource(ParserField.MediaSource.GDT));
            }
        } else {
            notifyExtend(new ResponseBean().setError(StringDecoder.decode(new byte[]{}, 106)).setCode(402116).setSuccess(false).setMediaSource(ParserField.MediaSource.GDT));
        }
    }

    @Override
    public void loadAd() {
        loadAdWithBid(null);
    }

    public void loadAdWithBid(String bidResponse) {
        // A missing context, missing params or empty position id fails with 402116 before any SDK
        // object is created.
        if (mContext == null || mAdParams == null || TextUtils.isEmpty(mAdParams.getPositionId())) {
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.GDT).setCode(402116).setError(ByteStringDecoder.decode(new byte[]{}, 241)).setSuccess(false));
            return;
        }
        // A positive width fixes the ad width, so 300 gives ADSize(300, AUTO_HEIGHT); zero or
        // negative keeps FULL_WIDTH, and height is always automatic.
        int width = getWidth(mContext, mAdParams.getNativeExpressWidth());
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        if (width > 0) {
            adSize = new ADSize(width, ADSize.AUTO_HEIGHT);
        }
        NativeExpressAD nativeExpressAD;
        // A non-empty bid token selects the bidding constructor; null or empty, as on the loadAd
        // path, uses the plain one.
        if (!TextUtils.isEmpty(bidResponse)) {
            nativeExpressAD = new NativeExpressAD(mContext, adSize, mAdParams.getPositionId(), mNativeExpressADListener, bidResponse);
        } else {
            nativeExpressAD = new NativeExpressAD(mContext, adSize, mAdParams.getPositionId(), mNativeExpressADListener);
        }
        VideoOption.Builder builder = new VideoOption.Builder();
        // The user can control playback, autoplay follows the params' video policy, and video
        // starts muted.
        VideoOption videoOption = builder.setEnableUserControl(true).setAutoPlayPolicy(mAdParams.getVideoPolicy()).setAutoPlayMuted(true).build();
        nativeExpressAD.setVideoOption(videoOption);
        // Requests a single ad, which matches onADLoaded using only the first view.
        nativeExpressAD.loadAD(1);
        // The request is reported as soon as loadAD is issued, whatever the later outcome.
        ReportUtil.reportThirdAdRequest(mReport.posId, mReport.reqId, StringDecoder.decode(new byte[]{}, 12), 1, 0, 1, ParserField.MediaSource.GDT.intValue(), 1, mIsBidding);
    }

    @Override
    public void updateView() {
        if (mNativeExpressADView != null) {
            // mNativeExpressView must be set here before the exposure, click and close callbacks
            // will forward anything to mAdListener.
            mNativeExpressView = new GDTNativeExpressView(mContext, mNativeExpressADView, mReport.token, mReport.reqId, mReport.posId, mIsBidding);
        }
    }

    private NativeExpressAD.NativeExpressADListener mNativeExpressADListener = new NativeExpressAD.NativeExpressADListener() {

        @Override
        public void onADLoaded(List<NativeExpressADView> views) {
            // A null or empty list or a null first view counts as no fill and gives a 402116
            // failure with a status 2 report.
            if (views != null && views.size() > 0 && views.get(0) != null) {
                mNativeExpressADView = views.get(0);
                // No success is notified here; the outcome waits for onRenderSuccess or
                // onRenderFail.
                mNativeExpressADView.render();
            } else {
                notifyExtend(new ResponseBean().setError(StringDecoder.decode(new byte[]{}, 250)).setCode(402116).setSuccess(false).setMediaSource(ParserField.MediaSource.GDT));
                ReportUtil.reportThirdAdResponse(mReport.posId, mReport.reqId, StringDecoder.decode(new byte[]{}, 56), mReport.token, 0, 1, 2, 402116, StringDecoder.decode(new byte[]{}, 21), ParserField.MediaSource.GDT, mIsBidding);
            }
        }

        @Override
        public void onRenderFail(NativeExpressADView adView) {
            notifyExtend(new ResponseBean().setError(StringDecoder.decode(new byte[]{}, 182)).setCode(402116).setSuccess(false).setMediaSource(ParserField.MediaSource.GDT));
            if (adView != null) {
                adView.destroy();
            }
            ReportUtil.reportThirdAdResponse(mReport.posId, mReport.reqId, StringDecoder.decode(new byte[]{}, 23), mReport.token, 0, 1, 2, 402116, ByteStringDecoder.decode(new byte[]{}, 164), ParserField.MediaSource.GDT, mIsBidding);
        }

        @Override
        public void onRenderSuccess(NativeExpressADView adView) {
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.GDT).setSuccess(true));
            // Success is reported with status 1, code -10000 and an empty message, while failures
            // use status 2 with an error code.
            ReportUtil.reportThirdAdResponse(mReport.posId, mReport.reqId, ByteStringDecoder.decode(new byte[]{}, 127), mReport.token, 0, 1, 1, -10000, "", ParserField.MediaSource.GDT, mIsBidding);
        }

        @Override
        public void onADExposure(NativeExpressADView adView) {
            if (mAdListener != null && mNativeExpressView != null) {
                mAdListener.onAdShow(mNativeExpressView);
            }
            // Delay from ready to shown: ready at 1000 ms and exposed at 3500 ms gives 2500.
            long exposure = System.currentTimeMillis() - mAdReadyTime;
            ReportUtil.reportThirdAdShow(StringDecoder.decode(new byte[]{}, 216), String.valueOf(ParserField.MediaSource.GDT), mReport.token, mReport.reqId, mReport.posId, exposure, 0, mIsBidding);
        }

        @Override
        public void onADClicked(NativeExpressADView adView) {
            if (mAdListener != null && mNativeExpressView != null) {
                mAdListener.onAdClick(mNativeExpressView);
            }
            ReportUtil.reportThirdAdClick(ByteStringDecoder.decode(new byte[]{}, 180), String.valueOf(ParserField.MediaSource.GDT), mReport.token, mReport.reqId, mReport.posId, 0, false, mIsBidding);
        }

        @Override
        public void onADClosed(NativeExpressADView adView) {
            if (mAdListener != null && mNativeExpressView != null) {
                mAdListener.onAdClose(mNativeExpressView);
            }
        }

        // Leaving the app and overlay open or close events are ignored.
        @Override
        public void onADLeftApplication(NativeExpressADView adView) {

        }

        @Override
        public void onADOpenOverlay(NativeExpressADView adView) {

        }

        @Override
        public void onADCloseOverlay(NativeExpressADView adView) {

        }

        @Override
        public void onNoAD(AdError adError) {
            String msg = "";
            // With no AdError, code -1 and an empty message go to both the notification and the
            // report.
            int code = -1;
            if (adError != null) {
                code = adError.getErrorCode();
                msg = adError.getErrorMsg();
            }
            // The notification carries the code mapped by gdtCodeConvert, while the report below
            // keeps the raw GDT code.
            notifyExtend(new ResponseBean().setError(msg).setCode(com.vivo.mobilead.unified.base.config.Error.gdtCodeConvert(code)).setSuccess(false).setMediaSource(ParserField.MediaSource.GDT));
            ReportUtil.reportThirdAdResponse(mReport.posId, mReport.reqId, ByteStringDecoder.decode(new byte[]{}, 71), mReport.token, 0, 1, 2, code, msg, ParserField.MediaSource.GDT, mIsBidding);
        }
    };

}
