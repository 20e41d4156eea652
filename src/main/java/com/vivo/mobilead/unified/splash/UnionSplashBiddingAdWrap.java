/*
 * Runs a splash-ad bidding round: the own ad request carries bid tokens from each eligible
 * third-party SDK, and each returned bid item becomes a per-source wrapper whose result goes to a
 * BiddingFilterTask. loadAd collects the tokens on a background executor, sends the request and
 * schedules the filter task with a timeout. onSuccess registers each wrapper by source type in
 * adWraps, with the filter task as its extend callback. When the filter task answers through
 * filterCallback, the chosen wrapper becomes adWrap and receives the token and listener. Price,
 * win and loss notifications and destroy are then passed on to adWrap.
 */
package com.vivo.mobilead.unified.splash;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.AdSlot;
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
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.DeviceInfo;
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
import java.util.Map;

public class UnionSplashBiddingAdWrap extends BaseSplashAdWrap {

    /**
     * Keyed by media source type and filled in onSuccess; a later item with the same source type
     * replaces the earlier wrapper under that key.
     */
    private SparseArray<ThirdSplashAdWrap> adWraps;
    /**
     * Set only in onAdReady; while null, price queries return fallbacks and win or loss
     * notifications do nothing.
     */
    private ThirdSplashAdWrap adWrap;

    /**
     * Position units keyed by MediaSource; loadAd treats null or empty as a failure before any
     * request is sent.
     */
    private HashMap<Integer, PositionUnit> positionUnits;

    /**
     * Built once in the constructor; its callback is attached in onSuccess, before any wrapper
     * handles its bid.
     */
    private BiddingFilterTask filterTask;

    /**
     * 聚合竞胜结果返回
     */
    private FilterCallback filterCallback = new FilterCallback() {
        @Override
        public void onAdReady(Integer sourceType) {
            // When no wrapper exists for the chosen source, the listener is not told anything, but
            // the cleanup below still runs.
            adWrap = adWraps.get(sourceType);
            if (adWrap != null) {
                adWrap.setToken(token);
                // Detaches the winner from filterTask, which onSuccess attached as its extend
                // callback.
                adWrap.setExtendCallback(null);
                adWrap.setSplashAdListener(splashAdListener);
                // Stamped before notifyAdReady, so the ready time is set before the listener gets
                // the ad.
                adWrap.setAdReadyTime(System.currentTimeMillis());
                adWrap.notifyAdReady();
                showToast();
            }
            // Receives the winning source type, in contrast to the null passed on failure.
            Utils.destroyNewUnusedWraps(sourceType,adWraps);
        }

        @Override
        public void onFailed(int errorCode, String errorMsg) {
            if (splashAdListener != null) {
                splashAdListener.onAdFailed(new VivoAdError(errorCode, errorMsg));
            }
            // Null source type, since no wrapper won.
            Utils.destroyNewUnusedWraps(null,adWraps);
        }

        @Override
        public void onReport(UnionReportData data) {
            // An empty token leaves the current one in place; this field is what onAdReady later
            // passes to the winning wrapper.
            if (!TextUtils.isEmpty(data.token)) {
                token = data.token;
            }

            // winSdk is turned into a string by concatenation with an empty string.
            ReportUtil.reportMoreResponse(ByteStringDecoder.decode(new byte[]{}, 78), data.result
                    , data.winSdk + "", data.acWinSdk, data.adId, data.token, data.posId, data.reqId, data.linkErrCode, true);

        }
    };

    public UnionSplashBiddingAdWrap(Activity activity, AdParams adParams, UnifiedVivoSplashAdListener listener){
        super(activity,adParams);
        this.splashAdListener=listener;
        adWraps = new SparseArray<>();

        positionUnits = PositionHelper.getPositionUnits(adParams.getPositionId());
        // Takes reqId as it stands once the superclass constructor has run.
        filterTask = new BiddingFilterTask(positionUnits, reqId, adParams.getPositionId());
    }

