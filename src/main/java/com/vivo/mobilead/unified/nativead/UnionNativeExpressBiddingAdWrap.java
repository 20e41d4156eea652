/*
 * Runs one bidding request for a native express ad across up to four media sources and hands the
 * winning source's ad to the app listener. loadAd collects SDK tokens from each third-party source
 * that has a position unit and passes its package check, sends one combined request, and starts
 * the filter task on a worker thread with a timeout. onSuccess builds a third-party wrap for each
 * bid response, registers it with the filter task and gives it the response. The filter task
 * reports back through filterCallback with a winner index, a failure or report data. adWraps,
 * keyed by source value, is the state shared between onSuccess and that callback.
 */
package com.vivo.mobilead.unified.nativead;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.content.Context;
import android.content.res.Configuration;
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
import com.vivo.mobilead.unified.nativeexpress.GDTThirdNativeExpressAdWrap;
import com.vivo.mobilead.unified.nativeexpress.KsThirdNativeExpressAdWrap;
import com.vivo.mobilead.unified.nativeexpress.TTThirdNativeExpressAdWrap;
import com.vivo.mobilead.unified.nativeexpress.VivoThirdNativeExpressAdWrap;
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

/**
 * Description:该类内部为竞价广告聚合管理类
 */
public class UnionNativeExpressBiddingAdWrap extends BaseNativeExpressAdWrap {

    /**
     * Created in the constructor with the position units and reqId, but given its callback and
     * request count only in onSuccess, so it is inert until bid responses arrive.
     */
    private BiddingFilterTask filterTask;
    /**
     * Keyed by media source constant; a missing key means that source is not configured for this
     * position, so every source lookup here checks for null.
     */
    private HashMap<Integer, PositionUnit> positionUnits;
    /**
     * Filled only in onSuccess; onAdReady reads the winner from it and onFailed passes it to
     * cleanup.
     */
    private SparseArray<ThirdNativeExpressAdWrap> adWraps;

    // 竞价逻辑回调接口
    private final FilterCallback filterCallback = new FilterCallback() {
        @Override
        public void onAdReady(Integer index) {
            // The index is used as a SparseArray key, so it must match the source value that
            // onSuccess stored; an unknown key returns null and nothing is notified.
            ThirdNativeExpressAdWrap biddingThirdWrap = adWraps.get(index);
            if (biddingThirdWrap != null) {
                // The winner gets the token that onReport may have replaced, its filter-task hook
                // cleared and the app listener set, all before notifyAdReady is called.
                biddingThirdWrap.setToken(token);
                biddingThirdWrap.setExtendCallback(null);
                biddingThirdWrap.setAdListener(nativeExpressListener);
                biddingThirdWrap.setAdReadyTime(System.currentTimeMillis());
                biddingThirdWrap.notifyAdReady();
                // 测试模式下显示优胜媒体
                showToast(biddingThirdWrap);
            }
        }

        @Override
        public void onFailed(int code, String msg) {
            if (nativeExpressListener != null) {
                nativeExpressListener.onAdFailed(new VivoAdError(code, msg));
            }
            // Runs after the listener call, so the app is told of the failure before the wraps in
            // adWraps are passed to Utils.destroyUnusedWraps.
            Utils.destroyUnusedWraps(null, adWraps);
        }

        @Override
        public void onReport(UnionReportData data) {
            // An empty token in the report keeps the current one, so onAdReady still uses the last
            // non-empty token.
            if (!TextUtils.isEmpty(data.token)) {
                UnionNativeExpressBiddingAdWrap.this.token = data.token;
            }
            ReportUtil.reportMoreResponse(ByteStringDecoder.decode(new byte[]{}, 35), data.result,
                    String.valueOf(data.winSdk), data.acWinSdk,
                    data.adId, data.token,
                    data.posId,
                    data.reqId, data.linkErrCode, true);
        }
    };

    public UnionNativeExpressBiddingAdWrap(Context context, AdParams adParams,
                                           UnifiedVivoNativeExpressAdListener listener) {
        super(context, adParams, listener);
        // Resolved once here and reused by loadAd and getBiddingThirdAd; reqId in the next line
        // comes from the base class.
        positionUnits = PositionHelper.getPositionUnits(adParams.getPositionId());
        filterTask = new BiddingFilterTask(positionUnits, reqId, adParams.getPositionId());
        adWraps = new SparseArray<>();
    }

    @Override
    public boolean isBidding() {
        return true;
    }

