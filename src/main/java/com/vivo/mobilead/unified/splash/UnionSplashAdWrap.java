/*
 * Runs one splash request across several ad networks and shows the best one. loadAd creates a
 * ThirdSplashAdWrap for each media source configured for the position, keyed by source in adWraps.
 * Every wrapper reports into the shared FilterTask. The task chooses through filterCallback: on
 * success it stores the chosen wrapper in adWrap and connects it to the app listener, and on
 * failure it tells the app. Price, win/loss notices and destroy are then delegated to adWrap, so
 * each of them is a no-op, or returns a default, until a winner exists.
 */
package com.vivo.mobilead.unified.splash;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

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

public class UnionSplashAdWrap extends BaseSplashAdWrap {
    /**
     * Keyed by media source constant. At most one wrapper per source exists, since each source is
     * put once per loadAd.
     */
    private SparseArray<ThirdSplashAdWrap> adWraps;
    /**
     * Holds the winner and stays null until filterCallback.onAdReady finds a wrapper for the
     * chosen source.
     */
    private ThirdSplashAdWrap adWrap;
    private FilterTask filterTask;
    private HashMap<Integer, PositionUnit> positionUnits;

    public UnionSplashAdWrap(Activity activity, AdParams adParams, UnifiedVivoSplashAdListener listener) {
        super(activity, adParams);
        this.splashAdListener = listener;
        adWraps = new SparseArray<>();
        positionUnits = PositionHelper.getPositionUnits(this.adParams.getPositionId());
        // Built with the same units and reqId, so the filter knows which sources may answer this
        // request.
        filterTask = new FilterTask(positionUnits, reqId, this.adParams.getPositionId());
    }

