/*
 * Runs one interstitial bid across vivo and up to three other ad SDKs and hands the winning ad to
 * the caller. load() works on a background executor: it checks the position units, gathers SDK
 * tokens for each extra source whose package check passes, calls loadAdReal with the material
 * type, and hands filterTask to the worker thread with a timeout. onSuccess turns each returned
 * item into a candidate wrap, stored in adWraps by source type, and each candidate reports its
 * result to the shared filterTask. filterCallback then stores the chosen wrap in adWrap. Price,
 * win and loss notices, and show calls all go to adWrap. loadAd or loadVideoAd sets materialType
 * before load runs.
 */
package com.vivo.mobilead.unified.interstitial;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.PositionUnit;
import com.vivo.mobilead.model.UnionReportData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BiddingFilterTask;
import com.vivo.mobilead.unified.base.FilterCallback;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.AdItemDataUtil;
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

/**
 * 多个广告源联合竞价的插屏广告
 */

public class UnionInterstitialBiddingAdWrap extends BaseInterstitialAdWrap {

    /**
     * Candidate wraps keyed by source type, so a second item from the same source replaces the
     * first in this map.
     */
    private final SparseArray<ThirdInterstitialAdWrap> adWraps;
    /**
     * Built once in the constructor and shared by every candidate, which is given it as extend
     * callback in onSuccess.
     */
    private final BiddingFilterTask filterTask;
    /**
     * Stays null until onAdReady finds a wrap, so the getters and notification methods below fall
     * back or do nothing until then.
     */
    private ThirdInterstitialAdWrap adWrap;//经过竞价筛选后的最新的AdWrap
    /**
     * Keyed by media source and given to filterTask as well; it may be null or empty, which load
     * checks.
     */
    private final HashMap<Integer, PositionUnit> mPositionUnits;
    private int materialType = 1;//loadAd为1，loadVideoAd为2，默认为1

    public UnionInterstitialBiddingAdWrap(Activity activity, AdParams adParams, UnifiedVivoInterstitialAdListener adListener) {
        super(activity, adParams);
        this.interstitialListener = adListener;
        mPositionUnits = PositionHelper.getPositionUnits(adParams.getPositionId());
        // reqId comes from the base class and is shared with every candidate wrap in onSuccess.
        filterTask = new BiddingFilterTask(mPositionUnits, reqId, adParams.getPositionId());
        adWraps = new SparseArray<>();
    }

    /**
     * Maps a response source type to a fresh candidate wrap. The vivo source needs only a position
     * unit, while each other source also needs its package check to pass. For example, a TT unit
     * with ttInterstitialCheck false gives null, and onSuccess then skips that item.
     */
    private ThirdInterstitialAdWrap getBiddingThirdAd(int type) {
        if (type == ParserField.MediaSource.VIVO.intValue()) {
            PositionUnit positionUnit = mPositionUnits.get(ParserField.MediaSource.VIVO);
            if (positionUnit != null) {
                // Only the vivo candidate carries the caller's floor price and WxAppId; the other
                // sources get just their position id.
                AdParams params = new AdParams.Builder(positionUnit.posId).setFloorPrice(adParams.getFloorPrice()).setWxAppid(adParams.getWxAppId()).build();
                return new VivoThirdInterstitialAdWrap(activity, params);
            }
        } else if (type == ParserField.MediaSource.TT.intValue()) {
            PositionUnit positionUnit = mPositionUnits.get(ParserField.MediaSource.TT);
            if (PackageCheckUtil.ttInterstitialCheck() && positionUnit != null) {
                // This local adParams hides the field of the same name inside this branch.
                AdParams adParams = new AdParams.Builder(positionUnit.posId).build();
                return new TTThirdInterstitialAdWrap(activity, adParams);
            }
        } else if (type == ParserField.MediaSource.GDT.intValue()) {
            PositionUnit positionUnit = mPositionUnits.get(ParserField.MediaSource.GDT);
            if (PackageCheckUtil.gdtInterstitialCheck() && positionUnit != null) {
                AdParams adParams = new AdParams.Builder(positionUnit.posId).build();
                return new GDTThirdInterstitialAdWrap(activity, adParams);
            }
        } else if (type == ParserField.MediaSource.KS.intValue()) {
            PositionUnit positionUnit = mPositionUnits.get(ParserField.MediaSource.KS);
            if (PackageCheckUtil.ksInterstitialVideoCheck() && positionUnit != null) {
                AdParams adParams = new AdParams.Builder(positionUnit.posId).build();
                return new KsThirdInterstitialAdWrap(activity, adParams);
            }
        }
        // Also reached for a type that matches none of the four sources.
        return null;
    }

