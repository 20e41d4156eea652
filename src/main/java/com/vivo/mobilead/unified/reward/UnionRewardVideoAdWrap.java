/*
 * Runs one rewarded-video request across several ad sources at once and exposes whichever source
 * the filter task picks. loadAd builds one ThirdRewardVideoAdWrap per configured source, makes
 * filterTask the extend callback of each, starts their loads and schedules filterTask on the
 * worker thread. filterTask answers through filterCallback: onAdReady stores the chosen wrap in
 * adWrap and attaches the listeners, onFailed reports failure, and onReport records the token.
 * showAd, the win or loss notices, the price getters and destroy then go to adWrap, so they only
 * take effect after onAdReady has run.
 */
package com.vivo.mobilead.unified.reward;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.app.Activity;
import android.content.Context;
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

public class UnionRewardVideoAdWrap extends BaseRewardVideoAdWrap {

    /**
     * Unit settings per media source for this position, loaded once in the constructor; loadAd
     * only builds wraps for sources with an entry here.
     */
    private HashMap<Integer, PositionUnit> positionUnits;
    /**
     * Every wrap started by loadAd, keyed by its ParserField.MediaSource constant; filterCallback
     * looks up the chosen wrap by that same key.
     */
    private SparseArray<ThirdRewardVideoAdWrap> adWraps;
    private FilterTask filterTask;
    /**
     * The chosen wrap. It stays null until onAdReady finds a wrap for the result code, and every
     * delegating method checks for null first.
     */
    private ThirdRewardVideoAdWrap adWrap;

    private FilterCallback filterCallback = new FilterCallback() {
        @Override
        public void onAdReady(Integer resultCode) {
            // resultCode is a MediaSource key. If no wrap was stored under it, nothing is attached
            // and no ready or cache event is sent.
            adWrap = adWraps.get(resultCode);
            if (adWrap != null) {
                adWrap.setToken(token);
                // The extend callback was filterTask during loading. Clearing it stops the chosen
                // wrap from sending further events into the filter.
                adWrap.setExtendCallback(null);
                adWrap.setRewardVideoAdListener(rewardVideoAdListener);
                adWrap.setMediaListener(mediaListener);
                adWrap.setAdReadyTime(System.currentTimeMillis());
                adWrap.notifyAdReady();
                // KS wraps get onVideoCached straight from here. All other wraps report caching
                // through their own notifyCahce.
                if (adWrap instanceof KsThirdRewardVideoAdWrap) {
                    if (mediaListener != null) {
                        mediaListener.onVideoCached();
                    }
                } else {
                    adWrap.notifyCahce();
                }
                RequestLimit.from().setLastRequestTime(System.currentTimeMillis());
                showToast();
            }
            // Runs on both paths, even when no wrap matched, so the map is always handed over with
            // the winning key.
            Utils.destroyNewUnusedWraps(resultCode, adWraps);
        }

        @Override
        public void onFailed(int errCode, String errMsg) {
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onAdFailed(new VivoAdError(errCode, errMsg));
            }
            // Passes null because no source was chosen.
            Utils.destroyNewUnusedWraps(null, adWraps);
        }