    @Override
    public int getPrice() {
        if (adWrap == null) {
            // -3 is returned while no winner is chosen.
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
    public void sendWinNotification(int upPrice) {
        if (adWrap != null) {
            adWrap.sendWinNotification(upPrice);
        }
    }

    @Override
    public void sendLossNotification(int upPrice, int reason) {
        if (adWrap != null) {
            adWrap.sendLossNotification(upPrice, reason);
        }
    }

    @Override
    public void loadAd() {
        StringBuilder monitorLog = new StringBuilder();
        // A position with no units, or no unit config at all, fails at once without starting the
        // filter.
        if (positionUnits == null || positionUnits.isEmpty()) {
            onFailed(40212, ByteStringDecoder.decode(new byte[]{}, 87));
            return;
        }
        PositionUnit vivoUnit = positionUnits.get(ParserField.MediaSource.VIVO);
        // The VIVO source needs only a unit. The other three sources also need their package check
        // to pass and a splash orientation of exactly 1.
        if (null != vivoUnit) {

            AdParams vAd = new AdParams.Builder(vivoUnit.posId)
                    .setSplashOrientation(adParams.getSplashOrientation())
                    .setFloorPrice(adParams.getFloorPrice())
                    .setWxAppid(adParams.getWxAppId())
                    .build();

            // The VIVO params also carry the wx app id; the other sources do not get it.
            VivoThirdSplashAdWrap vSplashAdWrap = new VivoThirdSplashAdWrap(activity, vAd);
            adWraps.put(ParserField.MediaSource.VIVO, vSplashAdWrap);
            monitorLog.append(ParserField.MediaSource.VIVO).append(ByteStringDecoder.decode(new byte[]{}, 216));
        }

        PositionUnit ttPositionUnit = positionUnits.get(ParserField.MediaSource.TT);
        if (PackageCheckUtil.ttSplashCheck() && null != ttPositionUnit && adParams.getSplashOrientation() == 1) {
            AdParams tAd = new AdParams.Builder(ttPositionUnit.posId)
                    .setSplashOrientation(adParams.getSplashOrientation())
                    .setFloorPrice(adParams.getFloorPrice())
                    .build();

            TTThirdSplashAdWrap ttSplashAdWrap = new TTThirdSplashAdWrap(activity, tAd);
            adWraps.put(ParserField.MediaSource.TT, ttSplashAdWrap);
            monitorLog.append(ParserField.MediaSource.TT).append(StringDecoder.decode(new byte[]{-94}, 142));
        }

        PositionUnit gdtPositionUnit = positionUnits.get(ParserField.MediaSource.GDT);
        if (PackageCheckUtil.gdtSplashCheck() && null != gdtPositionUnit && adParams.getSplashOrientation() == 1) {
            AdParams gAd = new AdParams.Builder(gdtPositionUnit.posId)
                    .setSplashOrientation(adParams.getSplashOrientation())
                    .setFloorPrice(adParams.getFloorPrice())
                    .build();

            GDTThirdSplashAdWrap gdtSplashAdWrap = new GDTThirdSplashAdWrap(activity, gAd);
            adWraps.put(ParserField.MediaSource.GDT, gdtSplashAdWrap);
            monitorLog.append(ParserField.MediaSource.GDT).append(ByteStringDecoder.decode(new byte[]{}, 41));
        }

        PositionUnit ksPositionUnit = positionUnits.get(ParserField.MediaSource.KS);
        if (PackageCheckUtil.ksSplashCheck() && null != ksPositionUnit && adParams.getSplashOrientation() == 1) {
            AdParams kAd = new AdParams.Builder(ksPositionUnit.posId)
                    .setSplashOrientation(adParams.getSplashOrientation())
                    .setFloorPrice(adParams.getFloorPrice())
                    .build();

            KsThirdSplashAdWrap ksSplashAdWrap = new KsThirdSplashAdWrap(activity, kAd);
            adWraps.put(ParserField.MediaSource.KS, ksSplashAdWrap);
            monitorLog.append(ParserField.MediaSource.KS).append(StringDecoder.decode(new byte[]{-32}, 204));
        }

        // When this size is greater than zero, at least one source has appended to monitorLog, so
        // the trailing-character trim below never works on an empty builder.
        int adWrapsSize = adWraps.size();
        if (adWrapsSize > 0) {
            // The callback and the request count are set before any loadAd. A wrapper can answer
            // synchronously, for example TT when its SDK is not initialised, and the filter must
            // already know how many answers to expect.
            filterTask.setCallback(filterCallback);
            filterTask.setRequestCount(adWrapsSize);
            for (int i = 0; i < adWrapsSize; i++) {
                ThirdSplashAdWrap splashAdWrap = adWraps.valueAt(i);
                if (splashAdWrap != null) {
                    // Each wrapper gets the same reqId and uses the outer position id as puuid,
                    // while its own params carry the network position id.
                    splashAdWrap.setExtendCallback(filterTask);
                    splashAdWrap.setReqId(reqId);
                    splashAdWrap.setPuuid(adParams.getPositionId());
                    splashAdWrap.loadAd();
                }
            }

            // The filter task goes to the worker thread along with the timeout that PositionHelper
            // gives, after all loads have been started.
            WorkerThread.runOnWorkerThread(filterTask, PositionHelper.getTimeout(2));
            // The last character of monitorLog is cut off, removing the separator after the final
            // source.
            ReportUtil.reportMoreRequest(ByteStringDecoder.decode(new byte[]{}, 114), monitorLog.substring(0, monitorLog.length() - 1), reqId, adParams.getPositionId());
        } else {
            onFailed(40212, ByteStringDecoder.decode(new byte[]{}, 67));
        }
    }

    public void onFailed(int code, String msg) {
        if (splashAdListener != null) {
            splashAdListener.onAdFailed(new VivoAdError(code, msg));
        }
        // null is passed as the kept source here, just as in filterCallback.onFailed.
        Utils.destroyNewUnusedWraps(null, adWraps);
    }

    private void showToast() {
        if (adWrap instanceof VivoThirdSplashAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.VIVO));
        } else if (adWrap instanceof TTThirdSplashAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.TT));
        } else if (adWrap instanceof GDTThirdSplashAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.GDT));
        } else {
            // Any wrapper that is not VIVO, TT or GDT falls to the KS entry, and that includes the
            // case where adWrap is null.
            TestToast.show(testMap.get(ParserField.MediaSource.KS));
        }
    }

    private FilterCallback filterCallback = new FilterCallback() {
        @Override
        public void onAdReady(Integer mediaSource) {
            // The source chosen by the filter might have no wrapper, so a null result still
            // reaches the cleanup below.
            adWrap = adWraps.get(mediaSource);
            if (adWrap != null) {
                // token is the value last stored by onReport. A report with an empty token leaves
                // the earlier token in place.
                adWrap.setToken(token);
                // Detaching the extend callback stops any later result from the winner reaching
                // the filter after the choice is made.
                adWrap.setExtendCallback(null);
                // The app listener is set before notifyAdReady, so onAdReady and every later event
                // from the wrapper reach the app.
                adWrap.setSplashAdListener(splashAdListener);
                adWrap.setAdReadyTime(System.currentTimeMillis());
                adWrap.notifyAdReady();

                showToast();
            }

            // The chosen source is passed along with all wrappers, in contrast to the failure
            // paths, which pass null.
            Utils.destroyNewUnusedWraps(mediaSource, adWraps);
        }

        @Override
        public void onFailed(int code, String msg) {
            if (splashAdListener != null) {
                splashAdListener.onAdFailed(new VivoAdError(code, msg));
            }

            Utils.destroyNewUnusedWraps(null, adWraps);
        }

        @Override
        public void onReport(UnionReportData reportData) {
            // Only a non-empty token replaces the stored one, so an empty report cannot wipe a
            // token set earlier.
            if (!TextUtils.isEmpty(reportData.token)) {
                token = reportData.token;
            }
            ReportUtil.reportMoreResponse(StringDecoder.decode(new byte[]{-37}, 232), reportData.result, String.valueOf(reportData.winSdk), reportData.acWinSdk, reportData.adId, reportData.token, reportData.posId, reportData.reqId, reportData.linkErrCode, false);
        }
    };

    @Override
    public void destroy() {
        // Only the chosen wrapper is destroyed here. The other wrappers go to
        // Utils.destroyNewUnusedWraps when the filter finishes.
        super.destroy();
        if (adWrap != null) {
            adWrap.destroy();
        }
    }

}