    @Override
    public boolean isBidding() {
        return true;
    }

    @Override
    public int getPrice() {
        // -3 means no winner has been chosen yet.
        return adWrap == null ? -3 : adWrap.getPrice();
    }

    @Override
    public String getPriceLevel() {
        return adWrap == null ? "" : adWrap.getPriceLevel();
    }

    /**
     * A failure here goes straight to interstitialListener, because no request or filter task has
     * started yet.
     */
    private void load() {
        ThreadUtils.commonExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // A null or empty unit map fails with 40212 before any token work.
                if (mPositionUnits == null || mPositionUnits.isEmpty()) {
                    if (interstitialListener != null) {
                        interstitialListener.onAdFailed(new VivoAdError(40212, ByteStringDecoder.decode(new byte[]{}, 133)));
                    }
                    return;
                }
                // A vivo unit is required even when other sources are configured.
                PositionUnit positionUnit = mPositionUnits.get(ParserField.MediaSource.VIVO);
                if (positionUnit == null) {
                    if (interstitialListener != null) {
                        interstitialListener.onAdFailed(new VivoAdError(40212, StringDecoder.decode(new byte[]{}, 238)));
                    }
                    return;
                }

                // Tokens from each included SDK are merged here; a key repeated by a later putAll
                // overwrites the earlier value.
                HashMap<String, String> tokenMaps = new HashMap<>();
                // Lists vivo first, then each included source after a separator, for the request
                // report.
                StringBuilder sb = new StringBuilder();
                sb.append(ParserField.MediaSource.VIVO);
                PositionUnit ttUnit = mPositionUnits.get(ParserField.MediaSource.TT);
                if (PackageCheckUtil.ttInterstitialCheck() && ttUnit != null) {
                    tokenMaps.putAll(TTAdManagerHolder.getSdkToken(ttUnit.posId, 8));
                    sb.append(StringDecoder.decode(new byte[]{}, 241));
                    sb.append(ParserField.MediaSource.TT);
                }
                PositionUnit gdtUnit = mPositionUnits.get(ParserField.MediaSource.GDT);
                if (PackageCheckUtil.gdtInterstitialCheck() && gdtUnit != null) {
                    tokenMaps.putAll(GDTAdManagerHolder.getSdkToken(gdtUnit.posId));
                    sb.append(StringDecoder.decode(new byte[]{}, 32));
                    sb.append(ParserField.MediaSource.GDT);
                }
                PositionUnit ksUnit = mPositionUnits.get(ParserField.MediaSource.KS);
                if (PackageCheckUtil.ksInterstitialVideoCheck() && ksUnit != null) {
                    tokenMaps.putAll(KSAdManagerHolder.getSdkToken(ksUnit.posId));
                    sb.append(ByteStringDecoder.decode(new byte[]{}, 99));
                    sb.append(ParserField.MediaSource.KS);
                }
                // The request is made before filterTask is scheduled, and both happen on this
                // background thread.
                loadAdReal(materialType, tokenMaps);

                long timeout = PositionHelper.getTimeout(4).longValue();
                WorkerThread.runOnWorkerThread(filterTask, timeout);
                ReportUtil.reportMoreRequest(ByteStringDecoder.decode(new byte[]{}, 230), sb.toString(), reqId, adParams.getPositionId(), 1, true);
            }
        });

    }

    /**
     * Shows the test toast for the winner's source; does nothing when adWrap is null.
     */
    private void showToast() {
        if (adWrap instanceof VivoThirdInterstitialAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.VIVO));
        } else if (adWrap instanceof TTThirdInterstitialAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.TT));
        } else if (adWrap instanceof GDTThirdInterstitialAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.GDT));
        } else if (adWrap instanceof KsThirdInterstitialAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.KS));
        }
    }

    @Override
    public void loadAd() {
        // Read later by load's runnable and passed to every candidate's handleBidResponse.
        this.materialType = 1;
        load();
    }

    @Override
    public void loadVideoAd() {
        this.materialType = 2;
        load();
    }

    @Override
    public void onFailed(@NonNull AdError error) {
        super.onFailed(error);
    }

    @Override
    public void onSuccess(@NonNull List<ADItemData> itemDataList, long costTime) {
        // Only the first item is checked for null; an empty list or a null first item fails with
        // 40218.
        if (itemDataList.size() == 0 || itemDataList.get(0) == null) {

            onFailed(new AdError(40218, ByteStringDecoder.decode(new byte[]{}, 253),
                    reqId, null, null));
            return;
        }

        reportResponseSuccess(itemDataList);
        // The callback and expected count are set before any candidate reports. The count is the
        // number of items, including any item for which no wrap is made.
        filterTask.setCallback(filterCallback);
        filterTask.setRequestCount(itemDataList.size());
        for (int i = 0; i < itemDataList.size(); i++) {
            ADItemData adItemData = itemDataList.get(i);
            int source = AdItemDataUtil.getBiddingResponseSourceType(adItemData);
            ThirdInterstitialAdWrap adWrap = getBiddingThirdAd(source);
            if (adWrap != null) {
                // Records each source's item index i in filterTask.
                filterTask.setBiddingSourceIndex(source, i);
                adWraps.put(source, adWrap);
                // Until it wins, the candidate reports its load result to filterTask rather than
                // to the caller.
                adWrap.setExtendCallback(filterTask);
                adWrap.setPuuid(adParams.getPositionId());
                adWrap.setReqId(reqId);
                adWrap.handleBidResponse(materialType, adItemData, costTime);
            }
        }

        // Fails with 40218 when no item produced a candidate, e.g. when every item came from a
        // source whose package check fails.
        if (adWraps.size() == 0) {
            onFailed(new AdError(40218,
                    StringDecoder.decode(new byte[]{}, 73), reqId, null, null));
        }
    }

    private final FilterCallback filterCallback = new FilterCallback() {

        @Override
        public void onAdReady(Integer sourceIndex) {
            // The index from filterTask is used as a source-type key into adWraps.
            adWrap = adWraps.get(sourceIndex);
            if (adWrap != null) {

                adWrap.setToken(token);
                adWrap.setExtendCallback(null);//取消和filterTask的关联
                // The caller's listener reaches the wrap only now, so a candidate's earlier
                // failures go to filterTask instead.
                adWrap.setInterstitialAdListener(interstitialListener);
                adWrap.setMediaListener(mediaListener);
                adWrap.setAdReadyTime(System.currentTimeMillis());
                adWrap.notifyAdReady();
                // For vivo and KS the video-cached event is raised here directly; other sources
                // raise it through notifyCahce.
                if (adWrap instanceof VivoThirdInterstitialAdWrap || adWrap instanceof KsThirdInterstitialAdWrap) {
                    if (mediaListener != null) {
                        mediaListener.onVideoCached();
                    }
                } else {
                    adWrap.notifyCahce();
                }
                showToast();
            }
            // Runs whether or not a wrap was found for sourceIndex.
            Utils.destroyNewUnusedWraps(sourceIndex, adWraps);
        }

        @Override
        public void onFailed(int code, String msg) {
            if (interstitialListener != null) {
                interstitialListener.onAdFailed(new VivoAdError(code, msg));
            }
            // Passes null as the index when the bid fails.
            Utils.destroyNewUnusedWraps(null, adWraps);
        }

        @Override
        public void onReport(UnionReportData reportData) {
            // An empty report token does not clear an earlier one; this field is what onAdReady
            // gives the winner.
            if (!TextUtils.isEmpty(reportData.token)) {
                token = reportData.token;
            }

            ReportUtil.reportMoreResponse(ByteStringDecoder.decode(new byte[]{}, 243),
                    reportData.result,
                    String.valueOf(reportData.winSdk),
                    reportData.acWinSdk,
                    reportData.adId,
                    reportData.token,
                    reportData.posId, reportData.reqId, reportData.linkErrCode, true);
        }
    };

    @Override
    public void sendWinNotification(int biddingPrice) {
        // Ignored when no winner exists, as are the loss and show calls below.
        if (adWrap != null) {
            adWrap.sendWinNotification(biddingPrice);
        }
    }

    @Override
    public void sendLossNotification(int winnerPrice, int lossReason) {
        if (adWrap != null) {
            adWrap.sendLossNotification(winnerPrice, lossReason);
        }
    }

    @Override
    public void showAd() {
        if (adWrap != null) {
            adWrap.showAd();
        }
    }

    @Override
    public void showVideoAd(Activity activity) {
        if (adWrap != null) {
            adWrap.showVideoAd(activity);
        }
    }

}
