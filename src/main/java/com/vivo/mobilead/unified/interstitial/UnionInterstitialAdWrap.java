/*
 * Sends one interstitial request to several ad sources at once and keeps a single winner. load
 * builds one third-party wrap for each source that has a position unit and, apart from the vivo
 * source, passes its SDK check. It starts every wrap with the shared FilterTask as extend
 * callback, then runs that task on a worker thread with a timeout. The task reports through
 * filterCallback, whose onAdReady stores the winner in adWrap and destroys the other wraps. Show,
 * price and win/loss calls delegate to adWrap and do nothing, or return defaults, until a winner
 * is set.
 */
package com.vivo.mobilead.unified.interstitial;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.ad.model.PositionUnit;
import com.vivo.mobilead.model.UnionReportData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.BaseAdWrap;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.FilterCallback;
import com.vivo.mobilead.unified.base.FilterTask;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.util.PackageCheckUtil;
import com.vivo.mobilead.util.PositionHelper;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.TestToast;
import com.vivo.mobilead.util.Utils;
import com.vivo.mobilead.util.WorkerThread;

import java.util.HashMap;

public class UnionInterstitialAdWrap extends BaseInterstitialAdWrap {

    /**
     * Created once in the constructor, so repeated load calls reuse the same task and request id.
     */
    private FilterTask filterTask;

    /**
     * Stays null until filterCallback.onAdReady picks a winner; every delegating method below
     * checks for that.
     */
    private ThirdInterstitialAdWrap adWrap;

    /**
     * Maps a media source id to its position unit; a missing source simply gets no wrap.
     */
    private HashMap<Integer, PositionUnit> positionUnits;

    /**
     * Keyed by media source id, so each source has at most one wrap and putting a source again
     * replaces the earlier wrap.
     */
    private SparseArray<ThirdInterstitialAdWrap> adWraps;

    public UnionInterstitialAdWrap(Activity activity, AdParams adParams, UnifiedVivoInterstitialAdListener listener) {
        super(activity, adParams);
        this.interstitialListener = listener;
        positionUnits = PositionHelper.getPositionUnits(adParams.getPositionId());
        adWraps = new SparseArray<>();
        filterTask = new FilterTask(positionUnits, reqId, adParams.getPositionId());
    }

    @Override
    public void loadAd() {
        load(1);
    }

    @Override
    public void loadVideoAd() {
        load(2);
    }

    /**
     * loadAd passes 1 and loadVideoAd passes 2; type reaches each wrap's loadAd unchanged.
     */
    private void load(int type) {
        StringBuilder posIds = new StringBuilder();
        if (positionUnits.get(ParserField.MediaSource.VIVO) != null) {
            // Only the vivo request copies the floor price and Wx app id from the caller's params;
            // the other sources are built from their position id alone.
            AdParams adParams = new AdParams.Builder(positionUnits.get(ParserField.MediaSource.VIVO).posId)
                    .setFloorPrice(this.adParams.getFloorPrice())
                    .setWxAppid(this.adParams.getWxAppId()).build();
            VivoThirdInterstitialAdWrap vivoWrap = new VivoThirdInterstitialAdWrap(activity, adParams);
            adWraps.put(ParserField.MediaSource.VIVO, vivoWrap);
            posIds.append(ParserField.MediaSource.VIVO).append(StringDecoder.decode(new byte[]{},46));
        }
        // The SDK check runs before the lookup, so a source whose check fails is skipped even when
        // it has a position unit.
        if (PackageCheckUtil.ttInterstitialCheck() && positionUnits.get(ParserField.MediaSource.TT) != null) {
            AdParams adParams = new AdParams.Builder(positionUnits.get(ParserField.MediaSource.TT).posId).build();
            TTThirdInterstitialAdWrap ttWrap = new TTThirdInterstitialAdWrap(activity, adParams);
            adWraps.put(ParserField.MediaSource.TT, ttWrap);
            posIds.append(ParserField.MediaSource.TT).append(ByteStringDecoder.decode(new byte[]{},115));
        }
        if (PackageCheckUtil.gdtInterstitialCheck() && positionUnits.get(ParserField.MediaSource.GDT) != null) {
            AdParams adParams = new AdParams.Builder(positionUnits.get(ParserField.MediaSource.GDT).posId).build();
            GDTThirdInterstitialAdWrap gdtWrap = new GDTThirdInterstitialAdWrap(activity, adParams);
            adWraps.put(ParserField.MediaSource.GDT, gdtWrap);
            posIds.append(ParserField.MediaSource.GDT).append(StringDecoder.decode(new byte[]{},92));
        }
        if (PackageCheckUtil.ksInterstitialVideoCheck() && positionUnits.get(ParserField.MediaSource.KS) != null) {
            AdParams adParams = new AdParams.Builder(positionUnits.get(ParserField.MediaSource.KS).posId).build();
            KsThirdInterstitialAdWrap ksWrap = new KsThirdInterstitialAdWrap(activity, adParams);
            adWraps.put(ParserField.MediaSource.KS, ksWrap);
            posIds.append(ParserField.MediaSource.KS).append(StringDecoder.decode(new byte[]{},61));
        }
        // With, say, VIVO and GDT configured and the GDT check passing, requestCount is 2 and the
        // filter task is told to expect two wraps.
        int requestCount = adWraps.size();
        if (requestCount > 0) {
            filterTask.setCallback(filterCallback);
            filterTask.setRequestCount(requestCount);
            for (int i = 0; i < requestCount; i++) {
                ThirdInterstitialAdWrap wrap = adWraps.valueAt(i);
                if (wrap != null) {
                    // The callback is attached before loadAd so that a wrap answering at once
                    // still reaches the filter task.
                    wrap.setExtendCallback(filterTask);
                    wrap.setPuuid(adParams.getPositionId());
                    wrap.setReqId(reqId);
                    wrap.loadAd(type);
                }
            }
            // Scheduled only after every wrap has started loading.
            WorkerThread.runOnWorkerThread(filterTask, PositionHelper.getTimeout(4));
            // This branch runs only when at least one source appended its id, so posIds is never
            // empty here; the last appended character is cut off before reporting.
            ReportUtil.reportMoreRequest(ByteStringDecoder.decode(new byte[]{},235), posIds.substring(0, posIds.length() - 1), reqId, adParams.getPositionId());
        } else {
            // With no usable source the listener fails at once and the filter task is never
            // scheduled.
            if (interstitialListener != null) {
                interstitialListener.onAdFailed(
                        new VivoAdError(40212, StringDecoder.decode(new byte[]{},151)));
            }
        }
    }

