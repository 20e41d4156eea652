/*
 * Wraps a feed ad from the Ks SDK as a native express ad. Both load() and a bid result in
 * onAdLoaded() end in loadFeedAd(), which asks the SDK's load manager for a feed ad and reports
 * the outcome through reportLoadResult() and tracking calls. The first returned ad is kept in
 * feedAd. bindFeedView() must run after a successful load to set up video playback, attach the
 * interaction listener and build expressView. Show, click and dislike events then reach the
 * caller's listener and tracking, reusing the bidSuccess, adModel and reportInfo set while
 * loading.
 */
package com.vivo.mobilead.unified.nativeexpress;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.constant.SourceConstants.SdkInfo;
import com.vivo.mobilead.model.ClickSourceType;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.i.ErrorCodeText;
import com.vivo.mobilead.unified.base.view.feedback.KsFeedAdView;
import com.vivo.mobilead.unified.nativead.NativeAdBase;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.util.AdClickTracker;
import com.vivo.mobilead.util.ErrorInfo;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.SdkUtils;

import java.util.List;

public class KsNativeFeedAd extends NativeAdBase {

    /**
     * Set only when the SDK returns a list whose first ad can produce a feed view; otherwise it
     * stays null and bindFeedView() does nothing.
     */
    private KsFeedAd feedAd;

    public KsNativeFeedAd(Context context, AdParams params) {
        super(context, params);
    }

    @Override
    public int getPrice() {
        // Until onAdLoaded() sets bidSuccess, a fixed -3003 is returned instead of the base price.
        if (!bidSuccess) {
            return -3003;
        }

        return super.getPrice();
    }



    @Override
    public void load() {
        // A plain load passes no bid response, so the scene is built from the position id alone.
        loadFeedAd(null);
    }