    /**
     * 根据媒体类型返回开屏广告包装类
     *
     * @param sourceType 媒体类型
     * @return 开屏广告包装类，不满足条件时为null
     */
    private ThirdSplashAdWrap getBiddingThirdAd(int sourceType) {
        // Only the VIVO source accepts any orientation; TT, GDT and KS need orientation 1. With
        // orientation 2, a TT item returns null, and onSuccess skips it.
        if (sourceType == ParserField.MediaSource.VIVO.intValue()) {
            PositionUnit positionUnit = positionUnits.get(ParserField.MediaSource.VIVO);
            if (positionUnit != null) {
                // Only the VIVO params carry the WeChat app id.
                AdParams params = new AdParams.Builder(positionUnit.posId)
                        .setSplashOrientation(adParams.getSplashOrientation())
                        .setFloorPrice(adParams.getFloorPrice())
                        .setWxAppid(adParams.getWxAppId())
                        .build();
                return new VivoThirdSplashAdWrap(activity, params);
            }
        } else if (sourceType == ParserField.MediaSource.TT.intValue()) {
            PositionUnit positionUnit = positionUnits.get(ParserField.MediaSource.TT);
            if (positionUnit != null && adParams.getSplashOrientation() == 1) {
                AdParams params = new AdParams.Builder(positionUnit.posId)
                        .setSplashOrientation(adParams.getSplashOrientation())
                        .setFloorPrice(adParams.getFloorPrice())
                        .build();
                return new TTThirdSplashAdWrap(activity, params);
            }
        } else if (sourceType == ParserField.MediaSource.GDT.intValue()) {
            PositionUnit positionUnit = positionUnits.get(ParserField.MediaSource.GDT);
            if (positionUnit != null && adParams.getSplashOrientation() == 1) {
                AdParams params = new AdParams.Builder(positionUnit.posId)
                        .setSplashOrientation(adParams.getSplashOrientation())
                        .setFloorPrice(adParams.getFloorPrice())
                        .build();
                return new GDTThirdSplashAdWrap(activity, params);
            }
        } else if (sourceType == ParserField.MediaSource.KS.intValue()) {
            PositionUnit positionUnit = positionUnits.get(ParserField.MediaSource.KS);

            if (positionUnit != null && adParams.getSplashOrientation() == 1) {
                AdParams params = new AdParams.Builder(positionUnit.posId)
                        .setSplashOrientation(adParams.getSplashOrientation())
                        .setFloorPrice(adParams.getFloorPrice())
                        .build();
                return new KsThirdSplashAdWrap(activity, params);
            }
        }

        return null;
    }

