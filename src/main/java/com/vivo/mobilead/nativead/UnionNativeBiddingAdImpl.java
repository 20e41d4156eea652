/*
 * Runs one bidding request for a native ad across several media sources and hands the winning
 * source's ad to the listener. loadAd works on a background thread: it requires a VIVO position
 * unit, collects SDK tokens from each other source that passes its package check and has a
 * position unit, sends the request with those tokens, and hands filterTask to the worker thread
 * with a timeout. fetchADSuccess turns each returned item into a wrap for its source, makes
 * filterTask that wrap's callback and feeds it the bid response. filterTask calls back onAdReady
 * or onReport, and onFailed is also called here directly. mWraps links response handling to
 * onAdReady; it is cleared when a load starts and after a winner is notified.
 */
package com.vivo.mobilead.nativead;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.ad.BaseAd;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.PositionUnit;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.mobilead.model.UnionReportData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.BiddingFilterTask;
import com.vivo.mobilead.unified.base.FilterCallback;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.GDTAdManagerHolder;
import com.vivo.mobilead.util.KSAdManagerHolder;
import com.vivo.mobilead.util.MD5Util;
import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.PackageCheckUtil;
import com.vivo.mobilead.util.PositionHelper;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.TTAdManagerHolder;
import com.vivo.mobilead.util.TestToast;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import java.util.HashMap;
import java.util.List;

public class UnionNativeBiddingAdImpl extends BaseAd implements FilterCallback {
    private static final String TAG = UnionNativeBiddingAdImpl.class.getSimpleName();
    /**
     * Created once per instance and shared by filterTask, every wrap and both reports, so repeated
     * loadAd calls on the same object reuse it.
     */
    private final String reqId;
    private final Activity mActivity;
    private final NativeAdParams mAdParams;
    private final NativeAdListener mAdListener;

    /**
     * Keyed by the source type read from each response item, so a later item from the same source
     * replaces the earlier wrap.
     */
    private final HashMap<Integer, BaseNativeAdWrap> mWraps = new HashMap<>(3);
    /**
     * Starts as the value from MD5Util.getRandowID15; onReport replaces it with any non-empty
     * token, and onAdReady puts the current value on the winning wrap.
     */
    private String token;
    /**
     * Keyed by media source constant and loaded once from mPosID; if it is null or empty, every
     * loadAd fails with 40212.
     */
    private HashMap<Integer, PositionUnit> positionMap;
    /**
     * Acts both as the task started on the worker thread in loadAd and as the extend callback of
     * each wrap, so it sees every source's result.
     */
    private BiddingFilterTask filterTask;
    /**
     * Holds per-source text that onAdReady passes to TestToast.
     */
    private final HashMap<Integer, String> testMap;

    public UnionNativeBiddingAdImpl(Activity activity, NativeAdParams params, NativeAdListener listener) {
        super(activity, params);
        mActivity = activity;
        mAdParams = params;
        mAdListener = listener;
        this.reqId = MD5Util.createReqId();
        this.token = MD5Util.getRandowID15();
        // positionMap has to be loaded before filterTask is built, because the task keeps the map
        // it receives here.
        this.positionMap = PositionHelper.getPositionUnits(mPosID);
        this.filterTask = new BiddingFilterTask(positionMap,reqId,mPosID);
        testMap = PositionHelper.getToast();
    }