    private FilterCallback filterCallback = new FilterCallback() {
        @Override
        public void onAdReady(Integer extendId) {
            // extendId is the media source key under which the winning wrap was stored in adWraps.
            adWrap = adWraps.get(extendId);
            if (adWrap != null) {
                adWrap.setToken(token);
                // Detaching the filter task means the winner's later events go only to the
                // listeners set just below.
                adWrap.setExtendCallback(null);
                adWrap.setInterstitialAdListener(interstitialListener);
                adWrap.setMediaListener(mediaListener);
                adWrap.setAdReadyTime(System.currentTimeMillis());
                adWrap.notifyAdReady();
                // Vivo and KS wraps report caching through mediaListener directly, while the other
                // sources go through notifyCahce.
                if (adWrap instanceof VivoThirdInterstitialAdWrap || adWrap instanceof KsThirdInterstitialAdWrap) {
                    if (mediaListener != null) {
                        mediaListener.onVideoCached();
                    }
                } else {
                    adWrap.notifyCahce();
                }
                showToast();
            }
            // Runs even when no wrap was found for extendId, so the losing wraps are always
            // cleaned up.
            Utils.destroyNewUnusedWraps(extendId, adWraps);
        }

        @Override
        public void onFailed(int code, String msg) {
            if (interstitialListener != null) {
                interstitialListener.onAdFailed(new VivoAdError(code, msg));
            }
            // Passing null keeps no wrap, so every created wrap is handed over for destruction.
            Utils.destroyNewUnusedWraps(null, adWraps);
        }

        @Override
        public void onReport(UnionReportData data) {
            // An empty token keeps the current one; the stored token is the one onAdReady gives to
            // the winning wrap.
            if (!TextUtils.isEmpty(data.token)) {
                token = data.token;
            }
            ReportUtil.reportMoreResponse(
                    StringDecoder.decode(new byte[]{},241),
                    data.result,
                    String.valueOf(data.winSdk),
                    data.acWinSdk,
                    data.adId,
                    data.token,
                    data.posId,
                    data.reqId,
                    data.linkErrCode,false);
        }
    };

    /**
     * Shows the testMap entry of the base class that matches the winner's source; nothing is shown
     * when adWrap is null.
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
    public void sendWinNotification(int ecpm) {
        if (adWrap != null) {
            adWrap.sendWinNotification(ecpm);
        }
    }

    @Override
    public void sendLossNotification(int winEcpm, int reason) {
        if (adWrap != null) {
            adWrap.sendLossNotification(winEcpm, reason);
        }
    }

    @Override
    public int getPrice() {
        // Returns -3 while no winner has been chosen.
        return adWrap == null ? -3 : adWrap.getPrice();
    }

    @Override
    public String getPriceLevel() {
        // Returns an empty level while no winner has been chosen.
        return adWrap == null ? "" : adWrap.getPriceLevel();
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