        @Override
        public void onReport(UnionReportData unionReportData) {
            // 只有获取到token时才进行赋值
            if (!TextUtils.isEmpty(unionReportData.token)) {
                // The token kept here is what onAdReady later passes to the chosen wrap with
                // setToken.
                token = unionReportData.token;
            }
            ReportUtil.reportMoreResponse(ByteStringDecoder.decode(new byte[]{}, 83), unionReportData.result, String.valueOf(unionReportData.winSdk),
                    unionReportData.acWinSdk, unionReportData.adId, unionReportData.token, unionReportData.posId, unionReportData.reqId, unionReportData.linkErrCode, false);
        }
    };

    /**
     * Only the VIVO, TT and GDT wraps have a test toast; a KS winner shows nothing.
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

    public UnionRewardVideoAdWrap(Context context, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        super(context, params);
        rewardVideoAdListener = listener;
        positionUnits = PositionHelper.getPositionUnits(params.getPositionId());
        adWraps = new SparseArray<>();
        // Built with reqId from the superclass, so the filter task and every wrap started in
        // loadAd share one request id.
        filterTask = new FilterTask(positionUnits, reqId, params.getPositionId());
    }

    @Override
    public void showAd(Activity activity) {
        // Calling this before onAdReady does nothing and raises no error.
        if (adWrap != null) {
            try {
                adWrap.showAd(activity);
            } catch (Exception e) {
                // If the show throws, the playing flag in RequestLimit is reset and the listener
                // gets the failure instead of the exception.
                RequestLimit.from().setPlaying(false);
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onAdFailed(new VivoAdError(402128,
                            StringDecoder.decode(new byte[]{}, 148)));
                }
            }
        }
    }

    @Override
    public void loadAd() {
        StringBuilder sourceBuilder = new StringBuilder();
        // The VIVO wrap needs no package check and also gets the floor price and WeChat app id
        // from the caller's params. The other sources get only their position id.
        if (positionUnits.get(ParserField.MediaSource.VIVO) != null) {
            AdParams params = new AdParams.Builder(positionUnits.get(ParserField.MediaSource.VIVO).posId)
                    .setFloorPrice(adParams.getFloorPrice()).setWxAppid(adParams.getWxAppId()).build();
            ThirdRewardVideoAdWrap wrap = new VivoThirdRewardVideoAdWrap(context, params);
            adWraps.put(ParserField.MediaSource.VIVO, wrap);
            sourceBuilder.append(ParserField.MediaSource.VIVO).append(ByteStringDecoder.decode(new byte[]{}, 51));
        }
        // TT, GDT and KS are only added when their PackageCheckUtil check passes and the position
        // has a unit for them.
        if (PackageCheckUtil.ttRewardCheck() && positionUnits.get(ParserField.MediaSource.TT) != null) {
            AdParams params = new AdParams.Builder(positionUnits.get(ParserField.MediaSource.TT).posId).build();
            ThirdRewardVideoAdWrap wrap = new TTThirdRewardVideoAdWrap(context, params);
            adWraps.put(ParserField.MediaSource.TT, wrap);
            sourceBuilder.append(ParserField.MediaSource.TT).append(ByteStringDecoder.decode(new byte[]{}, 254));
        }
        if (PackageCheckUtil.gdtRewardCheck() && positionUnits.get(ParserField.MediaSource.GDT) != null) {
            AdParams params = new AdParams.Builder(positionUnits.get(ParserField.MediaSource.GDT).posId).build();
            ThirdRewardVideoAdWrap wrap = new GDTThirdRewardVideoAdWrap(context, params);
            adWraps.put(ParserField.MediaSource.GDT, wrap);
            sourceBuilder.append(ParserField.MediaSource.GDT).append(ByteStringDecoder.decode(new byte[]{}, 233));
        }
        if (PackageCheckUtil.ksRewardCheck() && positionUnits.get(ParserField.MediaSource.KS) != null) {
            AdParams params = new AdParams.Builder(positionUnits.get(ParserField.MediaSource.KS).posId).build();
            ThirdRewardVideoAdWrap wrap = new KsThirdRewardVideoAdWrap(context, params);
            adWraps.put(ParserField.MediaSource.KS, wrap);
            sourceBuilder.append(ParserField.MediaSource.KS).append(ByteStringDecoder.decode(new byte[]{}, 176));
        }
        int count = adWraps.size();
        if (count > 0) {
            // The callback and the request count are set before any wrap starts loading, so
            // filterTask is ready for the first result.
            filterTask.setCallback(filterCallback);
            filterTask.setRequestCount(count);
            for (int i = 0; i < count; i++) {
                ThirdRewardVideoAdWrap wrap = adWraps.valueAt(i);
                if (wrap != null) {
                    // Each wrap reports to filterTask. The shared puuid and reqId link its results
                    // to this request.
                    wrap.setExtendCallback(filterTask);
                    wrap.setPuuid(adParams.getPositionId());
                    wrap.setReqId(reqId);
                    if (wrap instanceof VivoThirdRewardVideoAdWrap) {
                        wrap.loadAd(2, 1, -1, false);
                    } else {
                        wrap.loadAd();
                    }
                }
            }
            // Schedules filterTask on the worker thread, using the timeout that PositionHelper
            // gives for key 9.
            WorkerThread.runOnWorkerThread(filterTask, PositionHelper.getTimeout(9));
            // count > 0 means at least one source number was appended, so the builder is not
            // empty. Removing the last character takes off the text added after the final source.
            String sources = sourceBuilder.substring(0, sourceBuilder.length() - 1);
            ReportUtil.reportMoreRequest(StringDecoder.decode(new byte[]{}, 39), sources, reqId, adParams.getPositionId());
        } else {
            // No source qualified, so the listener is told at once and nothing is scheduled.
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onAdFailed(new VivoAdError(40212
                        , ByteStringDecoder.decode(new byte[]{}, 51)));
            }
        }
    }

    //向三方广告平台上报竞胜
    @Override
    public void sendWinNotification(int win) {
        // Goes only to the chosen wrap; the other sources get no notice from here.
        if (adWrap != null) {
            adWrap.sendWinNotification(win);
        }
    }

    //向三方广告平台上报竞败
    @Override
    public void sendLossNotification(int win, int lossReason) {
        if (adWrap != null) {
            adWrap.sendLossNotification(win, lossReason);
        }
    }

    //获取三方广告平台的出价
    @Override
    public int getPrice() {
        if (adWrap == null) {
            // -3 means no wrap has been chosen yet.
            return -3;
        } else {
            return adWrap.getPrice();
        }
    }

    //获取三方广告平台广告价格级别
    @Override
    public String getPriceLevel() {
        if (adWrap == null) {
            return "";
        } else {
            return adWrap.getPriceLevel();
        }
    }

    @Override
    public void destroy() {
        // Only the chosen wrap is destroyed here. The other wraps were already handed to
        // Utils.destroyNewUnusedWraps in filterCallback.
        super.destroy();
        if (adWrap != null) {
            adWrap.destroy();
        }
    }
}