    /**
     * 根据竞价响应的来源获取对应的广告sdk
     */
    private ThirdNativeAdWrap getBiddingThirdAd(int responseOrder) {
        // The VIVO wrap is built from this request's own position ID and copies the count, floor
        // price, privacy flag and wx app ID, while the other sources get only their own posId and
        // adCount.
        if (responseOrder == ParserField.MediaSource.VIVO) {
            return new EVivoNativeAdWrap(mActivity, new NativeAdParams.Builder(mPosID)
                    .setAdCount(mAdParams.getAdCount())
                    .setFloorPrice(mAdParams.getFloorPrice())
                    .setUsePrivacyAndPermission(mAdParams.getmIsUsePrivacyAndPermission())
                    .setWxAppId(mAdParams.getWxAppId())
                    .build(),mAdListener);
        } else if (responseOrder == ParserField.MediaSource.TT) {
            //头条
            if (PackageCheckUtil.ttNativeCheck()) {
                PositionUnit ttUnit = positionMap.get(ParserField.MediaSource.TT);
                if (ttUnit != null) {
                    return new TTNativeAdWrap(mActivity, new NativeAdParams.Builder(ttUnit.posId)
                            .setAdCount(adCount)
                            .build(),mAdListener);
                }
            }
        } else if (responseOrder == ParserField.MediaSource.GDT) {
            // 优量汇
            if (PackageCheckUtil.gdtNativeCheck()) {
                PositionUnit gdtUnit = positionMap.get(ParserField.MediaSource.GDT);
                if (gdtUnit !=null) {
                    return new GDTNativeAdWrap(mActivity, new NativeAdParams.Builder(gdtUnit.posId)
                            .setAdCount(adCount)
                            .build(),mAdListener);
                }
            }
        }else if (responseOrder ==  ParserField.MediaSource.KS) {
            //快手
            if (PackageCheckUtil.ksNativeCheck()) {
                PositionUnit ksUnit = positionMap.get(ParserField.MediaSource.KS);
                if (ksUnit != null) {
                    return new KsNativeAdWrap(mActivity, new NativeAdParams.Builder(ksUnit.posId)
                            .setAdCount(adCount)
                            .build(),mAdListener);
                }
            }
        }
        // Returned for an unknown source, a failed package check or a missing position unit;
        // fetchADSuccess then skips that item.
        return null;
    }

    @Override
    public int getAdType() {
        // Matches the literal 5 that loadAd passes to fetchAd, PositionHelper.getTimeout and
        // TTAdManagerHolder.getSdkToken.
        return 5;
    }

    @Override
    public int getRenderType() {
        return 2;
    }