    public void loadFeedAd(String bidResponse) {

        // Fails at once with code 402130 when the SDK isn't ready or the context, params or
        // position id is missing; no request is sent in that case.
        if (!SdkUtils.isKsSdkReady() || context == null || adParams == null || TextUtils.isEmpty(adParams.getPositionId())) {
            reportLoadResult(new ErrorInfo().setSource(SdkInfo.KUAISHOU).setCode(402130).setMessage(StringDecoder.decodeString(new byte[]{}, 120)).setSuccess(false));
            return;
        }

        // Long.parseLong throws on a non-numeric position id such as "abc". The catch below turns
        // that, or any other exception while building or sending the request, into a 402130
        // failure.
        try {
            //代码位id
            long posId = Long.parseLong(adParams.getPositionId());
            KsScene.Builder builder = new KsScene.Builder(posId);
            // The bid response is attached only when non-empty, so a null from load() and an empty
            // string behave the same.
            if (!TextUtils.isEmpty(bidResponse)) {
                builder.setBidResponseV2(bidResponse);
            }
            KsAdSDK.getLoadManager().loadConfigFeedAd(builder.build(),
                    new KsLoadManager.FeedAdListener() {
                        @Override
                        public void onError(int code, String msg) {
                            // SDK error codes are mapped through ErrorCodeText for the load
                            // result, while the raw code still goes to the tracker.
                            reportLoadResult(new ErrorInfo().setSource(SdkInfo.KUAISHOU).setCode(ErrorCodeText.fromKsCode(code)).setMessage(msg).setSuccess(false));
                            AdClickTracker.trackLoadResult(reportInfo.positionId, reportInfo.requestId,
                                    StringDecoder.decodeString(new byte[]{}, 167), reportInfo.token, 0, 1, 2, code, msg,
                                    SdkInfo.KUAISHOU, bidSuccess);
                        }

                        @Override
                        public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                            // An ad counts as loaded only if it can already give a view for this
                            // context. An empty list, a null first element or a null view all take
                            // the 402130 failure branch, and only the first element is ever used.
                            if (list != null && list.size() > 0 && list.get(0) != null && null != list.get(0).getFeedView(context)) {
                                KsNativeFeedAd.this.feedAd = list.get(0);
                                KsNativeFeedAd.this.reportLoadResult(new ErrorInfo().setSource(SdkInfo.KUAISHOU).setSuccess(true));
                                AdClickTracker.trackLoadResult(reportInfo.positionId, reportInfo.requestId,
                                        StringDecoder.decodeString(new byte[]{}, 157), reportInfo.token, 0, 1, 1,
                                        -10000, "", SdkInfo.KUAISHOU, bidSuccess);
                            } else {
                                KsNativeFeedAd.this.reportLoadResult(new ErrorInfo().setSource(SdkInfo.KUAISHOU).setCode(402130).setMessage(StringDecoder.decodeString(new byte[]{}, 232)).setSuccess(false));
                                AdClickTracker.trackLoadResult(reportInfo.positionId, reportInfo.requestId,
                                        XorDecoder.decodeXor(new byte[]{}, 204), reportInfo.token, 0, 1, 2, 402130,
                                        XorDecoder.decodeXor(new byte[]{}, 178),
                                        SdkInfo.KUAISHOU, bidSuccess);
                            }
                        }
                    }
            );
            // The request is tracked right after the asynchronous load call is issued, so it can
            // be recorded before either callback runs.
            AdClickTracker.trackRequest(reportInfo.positionId, reportInfo.requestId, XorDecoder.decodeXor(new byte[]{}, 154), 1, 0, 1, SdkInfo.KUAISHOU.intValue(), 1, bidSuccess);
        } catch (Exception e) {
            reportLoadResult(new ErrorInfo().setSource(SdkInfo.KUAISHOU).setCode(402130).setMessage(StringDecoder.decodeString(new byte[]{}, 228)).setSuccess(false));
        }
    }

    @Override
    public void onAdLoaded(AdModel adModel, long startRequestTimeStamp) {
        // A bid result must carry bid info to supply the response string; without it a failure is
        // reported and no load starts.
        if (adModel == null || adModel.getBidInfo() == null) {
            reportLoadResult(new ErrorInfo().setMessage(XorDecoder.decodeXor(new byte[]{}, 74)).setCode(402130).setSuccess(false).setSource(SdkInfo.KUAISHOU));
            return;
        }

        try {
            // bidSuccess is set before loading so that request tracking, the load callbacks and
            // getPrice() all treat this load as bid-based.
            bidSuccess = true;

            this.adModel = adModel;
            loadFeedAd(adModel.getBidInfo().getResponse());
        } catch (Exception e) {
            reportLoadResult(new ErrorInfo().setMessage(XorDecoder.decodeXor(new byte[]{}, 167)).setCode(402130).setSuccess(false).setSource(SdkInfo.KUAISHOU));
        }
    }

    /**
     * One listener instance serves every bind. expressView is null until bindFeedView() builds it,
     * so shows or clicks before that reach tracking but not the caller.
     */
    private KsFeedAd.AdInteractionListener adInteractionListener = new KsFeedAd.AdInteractionListener() {
        @Override
        public void onDownloadTipsDialogDismiss() {

        }

        @Override
        public void onDownloadTipsDialogShow() {

        }

        @Override
        public void onAdClicked() {
            if (listener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) listener).onAdClick(expressView);
            }
            AdClickTracker.trackClick(XorDecoder.decodeXor(new byte[]{}, 30), String.valueOf(SdkInfo.KUAISHOU), reportInfo.token, reportInfo.requestId, reportInfo.positionId, 0, false, bidSuccess);
            AdClickTracker.trackAdEvent(adModel, ClickSourceType.ReportType.CLICK, null);
        }

        @Override
        public void onAdShow() {
            if (listener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) listener).onAdShow(expressView);
            }
            // Show tracking carries the milliseconds since startTime; for example, a show at 5300
            // with startTime 5000 reports 300.
            AdClickTracker.trackShow(StringDecoder.decodeString(new byte[]{}, 158), String.valueOf(SdkInfo.KUAISHOU), reportInfo.token, reportInfo.requestId, reportInfo.positionId, (System.currentTimeMillis() - KsNativeFeedAd.this.startTime), 0, bidSuccess);
            AdClickTracker.trackAdEvent(adModel, ClickSourceType.ReportType.SHOW, null);
        }

        @Override
        public void onDislikeClicked() {
            // Unlike show and click, close is forwarded whenever a listener exists, even if
            // expressView is still null, and it isn't tracked.
            if (listener != null) {
                ((UnifiedVivoNativeExpressAdListener) listener).onAdClose(expressView);
            }
        }
    };

    @Override
    public void bindFeedView() {
        if (feedAd == null) {
            return;
        }

        View feedView = feedAd.getFeedView(context);
        if (feedView != null) {
            // videoPolicy 0 autoplays only when the network type equals 100, and policy 1 always
            // autoplays. Any other value never autoplays; for example, policy 2 gives false.
            boolean autoPlay = false;
            int videoPolicy = adParams.getVideoPolicy();
            if (videoPolicy == 0) {
                autoPlay = NetworkUtils.getNetworkType(context) == 100;
            } else {
                autoPlay = videoPolicy == 1;
            }

            // Sound is always off; autoPlay only drives dataFlowAutoStart.
            KsAdVideoPlayConfig videoPlayConfig = new KsAdVideoPlayConfig.Builder()
                    .videoSoundEnable(false)//设置视频是否有声(仅对视频有效)
                    .dataFlowAutoStart(autoPlay)//设置在移动网络播放时，非wifi环境是否自动播放
                    .build();
            feedAd.setVideoPlayConfig(videoPlayConfig);
            feedAd.setAdInteractionListener(adInteractionListener);
            // The config and listener are set on feedAd before expressView wraps the feed view. If
            // getFeedView returns null here, expressView keeps its previous value.
            expressView = new KsFeedAdView(context, feedView, this);
        }
    }

}
