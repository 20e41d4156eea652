/*
 * Adapts the native express ads of the `TTAdNative` SDK to `BaseNativeExpressAdWrapper`. `loadAd`
 * builds a one-ad `AdSlot` request and hands it to the SDK. The load callback keeps the first
 * returned ad, attaches the interaction and dislike listeners, and then renders it. Success or
 * failure reaches `notifyLoadResult` only when loading fails or when rendering finishes, and each
 * outcome is also reported through `AdClickTracker`. `createExpressView` wraps whichever ad was
 * last stored in `ttNativeExpressAd`, so it belongs after a successful load.
 */
package com.vivo.mobilead.unified.nativeexpress;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.constant.source.SdkInfo;
import com.vivo.mobilead.model.report.ReportType;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.error.ErrorCodeMapper;
import com.vivo.mobilead.unified.base.view.feedback.TtNativeExpressView;
import com.vivo.mobilead.unified.nativead.BaseNativeExpressAdWrapper;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.util.AdClickTracker;
import com.vivo.mobilead.util.LoadResult;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.TtSdkHelper;

import java.util.List;

public class TtNativeExpressAdWrapper extends BaseNativeExpressAdWrapper {
    /**
     * Set only in `onNativeExpressAdLoad`, so it stays null until an ad arrives; the render and
     * click listeners act on this instance.
     */
    private TTNativeExpressAd ttNativeExpressAd;

    public TtNativeExpressAdWrapper(Context context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public int getPrice() {
        // `loaded` is set only by `loadBidAd`, so a wrapper loaded through plain `load()` always
        // answers -3001 here.
        if (!loaded) {
            return -3001;
        }
        return super.getPrice();
    }

    @Override
    public void createExpressView() {
        expressView = new TtNativeExpressView(context,
                ttNativeExpressAd,
                adInfo.token,
                adInfo.requestId,
                adInfo.positionId, this);
    }

    @Override
    public void load() {
        // A null bid makes `loadAd` skip `withBid`, giving an ordinary non-bidding request.
        loadAd(null);
    }

    @Override
    public void loadBidAd(AdModel adModel, long startTime) {
        // Without bid info there is nothing to pass to the SDK, so the failure is reported at once
        // and no request is made.
        if (adModel == null
                || adModel.getBidInfo() == null) {
            notifyLoadResult(new LoadResult()
                    .setAdSource(SdkInfo.TT)
                    .setMessage(XorDecoder.decode(new byte[]{}, 116))
                    .setErrorCode(402114)
                    .setSuccess(false));
            return;
        }

        try {
            // `loaded` and `adModel` are set before the request so the trackers and `reportEvent`
            // calls in the callbacks see them; they stay set even if `loadAd` throws.
            this.loaded = true;
            this.adModel = adModel;
            loadAd(adModel.getBidInfo().getBidData());
        } catch (Exception e) {
            notifyLoadResult(new LoadResult()
                    .setAdSource(SdkInfo.TT)
                    .setMessage(XorDecoder.decode(new byte[]{}, 150))
                    .setErrorCode(402114)
                    .setSuccess(false));
        }
    }

    public void loadAd(String bid) {
        // Fails fast if the SDK helper is not initialized or if the context, params or position id
        // is missing; no request or request report follows.
        if (!TtSdkHelper.isInitialized() || context == null || adParams == null || TextUtils.isEmpty(adParams.getPositionId())) {
            notifyLoadResult(new LoadResult()
                    .setAdSource(SdkInfo.TT)
                    .setErrorCode(402114)
                    .setMessage(StringDecoder.decode(new byte[]{}, 109))
                    .setSuccess(false));
            return;
        }
        int videoPolicy = adParams.getVideoPolicy();
        boolean autoPlay = false;
        // Policy 0 enables autoplay only when `getNetworkType` returns 100, and policy 1 always
        // enables it. Any other value leaves autoplay off, e.g. policy 2 gives `false`.
        if (videoPolicy == 0) {
            autoPlay = NetworkUtils.getNetworkType(context) == 100;
        }
        if (videoPolicy == 1) {
            autoPlay = true;
        }
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(adParams.getPositionId())
                .setIsAutoPlay(autoPlay)
                .setAdCount(1);
        if (!TextUtils.isEmpty(bid)) {
            builder.withBid(bid);
        }
        // A width of 0 or less leaves the accepted size unset. A positive width is passed with
        // height 0.
        int acceptedWidth = getAcceptedWidth(context, adParams.getNativeExpressWidth());
        if (acceptedWidth > 0) {
            builder.setExpressViewAcceptedSize(acceptedWidth, 0);
        }
        TTAdManager tuiaAdApi = TtSdkHelper.getAdManager();
        TTAdNative adNative = tuiaAdApi.createAdNative(context);
        // The listener runs later, so the request report below is sent right after the call,
        // whatever the outcome.
        adNative.loadNativeExpressAd(builder.build(), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                // SDK error codes are translated by `ErrorCodeMapper` before being passed on; the
                // SDK's message is kept as is.
                notifyLoadResult(new LoadResult()
                        .setAdSource(SdkInfo.TT)
                        .setErrorCode(ErrorCodeMapper.mapTtErrorCode(i))
                        .setMessage(s)
                        .setSuccess(false));

                AdClickTracker.reportLoadResult(adInfo.positionId,
                        adInfo.requestId,
                        XorDecoder.decode(new byte[]{}, 0),
                        adInfo.token,
                        0,
                        1,
                        2,
                        i,
                        s,
                        SdkInfo.TT, loaded);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // Only the first ad is used, since the slot asks for one. An empty or null list,
                // or a null first entry, is reported as failure code 402114.
                if (list != null && list.size() > 0
                        && list.get(0) != null) {
                    ttNativeExpressAd = list.get(0);
                    // The interaction listener must be attached before `render()`, since the
                    // render outcome arrives through it.
                    ttNativeExpressAd.setExpressInteractionListener(ttInteractionListener);
                    bindDislikeCallback(ttNativeExpressAd);
                    // Success is not reported here; it waits for `onRenderSuccess`.
                    ttNativeExpressAd.render();
                } else {
                    notifyLoadResult(new LoadResult()
                            .setAdSource(SdkInfo.TT)
                            .setErrorCode(402114)
                            .setMessage(XorDecoder.decode(new byte[]{}, 253))
                            .setSuccess(false));

                    AdClickTracker.reportLoadResult(adInfo.positionId,
                            adInfo.requestId,
                            StringDecoder.decode(new byte[]{}, 33),
                            adInfo.token,
                            0,
                            1,
                            2,
                            402114,
                            StringDecoder.decode(new byte[]{}, 245),
                            SdkInfo.TT, loaded);
                }
            }
        });