    /**
     * 从有缓存数据的媒体获取一条数据结构，用于组装统一的媒体的数据，其中该媒体通过竞价通过
     *
     * @param source 媒体值
     * @return 媒体具体对象信息
     */
    private ThirdNativeExpressAdWrap getBiddingThirdAd(int source) {
        // Returns null when the source is not one of the four handled, has no unit, fails its
        // package check, or (for KS) the screen is not portrait. Only the vivo params also carry
        // floor price and WeChat app id; the others copy just video policy and express size.
        if (source == ParserField.MediaSource.VIVO) {
            PositionUnit unit = positionUnits.get(ParserField.MediaSource.VIVO);
            if (unit != null) {
                AdParams adParams = new AdParams.Builder(unit.posId)
                        .setVideoPolicy(this.adParams.getVideoPolicy())
                        .setFloorPrice(this.adParams.getFloorPrice())
                        .setNativeExpressWidth(this.adParams.getNativeExpressWidth())
                        .setNativeExpressHegiht(this.adParams.getNativeExpressHegiht())
                        .setWxAppid(this.adParams.getWxAppId())
                        .build();
                return new VivoThirdNativeExpressAdWrap(context, adParams);
            }
        } else if (source == ParserField.MediaSource.TT) {
            PositionUnit unit = positionUnits.get(ParserField.MediaSource.TT);
            if (PackageCheckUtil.ttNativeExpressCheck() && unit != null) {
                String posId = unit.posId;
                AdParams adParams = new AdParams.Builder(posId)
                        .setVideoPolicy(this.adParams.getVideoPolicy())
                        .setNativeExpressWidth(this.adParams.getNativeExpressWidth())
                        .setNativeExpressHegiht(this.adParams.getNativeExpressHegiht())
                        .build();
                return new TTThirdNativeExpressAdWrap(context, adParams);
            }
        } else if (source == ParserField.MediaSource.GDT) {
            PositionUnit unit = positionUnits.get(ParserField.MediaSource.GDT);
            if (PackageCheckUtil.gdtNativeExpressCheck() && unit != null) {
                AdParams adParams = new AdParams.Builder(unit.posId)
                        .setVideoPolicy(this.adParams.getVideoPolicy())
                        .setNativeExpressWidth(this.adParams.getNativeExpressWidth())
                        .setNativeExpressHegiht(this.adParams.getNativeExpressHegiht())
                        .build();
                return new GDTThirdNativeExpressAdWrap(context, adParams);
            }
        } else if (source == ParserField.MediaSource.KS) {
            PositionUnit unit = positionUnits.get(ParserField.MediaSource.KS);
            // These are the same conditions loadAd uses to include KS in the request, so a KS bid
            // normally gets a wrap unless orientation changed in between.
            if (PackageCheckUtil.ksNativeExpressCheck() && unit != null && DensityUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT) {
                AdParams adParams = new AdParams.Builder(unit.posId)
                        .setVideoPolicy(this.adParams.getVideoPolicy())
                        .setNativeExpressWidth(this.adParams.getNativeExpressWidth())
                        .setNativeExpressHegiht(this.adParams.getNativeExpressHegiht())
                        .build();
                return new KsThirdNativeExpressAdWrap(context, adParams);
            }
        }
        return null;
    }

