/*
 * Runs one bidding round for a reward video slot and hands the ad that wins to the caller. loadAd
 * runs on a background executor: it requires a VIVO position, gathers SDK tokens from each other
 * source that passes its package check, sends one request and schedules filterTask after a
 * timeout. onSuccess builds one ThirdRewardVideoAdWrap per usable response item, makes filterTask
 * its extend callback and passes it the bid. filterTask answers through filterCallback. onAdReady
 * stores the chosen wrap in adWrap and wires the token and listeners into it. Price, win and loss
 * notices and showAd are then delegated to adWrap, and each returns a default or does nothing
 * while it is null.
 */
package com.vivo.mobilead.unified.reward;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.PositionUnit;
import com.vivo.mobilead.model.UnionReportData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.BaseAdWrap;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BiddingFilterTask;
import com.vivo.mobilead.unified.base.FilterCallback;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.GDTAdManagerHolder;
import com.vivo.mobilead.util.KSAdManagerHolder;
import com.vivo.mobilead.util.PackageCheckUtil;
import com.vivo.mobilead.util.PositionHelper;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.TTAdManagerHolder;
import com.vivo.mobilead.util.TestToast;
import com.vivo.mobilead.util.Utils;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import java.util.HashMap;
import java.util.List;

public class UnionRewardVideoBiddingAdWrap extends BaseRewardVideoAdWrap {
    /**
     * Keyed by ParserField.MediaSource ids and loaded once from the position id; the request and
     * every wrap's posId come from it.
     */
    private HashMap<Integer, PositionUnit> positionUnits;
    private BiddingFilterTask filterTask;
    /**
     * Keyed by bidding source type and filled in onSuccess, so there is at most one wrap per
     * source.
     */
    private SparseArray<ThirdRewardVideoAdWrap> adWraps;
    /**
     * Stays null until filterCallback.onAdReady picks a wrap.
     */
    private ThirdRewardVideoAdWrap adWrap;

    private FilterCallback filterCallback = new FilterCallback() {

        @Override
        public void onAdReady(Integer type) {
            // If no wrap was stored for the chosen type, adWrap becomes null and none of the ready
            // steps run, but the cleanup call below still does.
            adWrap = adWraps.get(type);
            if (adWrap != null) {
                // The token may have been replaced by onReport before this point.
                adWrap.setToken(token);
                // Detaches the winner from filterTask, so that from now on its results go to the
                // listeners set below.
                adWrap.setExtendCallback(null);
                adWrap.setRewardVideoAdListener(rewardVideoAdListener);
                adWrap.setMediaListener(mediaListener);
                adWrap.setAdReadyTime(System.currentTimeMillis());
                adWrap.notifyAdReady();
                // vivo自渲染或者kuaishou获取到预加载的广告素材，就直接上报缓存成功
                if (adWrap instanceof VivoThirdRewardVideoAdWrap || adWrap instanceof KsThirdRewardVideoAdWrap) {
                    if (mediaListener != null) {
                        mediaListener.onVideoCached();
                    }
                } else {
                    adWrap.notifyCahce();
                }
                // Records the request time in RequestLimit only after a ready ad.
                RequestLimit.from().setLastRequestTime(System.currentTimeMillis());
                showToast();
            }
            // Receives the chosen type even when no wrap matched it.
            Utils.destroyNewUnusedWraps(type, adWraps);
        }

        @Override
        public void onFailed(int errorCode, String errorMsg) {
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onAdFailed(new VivoAdError(errorCode, errorMsg));
            }
            // A null type passes no winner to the cleanup, since the round failed.
            Utils.destroyNewUnusedWraps(null, adWraps);
        }

