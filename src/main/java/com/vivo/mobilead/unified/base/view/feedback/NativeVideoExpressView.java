/*
 * Wraps a NativeExpressADView inside a VivoNativeExpressView and relays its video events to the
 * inherited mediaListener. The constructor adds the ad view on a white background, registers the
 * relay listener and may preload the video. A video start also sends a tracking event with the
 * position, trace and source ids and a flag for whether bidding info was given. destroy releases
 * the wrapped ad view.
 */
package com.vivo.mobilead.unified.base.view.feedback;

import renbezo.codec.XorDecoder;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.vivo.mobilead.parser.JsonParserBase;
import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.util.AdClickTracker;
import com.vivo.mobilead.util.NetworkUtils;

public class NativeVideoExpressView extends VivoNativeExpressView {
    /**
     * May be null; both the constructor and destroy check for that.
     */
    private NativeExpressADView expressView;
    private String positionId, traceId, sourceId;
    /**
     * True only when bidding info was passed in; it is sent with the start tracking event.
     */
    private boolean bidding;
    public NativeVideoExpressView(Context context, NativeExpressADView adView,
                                  String positionId, String traceId, String sourceId,
                                  IBidding biddingInfo) {
        super(context, null, biddingInfo);
        this.expressView = adView;
        this.positionId = positionId;
        this.traceId = traceId;
        this.sourceId = sourceId;
        this.bidding = biddingInfo != null;

        // With a null ad view, nothing is added or registered, so this view stays an empty
        // container and destroy does nothing.
        if (adView != null) {
            setBackgroundColor(Color.WHITE);
            addView(adView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT));
            // videoListener is already set at this point because field initializers run after the
            // super call and before this constructor body.
            adView.setMediaListener(videoListener);
            // preload the video only for this network type
            if (NetworkUtils.getNetworkType(context) == 100) {
                adView.preloadVideo();
            }
        }
    }

    /**
     * Forwards start, pause, completion and error to mediaListener when one is set; the init,
     * loading, ready, page open, page close and cached callbacks do nothing.
     */
    private NativeExpressMediaListener videoListener = new NativeExpressMediaListener() {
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
            // mediaListener is inherited and may be null, so each forwarding callback checks it
            // first.
            if (NativeVideoExpressView.this.mediaListener != null) {
                NativeVideoExpressView.this.mediaListener.onVideoStart();
            }
            // Tracking runs even when no mediaListener is set; it passes the SDK constant as a
            // string, the three ids, a fixed 1 and the bidding flag.
            AdClickTracker.track(XorDecoder.decodeXor(new byte[]{-84}, 152),
                    String.valueOf(JsonParserBase.SdkInfo.GDT),
                    positionId,
                    traceId,
                    sourceId,
                    1, bidding);
        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
            if (NativeVideoExpressView.this.mediaListener != null) {
                NativeVideoExpressView.this.mediaListener.onVideoPause();
            }
        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
            if (NativeVideoExpressView.this.mediaListener != null) {
                // The ad view's complete event is reported as onVideoCompletion.
                NativeVideoExpressView.this.mediaListener.onVideoCompletion();
            }
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, com.qq.e.comm.util.AdError adError) {
            // No error object is built unless a listener is set to receive it.
            if (NativeVideoExpressView.this.mediaListener != null) {
                // Code -1 is the fallback for a null adError; otherwise the SDK error's code and
                // message are copied.
                VivoAdError error = new VivoAdError(-1, "");
                if (adError != null) {
                    error = new VivoAdError(adError.getErrorCode(), adError.getErrorMsg());
                }
                NativeVideoExpressView.this.mediaListener.onVideoError(error);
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

    @Override
    public void destroy() {
        // Releases only the wrapped ad view, and only if one was given.
        if (expressView != null) {
            expressView.destroy();
        }
    }
}