    /**
     * 测试模式 Toast展示优胜媒体
     *
     * @param biddingThirdWrap
     */
    private void showToast(ThirdNativeExpressAdWrap biddingThirdWrap) {
        // Picks the test label from testMap by the wrap's concrete class; a wrap of any other
        // class shows nothing.
        if (biddingThirdWrap instanceof VivoThirdNativeExpressAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.VIVO));
        } else if (biddingThirdWrap instanceof TTThirdNativeExpressAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.TT));
        } else if (biddingThirdWrap instanceof GDTThirdNativeExpressAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.GDT));
        } else if (biddingThirdWrap instanceof KsThirdNativeExpressAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.KS));
        }
    }

    @Override
    public void loadAd() {
        // Runs on a common executor thread, so token collection, the request and reporting stay
        // off the caller's thread.
        ThreadUtils.commonExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                PositionUnit positionUnit = positionUnits.get(ParserField.MediaSource.VIVO);
                // A vivo unit with a non-empty posId is required; without it the load fails with
                // 40212 and neither the request nor the filter task starts.
                if (positionUnit != null && !TextUtils.isEmpty(positionUnit.posId)) {
                    HashMap<String, String> extras = new HashMap<>();
                    // Lists the requested source values for the report: vivo first, then each
                    // eligible third-party source appended after a decoded string, e.g. vivo then
                    // TT then KS when those two pass.
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(ParserField.MediaSource.VIVO);
                    PositionUnit ttPositionUnit = positionUnits.get(ParserField.MediaSource.TT);
                    // Eligibility mirrors getBiddingThirdAd, so a source is asked to bid only when
                    // a wrap could be built for its response.
                    if (PackageCheckUtil.ttNativeExpressCheck() && ttPositionUnit != null) {
                        stringBuilder.append(ByteStringDecoder.decode(new byte[]{}, 90));
                        stringBuilder.append(ParserField.MediaSource.TT);
                        // Token maps are merged into one; a key present for two sources keeps the
                        // value from the later one.
                        extras.putAll(TTAdManagerHolder.getSdkToken(ttPositionUnit.posId, 5));
                    }
                    PositionUnit gdtPositionUnit = positionUnits.get(ParserField.MediaSource.GDT);
                    if (PackageCheckUtil.gdtNativeExpressCheck() && gdtPositionUnit != null) {
                        stringBuilder.append(ByteStringDecoder.decode(new byte[]{}, 106));
                        stringBuilder.append(ParserField.MediaSource.GDT);
                        extras.putAll(GDTAdManagerHolder.getSdkToken(gdtPositionUnit.posId));
                    }
                    PositionUnit ksPositionUnit = positionUnits.get(ParserField.MediaSource.KS);
                    if (PackageCheckUtil.ksNativeExpressCheck() && ksPositionUnit != null && DensityUtils.getOrientation(UnionNativeExpressBiddingAdWrap.this.context) == Configuration.ORIENTATION_PORTRAIT) {
                        stringBuilder.append(ByteStringDecoder.decode(new byte[]{}, 110));
                        stringBuilder.append(ParserField.MediaSource.KS);
                        extras.putAll(KSAdManagerHolder.getSdkToken(ksPositionUnit.posId));
                    }
                    loadAd(extras);
                    // Scheduled right after the request, with the timeout from
                    // PositionHelper.getTimeout(5), so the filter task can finish even if some
                    // sources never answer.
                    WorkerThread.runOnWorkerThread(filterTask, PositionHelper.getTimeout(5).longValue());
                    ReportUtil.reportMoreRequest(StringDecoder.decode(new byte[]{}, 54), stringBuilder.toString(), reqId, adParams.getPositionId(),
                            1, true);
                } else if (nativeExpressListener != null) {
                    nativeExpressListener.onAdFailed(new VivoAdError(40212,
                            ByteStringDecoder.decode(new byte[]{}, 53)));
                }
            }
        });
    }

    @Override
    public void onFailed(@NonNull AdError adError) {
        super.onFailed(adError);
    }

    @Override
    public void onSuccess(@NonNull List<ADItemData> adItemDatas, long loadChannelDuration) {
        // An empty list or a null first item is treated as every source failing and reported as
        // 40218 before any wrap is built.
        if (adItemDatas.size() == 0 || adItemDatas.get(0) == null) {
            //全部媒体请求失败回调失败 统一码40218
            onFailed(new AdError(40218,
                    StringDecoder.decode(new byte[]{},
                            201), reqId, null, null));
            return;
        }
        reportResponseSuccess(adItemDatas);
        // Callback and request count are set before any wrap gets its response; the count is the
        // full list size, including items for which no wrap can be built.
        filterTask.setCallback(filterCallback);
        filterTask.setRequestCount(adItemDatas.size());
        for (int i = 0; i < adItemDatas.size(); i++) {
            ADItemData adItemData = adItemDatas.get(i);
            int sourceType = AdItemDataUtil.getBiddingResponseSourceType(adItemData);
            ThirdNativeExpressAdWrap thirdAdWrap = getBiddingThirdAd(sourceType);
            if (thirdAdWrap != null) {
                // Maps source to list position i; because adWraps is keyed by source, two items of
                // the same source keep only the later wrap.
                filterTask.setBiddingSourceIndex(sourceType, i);
                adWraps.put(sourceType, thirdAdWrap);
                // The filter task stays the wrap's extend callback until onAdReady clears it on
                // the winner.
                thirdAdWrap.setExtendCallback(filterTask);
                thirdAdWrap.setPosId(adParams.getPositionId());
                thirdAdWrap.setReqId(reqId);
                // Called last, after callback, posId and reqId are set, so the wrap has them when
                // it processes the bid.
                thirdAdWrap.handleBidResponse(adItemData, loadChannelDuration);
            }
        }
        // If no item produced a wrap, the load still fails with 40218 even though responses
        // arrived.
        if (adWraps.size() == 0) {
            onFailed(new AdError(40218,
                    StringDecoder.decode(new byte[]{}, 71), reqId, null, null));
        }
    }
}