        @Override
        public void onReport(UnionReportData reportData) {
            // 透出自渲染的token
            if (!TextUtils.isEmpty(reportData.token)) {
                // An empty report token leaves the earlier token in place, and onAdReady later
                // hands that token to the winner.
                token = reportData.token;
            }
            ReportUtil.reportMoreResponse(ByteStringDecoder.decode(new byte[]{}, 127), reportData.result, String.valueOf(reportData.winSdk),reportData.acWinSdk, reportData.adId, reportData.token, reportData.posId, reportData.reqId, reportData.linkErrCode, true);
        }
    };

    public UnionRewardVideoBiddingAdWrap(Context context, AdParams adParams,
                                         UnifiedVivoRewardVideoAdListener listener) {
        super(context, adParams);
        this.rewardVideoAdListener = listener;
        positionUnits = PositionHelper.getPositionUnits(adParams.getPositionId());
        adWraps = new SparseArray<>();
        // Uses the reqId from the base class. The callback is attached later, in onSuccess, once
        // responses exist.
        filterTask = new BiddingFilterTask(positionUnits, reqId, adParams.getPositionId());
    }

    @Override
    public void destroy() {
        // Only the winner is destroyed here; the other wraps were already handed to
        // Utils.destroyNewUnusedWraps by the callback.
        super.destroy();
        if (adWraps != null) {
            adWraps.clear();
        }
        if (adWrap != null) {
            adWrap.destroy();
        }
    }

    @Override
    public int getPrice() {
        if (adWrap == null) {
            // -3 signals that no winner has been chosen yet.
            return -3;
        }
        return adWrap.getPrice();
    }

    @Override
    public String getPriceLevel() {
        if (adWrap == null) {
            return "";
        }
        return adWrap.getPriceLevel();
    }

    @Override
    public void loadAd() {
        ThreadUtils.commonExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                PositionUnit vivoInfo = positionUnits.get(ParserField.MediaSource.VIVO);
                // Without a VIVO posId the round fails with 40212 and no request is sent.
                if (vivoInfo == null || TextUtils.isEmpty(vivoInfo.posId)) {
                    if (rewardVideoAdListener != null) {
                        rewardVideoAdListener.onAdFailed(new VivoAdError(40212, ByteStringDecoder.decode(new byte[]{}, 72)));
                    }
                    return;
                }

                // Each source's tokens are merged into one map; a later source's putAll overwrites
                // any key an earlier one also used.
                HashMap<String , String> mToken = new HashMap<>();
                // Lists the included sources for the request report, VIVO first, with each other
                // source appended after a decoded string.
                StringBuilder mSource = new StringBuilder();
                mSource.append(ParserField.MediaSource.VIVO);
                PositionUnit ttInfo = positionUnits.get(ParserField.MediaSource.TT);
                // Tokens are gated by the reward checks, but getBiddingThirdAd uses the
                // native-express checks and, for KS, portrait orientation, so a source whose token
                // was sent can still get no wrap.
                if (PackageCheckUtil.ttRewardCheck() && ttInfo != null) {
                    mToken.putAll(TTAdManagerHolder.getSdkToken(ttInfo.posId, 7));
                    mSource.append(StringDecoder.decode(new byte[]{}, 24)).append(ParserField.MediaSource.TT);
                }
                PositionUnit gdtInfo = positionUnits.get(ParserField.MediaSource.GDT);
                if (PackageCheckUtil.gdtRewardCheck() && gdtInfo != null) {
                    mToken.putAll(GDTAdManagerHolder.getSdkToken(gdtInfo.posId));
                    mSource.append(StringDecoder.decode(new byte[]{}, 181)).append(ParserField.MediaSource.GDT);
                }
                PositionUnit ksInfo = positionUnits.get(ParserField.MediaSource.KS);
                if (PackageCheckUtil.ksRewardCheck() && ksInfo != null) {
                    mToken.putAll(KSAdManagerHolder.getSdkToken(ksInfo.posId));
                    mSource.append(ByteStringDecoder.decode(new byte[]{}, 215)).append(ParserField.MediaSource.KS);
                }
                // Sends the bidding request through the base-class overload, with the merged
                // tokens.
                loadAd(2, 1, -1, false, mToken);

                // filterTask is scheduled with the delay from PositionHelper.getTimeout(5), which
                // starts when the request is sent rather than when a response arrives.
                WorkerThread.runOnWorkerThread(filterTask, PositionHelper.getTimeout(5));

                ReportUtil.reportMoreRequest(ByteStringDecoder.decode(new byte[]{}, 226), mSource.toString(), reqId, adParams.getPositionId(), 1, true);
            }
        });
    }

    @Override
    public boolean isBidding() {
        return true;
    }

    @Override
    public void onFailed(@NonNull AdError adError) {
        super.onFailed(adError);
    }

    @Override
    public void onSuccess(@NonNull List<ADItemData> list, long cacheTime) {
        // An empty list or a null first item fails the round with 40218.
        if(list.size() != 0 && list.get(0) != null){
            reportResponseSuccess(list);

            filterTask.setCallback(filterCallback);
            // The count is the full list size, including items that later get no wrap.
            filterTask.setRequestCount(list.size());
            for (int index = 0; index < list.size(); index++) {
                ADItemData itemData = list.get(index);
                // For a list [VIVO, TT], VIVO gets index 0 and TT index 1. If a source repeats,
                // the later item replaces the earlier wrap and index.
                int sourceType = AdItemDataUtil.getBiddingResponseSourceType(itemData);
                ThirdRewardVideoAdWrap thirdRewardVideoAdWrap = getBiddingThirdAd(sourceType);
                if (thirdRewardVideoAdWrap != null) {
                    filterTask.setBiddingSourceIndex(sourceType, index);
                    adWraps.put(sourceType, thirdRewardVideoAdWrap);

                    // filterTask becomes the wrap's extend callback, so this wrap's result feeds
                    // the selection.
                    thirdRewardVideoAdWrap.setExtendCallback(filterTask);
                    thirdRewardVideoAdWrap.setPuuid(adParams.getPositionId());
                    thirdRewardVideoAdWrap.setReqId(reqId);
                    thirdRewardVideoAdWrap.handleBidResponse(itemData, cacheTime);
                }
            }

            // All items had unknown or unavailable sources, so the round fails.
            if (adWraps.size() == 0) {
                onFailed(new AdError(40218, ByteStringDecoder.decode(new byte[]{}, 58), reqId, null, null));
            }
        }else{
            onFailed(new AdError(40218, StringDecoder.decode(new byte[]{}, 2), reqId, null, null));
        }
    }

    /**
     * Returns null for unknown types or when a source's check fails. Only the VIVO wrap gets the
     * caller's floor price and WxAppid; the others get just their posId.
     */
    private ThirdRewardVideoAdWrap getBiddingThirdAd(int sourceType) {
        if (sourceType == ParserField.MediaSource.VIVO.intValue()) {
            PositionUnit vivo = positionUnits.get(ParserField.MediaSource.VIVO);
            if (vivo != null) {
                final AdParams params = new AdParams.Builder(vivo.posId).setFloorPrice(adParams.getFloorPrice()).setWxAppid(adParams.getWxAppId()).build();
                return new VivoThirdRewardVideoAdWrap(context, params);
            }
        } else if (sourceType == ParserField.MediaSource.TT.intValue()) {
            PositionUnit tt = positionUnits.get(ParserField.MediaSource.TT);
            if (PackageCheckUtil.ttNativeExpressCheck() && tt != null) {
                final AdParams params = new AdParams.Builder(tt.posId).build();
                return new TTThirdRewardVideoAdWrap(context, params);
            }
        } else if (sourceType == ParserField.MediaSource.GDT.intValue()) {
            PositionUnit gdt = positionUnits.get(ParserField.MediaSource.GDT);
            if (PackageCheckUtil.gdtNativeExpressCheck() && gdt != null) {
                final AdParams params = new AdParams.Builder(gdt.posId).build();
                return new GDTThirdRewardVideoAdWrap(context, params);
            }
        } else if (sourceType == ParserField.MediaSource.KS.intValue()) {
            PositionUnit ks = positionUnits.get(ParserField.MediaSource.KS);
            // The KS wrap is built only in portrait orientation.
            if (PackageCheckUtil.ksNativeExpressCheck() && ks != null && DensityUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT) {
                final AdParams params = new AdParams.Builder(ks.posId).build();
                return new KsThirdRewardVideoAdWrap(context, params);
            }
        }
        return null;
    }

    @Override
    public void sendLossNotification(int firPrice, int secPrice) {
        // Before a winner exists the notice is dropped.
        if (adWrap != null) {
            adWrap.sendLossNotification(firPrice, secPrice);
        }
    }

    @Override
    public void sendWinNotification(int secPrice) {
        if (adWrap != null) {
            adWrap.sendWinNotification(secPrice);
        }
    }

    @Override
    public void showAd(Activity activity) {
        // Without a winner nothing is shown and no callback fires.
        if(adWrap != null){
            try{
                adWrap.showAd(activity);
            }catch (Exception e){
                // Clears the playing flag so that RequestLimit does not stay in the playing state
                // after a failed show.
                RequestLimit.from().setPlaying(false);
                if(rewardVideoAdListener != null){
                    rewardVideoAdListener.onAdFailed(new VivoAdError(402128, StringDecoder.decode(new byte[]{}, 196)));
                }
            }
        }
    }

    /**
     * No toast is shown for a KS winner or for no winner; testMap comes from the base class.
     */
    private void showToast() {
        if (adWrap instanceof VivoThirdRewardVideoAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.VIVO));
        } else if (adWrap instanceof TTThirdRewardVideoAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.TT));
        } else if (adWrap instanceof GDTThirdRewardVideoAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.GDT));
        }
    }
}
