/*
 * Loads one banner from several media sources at once and keeps the one a FilterTask picks. loadAd
 * builds a ThirdBannerAdWrap for every source that has a position unit (TT and GDT also need their
 * package check), points each wrap's extend callback at the filter task, starts all loads and then
 * runs the task on a worker thread. The task answers through filterCallback: onAdReady hands the
 * listener, token and ready time to the winning wrap, onFailed passes the error on, and onReport
 * records the token and reports the result. destroy marks the wrap destroyed and frees the current
 * winner.
 */
package com.vivo.mobilead.unified.banner;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.ad.model.PositionUnit;
import com.vivo.mobilead.model.UnionReportData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.FilterCallback;
import com.vivo.mobilead.unified.base.FilterTask;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.PackageCheckUtil;
import com.vivo.mobilead.util.PositionHelper;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.TestToast;
import com.vivo.mobilead.util.Utils;
import com.vivo.mobilead.util.WorkerThread;

import java.util.HashMap;

/**
 * description : 联盟banner AdWrap
 */

public class UnionBannerAdWrap extends BaseBannerAdWrap {
    /**
     * Candidate wraps keyed by media source constant; the filter reports its winner by that same
     * key.
     */
    private SparseArray<ThirdBannerAdWrap> adWraps;
    private FilterTask filterTask;
    private HashMap<Integer, PositionUnit> positionUnits;
    /**
     * The winning wrap, null until onAdReady runs; destroy reaches only this one.
     */
    private ThirdBannerAdWrap adWrap;
    /**
     * Volatile because the filter callback may run on the worker thread while destroy is called
     * elsewhere.
     */
    private volatile boolean isDestroy = false;
    private FilterCallback filterCallback = new FilterCallback() {
        @Override
        public void onAdReady(Integer index) {
            adWrap = adWraps.get(index.intValue());
            if (adWrap != null) {
                // A winner chosen after destroy is destroyed rather than shown, since destroy
                // could not reach it.
                if (isDestroy) {
                    adWrap.destroy();
                } else {
                    adWrap.setToken(token);
                    // Detaching the filter task stops further extend results of the winner from
                    // reaching it.
                    adWrap.setExtendCallback(null);
                    adWrap.setBannerAdListener(bannerAdListener);
                    adWrap.setAdReadyTime(System.currentTimeMillis());
                    adWrap.notifyAdReady();
                    showToast();
                }
            }
            Utils.destroyNewUnusedWraps(index, adWraps);
        }

        @Override
        public void onFailed(int code, String message) {
            if (bannerAdListener != null) {
                bannerAdListener.onAdFailed(new VivoAdError(code, message));
            }
            Utils.destroyNewUnusedWraps(null, adWraps);
        }

        @Override
        public void onReport(UnionReportData data) {

            // An empty token keeps the earlier one; onAdReady passes whatever token is held to the
            // winner.
            if (!TextUtils.isEmpty(data.token)) {
                token = data.token;
            }

            // The last argument is false here, where the bidding wrap passes true.
            ReportUtil.reportMoreResponse(
                    StringDecoder.decode(new byte[]{71}, 117), data.result, String.valueOf(data.winSdk),
                    data.acWinSdk, data.adId, data.token, data.posId, data.reqId, data.linkErrCode, false);
        }
    };

    public UnionBannerAdWrap(Activity activity, AdParams adParams, UnifiedVivoBannerAdListener listener) {
        super(activity, adParams);
        this.bannerAdListener = listener;
        positionUnits = PositionHelper.getPositionUnits(adParams.getPositionId());
        adWraps = new SparseArray();
        filterTask = new FilterTask(positionUnits, reqId, adParams.getPositionId());
    }

