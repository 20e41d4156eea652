/*
 * Wraps a third-party NativeExpressADView inside a VivoNativeExpressView so that callers see a
 * single ad view type. The constructor adds the ad view as a child, installs the anonymous media
 * listener and may start a video preload. That listener forwards start, pause, completion and
 * error events to the inherited mediaListener. A video start is also reported, using the token,
 * request id, puuid and bidding flag stored at construction, and destroy releases the wrapped
 * view.
 */
package com.vivo.mobilead.unified.base.view.nativeexpress;

import app.util.decode.StringDecoder;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.util.NetUtils;
import com.vivo.mobilead.util.ReportUtil;

public class GDTNativeExpressView extends VivoNativeExpressView {

    private NativeExpressADView mAdView;
    private String mReqId;
    private String mToken;
    private String mPuuid;
    private boolean mIsBidding;

    /**
     * A null adView is accepted: the wrapper stays empty, no media listener is installed and
     * destroy later does nothing.
     */
    public GDTNativeExpressView(Context context, NativeExpressADView adView, String token, String reqId, String mPuuid,boolean isBidding) {
        super(context, null);
        mAdView = adView;
        mToken = token;
        mReqId = reqId;
        this.mPuuid = mPuuid;
        this.mIsBidding = isBidding;
        if (adView != null) {
            addView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            // expressMediaListener is a field initializer, so it has already been assigned after
            // super() returns and before this line runs.
            adView.setMediaListener(expressMediaListener);
            int netType = NetUtils.getNetType(context);
            if (netType == 100) { // preload the video only on this network type
                adView.preloadVideo();
            }
        }
    }

    @Override
    public void destroy() {
        // This guard matches the null adView that the constructor allows.
        if (mAdView != null) {
            mAdView.destroy();
        }
    }

    /**
     * Callbacks with empty bodies are dropped, so only start, pause, complete and error reach the
     * caller.
     */
    private NativeExpressMediaListener expressMediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {

        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
            // Forwarding needs a caller-set mediaListener, but the report below runs either way.
            if (mediaListener != null) {
                mediaListener.onVideoStart();
            }
            ReportUtil.reportThirdVideoStart(StringDecoder.decode(new byte[]{(byte) 242}, 198), String.valueOf(ParserField.MediaSource.GDT), mToken, mReqId,mPuuid,1,mIsBidding);
        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
            if(mediaListener!=null){
                mediaListener.onVideoPause();
            }
        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
            if (mediaListener != null) {
                mediaListener.onVideoCompletion();
            }
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
            if (mediaListener != null) {
                // Without an AdError the caller gets code -1 and an empty message; otherwise the
                // code and message are copied over.
                VivoAdError error = new VivoAdError(-1, "");
                if (adError != null) {
                    error = new VivoAdError(adError.getErrorCode(), adError.getErrorMsg());
                }
                mediaListener.onVideoError(error);
            }
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoCached(NativeExpressADView nativeExpressADView) {

        }
    };

}