    @Override
    public void fetchADFailure(AdError adError) {
        VADLog.d(TAG, StringDecoder.decode(new byte[]{}, 242));
        // The failure is reported before the listener is notified, and the listener is always
        // called on the UI thread.
        reportAdRequestFailed(adError, 1, 2, true);
        final AdError finalAdError = adError;
        MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (mAdListener != null) {
                    mAdListener.onNoAD(finalAdError);
                }
            }
        });
    }

    @Override
    public void fetchADSuccess(List<ADItemData> ads) {
        // A null or empty list goes through fetchADFailure, so it is reported as a failed request
        // as well as passed to the listener, with code 40218.
        if (ads == null || ads.size() == 0) {
            fetchADFailure(new AdError(40218,
                    ByteStringDecoder.decode(new byte[]{}, 22), null, null));
            return;
        }
        reportRequestSuccess(ads, true);
        // The callback and count must be set before any wrap handles its bid response, because
        // wraps report to filterTask as soon as they are fed. The count includes items that get no
        // wrap.
        filterTask.setCallback(this);
        filterTask.setRequestCount(ads.size());

        // For example, with items [VIVO, unsupported source, TT], index 1 is skipped, filterTask
        // records VIVO at 0 and TT at 2, and the request count stays 3.
        for (int i = 0; i < ads.size(); i++) {
            ADItemData adItem = ads.get(i);
            int res = AdItemDataUtil.getBiddingResponseSourceType(adItem);

            ThirdNativeAdWrap wrap = getBiddingThirdAd(res);
            if (wrap != null) {
                //记录该来源在响应中的位置
                filterTask.setBiddingSourceIndex(res,i);
                mWraps.put(res,wrap);
                //回调给filterTask
                wrap.setExtendCallback(filterTask);
                wrap.setPuuid(mAdParams.getPositionId());
                wrap.setReqId(reqId);
                //填充adItem
                wrap.handleBidResponse(adItem);
            }
        }

        // When no item produced a wrap, the request fails with 40218 through onFailed, which
        // notifies the listener without reporting.
        if (mWraps.size() == 0) {
            onFailed(40218,StringDecoder.decode(new byte[]{}, 163));
        }
    }

    @Override
    public String getReportAdType() {
        return StringDecoder.decode(new byte[]{}, 31);
    }

    public void loadAd() {

        // All of the work below runs off the calling thread; failures reach the listener on the UI
        // thread through onFailed.
        ThreadUtils.commonExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // Drops wraps left over from an earlier load on this object.
                mWraps.clear();
                if (positionMap == null || positionMap.isEmpty()) {
                    onFailed(40212, ByteStringDecoder.decode(new byte[]{}, 7));
                    return;
                }
                PositionUnit ss = positionMap.get(ParserField.MediaSource.VIVO);
                //必须有vivo广告位
                if (ss == null || TextUtils.isEmpty(ss.posId)) {
                    onFailed(40212, ByteStringDecoder.decode(new byte[]{}, 200));
                    return;
                }

                // tokens merges each participating source's SDK token map, and putAll lets a later
                // source overwrite an earlier one's keys. sb lists the participating sources,
                // starting with VIVO and appending each other source after a separator.
                HashMap tokens = new HashMap<>();
                StringBuilder sb = new StringBuilder();
                sb.append(ParserField.MediaSource.VIVO);
                PositionUnit ttUnit = positionMap.get(ParserField.MediaSource.TT);
                //头条
                if (PackageCheckUtil.ttNativeCheck() && ttUnit != null) {
                    tokens.putAll(TTAdManagerHolder.getSdkToken(ttUnit.posId, 5));
                    sb.append(ByteStringDecoder.decode(new byte[]{}, 70)).append(ParserField.MediaSource.TT);
                }

                PositionUnit gdtUnit = positionMap.get(ParserField.MediaSource.GDT);
                //优量汇
                if (PackageCheckUtil.gdtNativeCheck() && gdtUnit != null) {
                    tokens.putAll(GDTAdManagerHolder.getSdkToken(gdtUnit.posId));
                    sb.append(StringDecoder.decode(new byte[]{}, 152)).append(ParserField.MediaSource.GDT);
                }
                PositionUnit ksUnit = positionMap.get(ParserField.MediaSource.KS);
                //快手
                if (PackageCheckUtil.ksNativeCheck() && ksUnit != null) {
                    tokens.putAll(KSAdManagerHolder.getSdkToken(ksUnit.posId));
                    sb.append(ByteStringDecoder.decode(new byte[]{}, 17)).append(ParserField.MediaSource.KS);

                }

                fetchAd(5, tokens);

                // filterTask is handed to the worker thread along with the timeout read for ad
                // type 5.
                WorkerThread.runOnWorkerThread(filterTask, PositionHelper.getTimeout(5).longValue());

                // Math.max keeps the reported count at 1 or more, so an adCount of 0 is reported
                // as 1.
                ReportUtil.reportMoreRequest(StringDecoder.decode(new byte[]{}, 124), sb.toString(), reqId, mPosID,  Math.max(1, adCount), true);
            }
        });
    }

    @Override
    public void onFailed(final int code, final String msg) {
        // Only notifies the listener on the UI thread; unlike fetchADFailure it sends no failure
        // report.
        MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (mAdListener != null) {
                    mAdListener.onNoAD(new AdError(code, msg, null, null));
                }
            }
        });
    }

    @Override
    public void onAdReady(Integer sourceIndex) {
        // testMap.get returns null for a source with no entry, and that value is passed to
        // TestToast as it is.
        TestToast.show(testMap.get(sourceIndex));
        // The winner is looked up by source; if no wrap exists, nothing is notified, but the map
        // is still cleared.
        BaseNativeAdWrap ttNativeAd = mWraps.get(sourceIndex);
        if (ttNativeAd != null) {
            ttNativeAd.setToken(token);
            ttNativeAd.setAdReadyTime(System.currentTimeMillis());
            // The token and ready time are set first so that notifyAdSuccess runs with them in
            // place.
            ttNativeAd.notifyAdSuccess(null);
        }
        // Clearing drops the losing wraps, so a later onAdReady on this object finds no wrap until
        // loadAd runs again.
        mWraps.clear();
    }

    @Override
    public void onReport(UnionReportData data) {
        // A token that arrives here before onAdReady becomes the one given to the winning wrap.
        if (!TextUtils.isEmpty(data.token)) {
            token = data.token;
        }
        ReportUtil.reportMoreResponse(StringDecoder.decode(new byte[]{}, 110), data.result, String.valueOf(data.winSdk), data.acWinSdk, data.adId, data.token, data.posId, data.reqId, data.linkErrCode, data.acAdCount, adCount, true);
    }
}