        AdClickTracker.reportRequest(adInfo.positionId,
                adInfo.requestId,
                XorDecoder.decode(new byte[]{}, 34),
                1,
                0,
                1,
                SdkInfo.TT,
                1, loaded);
    }

    private void bindDislikeCallback(TTNativeExpressAd expressAd) {
        // The dislike callback needs an `Activity`, so with any other kind of context no dislike
        // handling is attached.
        if (expressAd != null && context != null && context instanceof Activity) {
            expressAd.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int i, String s, boolean b) {
                    // Choosing a dislike reason closes the ad through the same `onAdClose` path as
                    // a dismiss.
                    if (listener != null) {
                        ((UnifiedVivoNativeExpressAdListener) listener).onAdClose(expressView);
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
    }

    /**
     * Receives the SDK's click, dismiss, show and render events. Each listener forward is guarded
     * against a null listener or view, but the tracker reports are sent regardless.
     */
    private TTNativeExpressAd.AdInteractionListener ttInteractionListener = new TTNativeExpressAd.AdInteractionListener() {
        @Override
        public void onAdClicked(View view, int i) {
            if (listener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) listener).onAdClick(expressView);
            }

            AdClickTracker.reportClick(XorDecoder.decode(new byte[]{}, 78),
                    String.valueOf(SdkInfo.TT),
                    adInfo.token,
                    adInfo.requestId,
                    adInfo.positionId,
                    0,
                    false, loaded);
            AdClickTracker.reportEvent(adModel, ReportType.CLICK, null);
        }

        @Override
        public void onAdDismiss() {
            if (listener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) listener).onAdClose(expressView);
            }
        }

        @Override
        public void onAdShow(View view, int i) {
            if (listener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) listener).onAdShow(expressView);
            }

            // The show latency is measured from the inherited `startTime` field.
            long now = System.currentTimeMillis();

            AdClickTracker.reportShow(XorDecoder.decode(new byte[]{}, 249),
                    String.valueOf(SdkInfo.TT),
                    adInfo.token,
                    adInfo.requestId,
                    adInfo.positionId,
                    now - startTime,
                    0, loaded);
            AdClickTracker.reportEvent(adModel, ReportType.SHOW, null);
        }

        @Override
        public void onRenderFail(View view, String s, int i) {
            // A render failure counts as a failed load; the ad is then destroyed and the failure
            // is reported with the SDK's own code and message.
            notifyLoadResult(new LoadResult()
                    .setAdSource(SdkInfo.TT)
                    .setErrorCode(ErrorCodeMapper.mapTtErrorCode(i))
                    .setMessage(s)
                    .setSuccess(false));

            //destroy
            if (ttNativeExpressAd != null) {
                ttNativeExpressAd.destroy();
            }

            AdClickTracker.reportLoadResult(adInfo.positionId,
                    adInfo.requestId,
                    XorDecoder.decode(new byte[]{}, 11),
                    adInfo.token,
                    0,
                    1,
                    2,
                    i,
                    s,
                    SdkInfo.TT, loaded);
        }

        @Override
        public void onRenderSuccess(View view, float v, float v1) {
            // Only a finished render marks the load as successful.
            notifyLoadResult(new LoadResult()
                    .setAdSource(SdkInfo.TT)
                    .setSuccess(true)
            );

            // On success the report uses status 1 and code -10000 with an empty message, where the
            // failure reports use status 2 and the real code.
            AdClickTracker.reportLoadResult(adInfo.positionId,
                    adInfo.requestId,
                    StringDecoder.decode(new byte[]{}, 148),
                    adInfo.token,
                    0,
                    1,
                    1,
                    -10000,
                    "",
                    SdkInfo.TT, loaded);
        }
    };
}