    /**
     * adWrap always comes from getBiddingThirdAd, so the else branch can only be reached by a
     * KsThirdSplashAdWrap.
     */
    private void showToast() {
        if (adWrap instanceof VivoThirdSplashAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.VIVO));
        } else if (adWrap instanceof TTThirdSplashAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.TT));
        } else if (adWrap instanceof GDTThirdSplashAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.GDT));
        } else {
            TestToast.show(testMap.get(ParserField.MediaSource.KS));
        }
    }

    /**
     * 释放资源
     */
    @Override
    public void destroy() {
        // Only the winner is destroyed here; the other wrappers go through
        // Utils.destroyNewUnusedWraps in filterCallback.
        super.destroy();
        if (adWrap != null) {
            adWrap.destroy();
        }
    }

    /**
     * 获取广告价格
     *
     * @return 广告价格
     */
    @Override
    public int getPrice() {
        if (adWrap == null) {
            // Fallback price of -3 before a winner is known.
            return -3;
        }
        return adWrap.getPrice();
    }

    /**
     * 获取广告价格等级
     *
     * @return 广告价格等级
     */
    @Override
    public String getPriceLevel() {
        if (adWrap == null) {
            return "";
        }
        return adWrap.getPriceLevel();
    }

    /**
     * 开始加载广告
     */
    @Override
    public void loadAd() {
        // Runs on the common executor, so token collection and the request stay off the caller's
        // thread.
        ThreadUtils.commonExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // Null and empty maps both fail with code 40212 before any token is gathered.
                if (positionUnits == null || positionUnits.isEmpty()) {
                    if (splashAdListener != null) {
                        splashAdListener.onAdFailed(new VivoAdError(40212, ByteStringDecoder.decode(new byte[]{}, 173)));
                    }
                    return;
                }

                PositionUnit positionUnit = positionUnits.get(ParserField.MediaSource.VIVO);
                // The VIVO unit is required and the third-party units are optional; a missing VIVO
                // unit fails with the same code but a different message.
                if (positionUnit == null) {
                    if (splashAdListener != null) {
                        splashAdListener.onAdFailed(new VivoAdError(40212, StringDecoder.decode(new byte[]{}, 137)));
                    }
                    return;
                }

                // Lists each source that takes part, starting with VIVO and joined by separators;
                // it is used only in the request report.
                StringBuilder sourceType = new StringBuilder();
                sourceType.append(ParserField.MediaSource.VIVO);

                HashMap<String, String> tokenMap = new HashMap<>();
                PositionUnit ttUnit = positionUnits.get(ParserField.MediaSource.TT);
                if (PackageCheckUtil.ttSplashCheck() && ttUnit != null && adParams.getSplashOrientation() == 1) {
                    // The branch condition already requires orientation 1, so this evaluates to 1
                    // here.
                    int orientation = adParams.getSplashOrientation() == 1 ? 1 : 2;
                    AdSlot adSlot = new AdSlot.Builder()
                            .setCodeId(ttUnit.posId)
                            .setSupportDeepLink(true)
                            .setImageAcceptedSize(
                                    DeviceInfo.getDeviceWidth(),
                                    DeviceInfo.getDeviceHeight())
                            .setOrientation(orientation)
                            .build();

                    Map<String, String> mapToken = TTAdManagerHolder.getSdkToken(adSlot, 3);
                    // Tokens from TT, GDT and KS are merged in that order, so a key repeated by a
                    // later SDK overwrites the earlier value.
                    tokenMap.putAll(mapToken);
                    sourceType.append(StringDecoder.decode(new byte[]{}, 202)).append(ParserField.MediaSource.TT);
                }


                PositionUnit gdtUnit = positionUnits.get(ParserField.MediaSource.GDT);
                if (PackageCheckUtil.gdtSplashCheck() && gdtUnit != null && adParams.getSplashOrientation() == 1) {
                    Map<String, String> mapToken = GDTAdManagerHolder.getSdkToken(gdtUnit.posId);
                    tokenMap.putAll(mapToken);
                    sourceType.append(StringDecoder.decode(new byte[]{}, 47)).append(ParserField.MediaSource.GDT);
                }


                PositionUnit ksUnit = positionUnits.get(ParserField.MediaSource.KS);
                if (PackageCheckUtil.ksSplashCheck() && ksUnit != null && adParams.getSplashOrientation() == 1) {
                    Map<String, String> mapToken = KSAdManagerHolder.getSdkToken(ksUnit.posId);
                    tokenMap.putAll(mapToken);
                    sourceType.append(StringDecoder.decode(new byte[]{}, 209)).append(ParserField.MediaSource.KS);
                }


                // Issues the request with the merged tokens through the inherited overload, and
                // only then schedules filterTask with the timeout from
                // PositionHelper.getTimeout(2).
                loadAd(1, 1, -1, true, tokenMap);
                WorkerThread.runOnWorkerThread(filterTask,PositionHelper.getTimeout(2));
                ReportUtil.reportMoreRequest(StringDecoder.decode(new byte[]{}, 8), sourceType.toString(), reqId, adParams.getPositionId(), 1, true);
            }
        });
    }

    @Override
    public void onFailed(@NonNull AdError adError) {
        super.onFailed(adError);
    }

    /**
     * 加载运营广告成功
     *
     * @param adItemDataList 广告数据列表
     * @param dataParseStartTime 数据解析开始时间
     */
    @Override
    public void onSuccess(@NonNull List<ADItemData> adItemDataList, long dataParseStartTime) {
        // An empty list or a null first item fails with code 40218 and a null token, before
        // filterTask is touched.
        if (adItemDataList.size() == 0 || adItemDataList.get(0) == null) {
            onFailed(new AdError(40218
                    , StringDecoder.decode(new byte[]{}, 23), reqId, null, null));
            return;
        }
        reportResponseSuccess(adItemDataList);
        // Attached before the loop, so any result a wrapper reports during handleBidResponse
        // already reaches filterCallback.
        filterTask.setCallback(filterCallback);
        // Counts every item in the list, including items that the loop later skips for lack of a
        // wrapper.
        filterTask.setRequestCount(adItemDataList.size());

        for (int i = 0; i < adItemDataList.size(); i++) {
            ADItemData adItemData = adItemDataList.get(i);
            int sourceType = AdItemDataUtil.getBiddingResponseSourceType(adItemData);

            ThirdSplashAdWrap adWrap = getBiddingThirdAd(sourceType);

            if (adWrap != null) {
                // Records the item's position i for its source, then registers and wires the
                // wrapper before handleBidResponse starts it.
                filterTask.setBiddingSourceIndex(sourceType, i);

                adWraps.put(sourceType, adWrap);

                adWrap.setExtendCallback(filterTask);
                adWrap.setPuuid(adParams.getPositionId());
                adWrap.setReqId(reqId);
                adWrap.handleBidResponse(adItemData, dataParseStartTime);
            }
        }

        // Reached when no item produced a wrapper, for example when every item is a TT item and
        // the orientation is 2.
        if (adWraps.size() == 0) {
            onFailed(new AdError(40218
                    , StringDecoder.decode(new byte[]{}, 68), reqId, token, null));
        }
    }

    @Override
    public void sendLossNotification(int price, int reason) {
        // Forwarded only when a winner exists; otherwise the call does nothing.
        if (adWrap != null) {
            adWrap.sendLossNotification(price, reason);
        }
    }

    @Override
    public void sendWinNotification(int p) {
        if (adWrap != null) {
            adWrap.sendWinNotification(p);
        }
    }

    @Override
    public boolean isBidding() {
        // Always reports bidding mode, whatever the result of the round.
        return true;
    }
}