    private void showToast() {
        if (adWrap instanceof VivoThirdBannerAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.VIVO));
        } else if (adWrap instanceof TTThirdBannerAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.TT));
        } else if (adWrap instanceof GDTThirdBannerAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.GDT));
        }
    }

    @Override
    public void destroy() {

        // Set before freeing the current winner so a winner picked later is destroyed in
        // onAdReady.
        isDestroy = true;
        if (adWrap != null) {
            adWrap.setBannerAdListener(null);
            adWrap.destroy();
        }
    }

    @Override
    public void loadAd() {
        StringBuilder media = new StringBuilder();
        PositionUnit positionUnit;
        // Only the vivo source is built without a package check, and only it also receives the
        // setWxAppid value.
        if (positionUnits.get(ParserField.MediaSource.VIVO) != null) {

            positionUnit = positionUnits.get(ParserField.MediaSource.VIVO);
            AdParams vtParams = new AdParams.Builder(positionUnit.posId)
                    .setRefreshIntervalSeconds(adParams.getRefreshIntervalSeconds())
                    .setWxAppid(adParams.getWxAppId())
                    .build();
            ThirdBannerAdWrap vtAdWrap = new VivoThirdBannerAdWrap(activity, vtParams);
            adWraps.put(ParserField.MediaSource.VIVO, vtAdWrap);
            media.append(ParserField.MediaSource.VIVO).append(StringDecoder.decode(new byte[]{8}, 36));

        }
        if (PackageCheckUtil.ttBannerCheck() && positionUnits.get(ParserField.MediaSource.TT) != null) {

            positionUnit = positionUnits.get(ParserField.MediaSource.TT);
            AdParams ttParams = new AdParams.Builder(positionUnit.posId)
                    .setRefreshIntervalSeconds(adParams.getRefreshIntervalSeconds())
                    .build();
            ThirdBannerAdWrap ttAdWrap = new TTThirdBannerAdWrap(activity, ttParams);
            adWraps.put(ParserField.MediaSource.TT, ttAdWrap);
            media.append(ParserField.MediaSource.TT).append(ByteStringDecoder.decode(new byte[]{}, 251));

        }
        if (PackageCheckUtil.gdtBannerCheck() && positionUnits.get(ParserField.MediaSource.GDT) != null) {
            positionUnit = positionUnits.get(ParserField.MediaSource.GDT);
            AdParams gdtParams = new AdParams.Builder(positionUnit.posId)
                    .setRefreshIntervalSeconds(adParams.getRefreshIntervalSeconds())
                    .build();
            ThirdBannerAdWrap gdtAdWrap = new GDTThirdBannerAdWrap(activity, gdtParams);
            adWraps.put(ParserField.MediaSource.GDT, gdtAdWrap);
            media.append(ParserField.MediaSource.GDT).append(ByteStringDecoder.decode(new byte[]{}, 12));

        }

        // For example, with vivo and GDT units present but the TT package check failing, size is
        // 2.
        int size = adWraps.size();
        if (size > 0) {
            filterTask.setCallback(filterCallback);
            // The expected answer count is set before any load starts, because a wrap may answer
            // through the task straight away.
            filterTask.setRequestCount(size);
            ThirdBannerAdWrap unifiedInterstitialAdWrap;
            for (int i = 0; i < size; i++) {
                unifiedInterstitialAdWrap = adWraps.valueAt(i);
                if (unifiedInterstitialAdWrap != null) {
                    unifiedInterstitialAdWrap.setExtendCallback(filterTask);
                    unifiedInterstitialAdWrap.setPuuid(adParams.getPositionId());
                    unifiedInterstitialAdWrap.setReqId(reqId);
                    unifiedInterstitialAdWrap.loadAd();
                }
            }
            // The task starts only after every load has been issued, with its second argument
            // taken from PositionHelper.getTimeout.
            WorkerThread.runOnWorkerThread(filterTask, PositionHelper.getTimeout(3));
            // media holds at least one entry here, so trimming its last character cannot go out of
            // range.
            ReportUtil.reportMoreRequest(
                    ByteStringDecoder.decode(new byte[]{}, 138), media.substring(0, media.length() - 1),
                    reqId, adParams.getPositionId());
        } else {
            // With no candidate the filter task is never started and the failure goes out at once.
            if (bannerAdListener != null)
                bannerAdListener.onAdFailed(new VivoAdError(40212, ByteStringDecoder.decode(new byte[]{}, 165)));
        }
    }
}
