/*
 * Wraps a third-party express ad as a VivoNativeExpressView. The constructor adds the ad's own
 * view on a white background and registers a video listener. The listener passes error, start,
 * completion and pause events to mediaListener when one is set. It also reports video start with
 * the token, request id, puuid and bidding flag stored here. destroy releases the wrapped ad.
 */
package com.vivo.mobilead.unified.base.view.nativeexpress;

import app.util.decode.ByteStringDecoder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.util.ReportUtil;

public class TTNativeExpressView extends VivoNativeExpressView {

    private TTNativeExpressAd mTtNativeExpressAd;

    private String mToken;
    private String mReqId;
    private String mPuuid;

    private boolean mIsBidding;

    /**
     * If ttAd or its express view is null, nothing is added and no listener is registered, which
     * leaves an empty view.
     */
    public TTNativeExpressView(Context context, TTNativeExpressAd ttAd, String token, String reqId, String puuid, boolean isBidding) {
        super(context, null);

        mTtNativeExpressAd = ttAd;
        mToken = token;
        mReqId = reqId;
        mPuuid = puuid;
        mIsBidding = isBidding;
        if (ttAd != null) {
            View expressView = ttAd.getExpressAdView();
            if (expressView != null) {
                ttAd.setCanInterruptVideoPlay(true);
                // Field initializers run after super and before the rest of the constructor body,
                // so expressVideoAdListener is already non-null when it is registered here.
                ttAd.setVideoAdListener(expressVideoAdListener);
                setBackgroundColor(Color.WHITE);
                addView(expressView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    @Override
    public void destroy() {
        if (mTtNativeExpressAd != null) {
            mTtNativeExpressAd.destroy();
        }
    }

    /**
     * Every callback checks mediaListener for null, since none may have been set.
     */
    private TTNativeExpressAd.ExpressVideoAdListener expressVideoAdListener = new TTNativeExpressAd.ExpressVideoAdListener() {
        @Override
        public void onVideoLoad() {
        }

        @Override
        public void onVideoError(int code, int extra) {
            if (null != mediaListener) {
                // Only the code is passed on, with an empty message; extra is dropped.
                mediaListener.onVideoError(new VivoAdError(code, ""));
            }
        }

        @Override
        public void onClickRetry() {

        }

        @Override
        public void onVideoAdStartPlay() {
            if (null != mediaListener)
                mediaListener.onVideoStart();
            // The start report is sent even when no mediaListener is set, using the values
            // captured in the constructor.
            ReportUtil.reportThirdVideoStart(ByteStringDecoder.decode(new byte[]{}, 124), String.valueOf(ParserField.MediaSource.TT), mToken, mReqId, mPuuid, 1, mIsBidding);
        }

        @Override
        public void onVideoAdContinuePlay() {

        }

        @Override
        public void onProgressUpdate(long current, long duration) {
        }

        @Override
        public void onVideoAdComplete() {
            if (null != mediaListener)
                mediaListener.onVideoCompletion();
        }

        @Override
        public void onVideoAdPaused() {
            if (null != mediaListener)
                mediaListener.onVideoPause();
        }
    };
}
