/*
 * Connects the Kuaishou feed ad SDK to the same load-and-notify flow. loadAd and handleBidResponse
 * both reach loadAdWithBid, and the bid path sets mIsBidding and supplies the bid load parameter.
 * loadAdWithBid needs an initialized SDK holder and a numeric position id, builds a KsScene and
 * asks the load manager for feed ads. Success is notified as soon as the first ad with a feed view
 * arrives and is stored. updateView later sets its video config and interaction listener and wraps
 * its view, and those interaction events drive mAdListener and the reports.
 */
package com.vivo.mobilead.unified.nativeexpress;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.view.nativeexpress.KsNativeExpressView;
import com.vivo.mobilead.unified.nativead.ThirdNativeExpressAdWrap;
import com.vivo.mobilead.util.KSAdManagerHolder;
import com.vivo.mobilead.util.NetUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResponseBean;

import java.util.List;

public class KsThirdNativeExpressAdWrap extends ThirdNativeExpressAdWrap {

    /**
     * The first ad of a successful load, null until then, so updateView does nothing before a load
     * succeeds.
     */
    private KsFeedAd mKsFeedAd;

    public KsThirdNativeExpressAdWrap(Context context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public void handleBidResponse(ADItemData itemData, long expireTime) {
        // A null item or missing bidding info ends the bid path with a 402130 failure and sends no
        // SDK request.
        if (itemData != null && itemData.getIntegrationBiddingInfo() != null) {
            try {
                // Set before loading so every report from this instance is tagged as bidding;
                // nothing here clears it.
                mIsBidding = true;
                loadAdWithBid(itemData.getIntegrationBiddingInfo().getLoadParam());
            } catch (Exception e) {
                notifyExtend(new ResponseBean().setError(ByteStringDecoder.decode(new byte[]{}, 151)).setCode(402130).setSuccess(false).setMediaSource(ParserField.MediaSource.KS));
            }
        } else {
            notifyExtend(new ResponseBean().setError(StringDecoder.decode(new byte[]{}, 42)).setCode(402130).setSuccess(false).setMediaSource(ParserField.MediaSource.KS));
        }
    }

    @Override
    public void loadAd() {
        loadAdWithBid(null);
    }

    public void loadAdWithBid(String bidResponse) {
        boolean isInit = KSAdManagerHolder.isInit();
        // Besides missing context, params or position id, an uninitialized SDK holder also fails
        // with 402130.
        if (!isInit || mContext == null || mAdParams == null || TextUtils.isEmpty(mAdParams.getPositionId())) {
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.KS).setCode(402130).setError(StringDecoder.decode(new byte[]{}, 219)).setSuccess(false));
            return;
        }
        try {
            // A non-numeric position id throws here, and the catch below turns it into a 402130
            // failure with no request sent or reported.
            long position = Long.parseLong(mAdParams.getPositionId());
            KsScene.Builder builder = new KsScene.Builder(position);
            if (!TextUtils.isEmpty(bidResponse)) {
                // The bid token is attached only when non-empty, so the loadAd path builds a plain
                // scene.
                builder.setBidResponseV2(bidResponse);
            }
            KsScene scene = builder.build();
            KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
                @Override
                public void onError(int i, String s) {
                    // The notification carries the code mapped by kwaiCodeConvert, while the
                    // report keeps the raw SDK code and message.
                    notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.KS).setCode(com.vivo.mobilead.unified.base.config.Error.kwaiCodeConvert(i)).setError(s).setSuccess(false));
                    ReportUtil.reportThirdAdResponse(mReport.posId, mReport.reqId, StringDecoder.decode(new byte[]{}, 183), mReport.token, 0, 1, 2, i, s, ParserField.MediaSource.KS, mIsBidding);
                }

                @Override
                public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                    // Success needs the first ad to produce a non-null feed view; getFeedView is
                    // called again in updateView for display.
                    if (list != null && list.size() > 0 && list.get(0) != null && list.get(0).getFeedView(mContext) != null) {
                        mKsFeedAd = list.get(0);
                        notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.KS).setSuccess(true));
                        ReportUtil.reportThirdAdResponse(mReport.posId, mReport.reqId, StringDecoder.decode(new byte[]{}, 18), mReport.token, 0, 1, 1, -10000, "", ParserField.MediaSource.KS, mIsBidding);
                    } else {
                        notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.KS).setCode(402130).setError(StringDecoder.decode(new byte[]{}, 117)).setSuccess(false));
                        ReportUtil.reportThirdAdResponse(mReport.posId, mReport.reqId, ByteStringDecoder.decode(new byte[]{}, 159), mReport.token, 0, 1, 2, 402130, ByteStringDecoder.decode(new byte[]{}, 57), ParserField.MediaSource.KS, mIsBidding);
                    }
                }
            });
            // Reported right after the load call is issued; skipped if anything above throws.
            ReportUtil.reportThirdAdRequest(mReport.posId, mReport.reqId, ByteStringDecoder.decode(new byte[]{}, 161), 1, 0, 1, ParserField.MediaSource.KS.intValue(), 1, mIsBidding);
        } catch (Exception e) {
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.KS).setCode(402130).setError(StringDecoder.decode(new byte[]{}, 138)).setSuccess(false));
        }
    }

    @Override
    public void updateView() {
        if (mKsFeedAd != null) {
            View adView = mKsFeedAd.getFeedView(mContext);
            if (adView != null) {
                // Policy 0 autostarts on data flow only when the net type equals the local
                // constant 100, policy 1 always does, and any other value never does.
                int policy = mAdParams.getVideoPolicy();
                boolean dataAutoPlay = false;
                if (policy == 0) {
                    int netType = NetUtils.getNetType(mContext);
                    long mobile = 100;
                    // For example, net type 100 gives true and any other type gives false.
                    dataAutoPlay = (netType == mobile) ? true : false;
                } else if (policy == 1) {
                    dataAutoPlay = true;
                }
                // Sound stays off whatever the policy.
                KsAdVideoPlayConfig config = new KsAdVideoPlayConfig.Builder().videoSoundEnable(false).dataFlowAutoStart(dataAutoPlay).build();
                mKsFeedAd.setVideoPlayConfig(config);
                // Interaction callbacks are attached here, so click, show and dislike handling
                // depends on updateView having run.
                mKsFeedAd.setAdInteractionListener(adInteractionListener);
                // The click and show callbacks forward to mAdListener only after this wrapper is
                // set.
                mNativeExpressView = new KsNativeExpressView(mContext, adView);
            }
        }
    }

    private KsFeedAd.AdInteractionListener adInteractionListener = new KsFeedAd.AdInteractionListener() {
        // Download tip dialog events are ignored.
        @Override
        public void onDownloadTipsDialogShow() {

        }

        @Override
        public void onDownloadTipsDialogDismiss() {

        }

        @Override
        public void onAdClicked() {
            if (mAdListener != null && mNativeExpressView != null) {
                mAdListener.onAdClick(mNativeExpressView);
            }
            ReportUtil.reportThirdAdClick(ByteStringDecoder.decode(new byte[]{}, 37), String.valueOf(ParserField.MediaSource.KS), mReport.token, mReport.reqId, mReport.posId, 0, false, mIsBidding);
        }

        @Override
        public void onAdShow() {
            if (mAdListener != null && mNativeExpressView != null) {
                mAdListener.onAdShow(mNativeExpressView);
            }
            // Delay from ready to shown: ready at 2000 ms and shown at 2600 ms gives 600.
            long exposure = System.currentTimeMillis() - mAdReadyTime;
            ReportUtil.reportThirdAdShow(ByteStringDecoder.decode(new byte[]{}, 22), String.valueOf(ParserField.MediaSource.KS), mReport.token, mReport.reqId, mReport.posId, exposure, 0, mIsBidding);
        }

        @Override
        public void onDislikeClicked() {
            // Unlike click and show, close is forwarded whenever mAdListener exists, even if
            // mNativeExpressView is still null.
            if (mAdListener != null) {
                mAdListener.onAdClose(mNativeExpressView);
            }
        }
    };
}
