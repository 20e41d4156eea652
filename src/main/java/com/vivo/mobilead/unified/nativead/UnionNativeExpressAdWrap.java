/*
 * Runs one native ad request across several media sources and delivers a single winner. loadAd
 * creates a wrapper for each source that has a position unit and passes its package check, starts
 * every wrapper with the shared FilterTask as its extend callback, and schedules the task on the
 * worker thread after a timeout. The task then drives filterCallback. onAdReady hands the winning
 * wrapper the caller's listener and the token, onFailed forwards an error and disposes of the
 * wrappers, and onReport stores the token and reports the result.
 */
package com.vivo.mobilead.unified.nativead;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.ad.model.PositionUnit;
import com.vivo.mobilead.model.UnionReportData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.FilterCallback;
import com.vivo.mobilead.unified.base.FilterTask;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativeexpress.GDTThirdNativeExpressAdWrap;
import com.vivo.mobilead.unified.nativeexpress.KsThirdNativeExpressAdWrap;
import com.vivo.mobilead.unified.nativeexpress.TTThirdNativeExpressAdWrap;
import com.vivo.mobilead.unified.nativeexpress.VivoThirdNativeExpressAdWrap;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.PackageCheckUtil;
import com.vivo.mobilead.util.PositionHelper;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.TestToast;
import com.vivo.mobilead.util.Utils;
import com.vivo.mobilead.util.WorkerThread;

import java.util.HashMap;

public class UnionNativeExpressAdWrap extends BaseNativeExpressAdWrap {
    /**
     * Looked up once per position id in the constructor; its keys decide which wrappers loadAd
     * builds.
     */
    private HashMap<Integer, PositionUnit> positionUnits; //各媒体下的代码位

    private FilterTask filterTask;
    private ThirdNativeExpressAdWrap adWrap;
    /**
     * Keyed by the same media source constants. adWrap later holds the one entry picked in
     * onAdReady.
     */
    private SparseArray<ThirdNativeExpressAdWrap> adWraps;

    public UnionNativeExpressAdWrap(Context context, AdParams adParams, UnifiedVivoNativeExpressAdListener adListener) {
        super(context, adParams, adListener);

        positionUnits = PositionHelper.getPositionUnits(adParams.getPositionId());

        adWraps = new SparseArray<>();
        filterTask = new FilterTask(positionUnits, reqId, adParams.getPositionId());
    }

    @Override
    public void loadAd() {
        StringBuilder builder = new StringBuilder();

        /* vivo */
        if (positionUnits.get(ParserField.MediaSource.VIVO) != null) {
            // VIVO has no package check, and its params also copy the floor price and the wx app
            // id, which the other sources leave out.
            AdParams params = new AdParams.Builder(positionUnits.get(ParserField.MediaSource.VIVO).posId)
                    .setVideoPolicy(adParams.getVideoPolicy())
                    .setFloorPrice(adParams.getFloorPrice())
                    .setNativeExpressWidth(adParams.getNativeExpressWidth())
                    .setNativeExpressHegiht(adParams.getNativeExpressHegiht())
                    .setWxAppid(adParams.getWxAppId())
                    .build();

            VivoThirdNativeExpressAdWrap vivoNative = new VivoThirdNativeExpressAdWrap(context, params);

            adWraps.put(ParserField.MediaSource.VIVO, vivoNative);

            builder.append(ParserField.MediaSource.VIVO);
            // Each created wrapper appends its source constant plus a suffix; the report call
            // below drops the builder's final character.
            builder.append(StringDecoder.decode(new byte[]{}, 114));
        }

        /* tt */
        if (PackageCheckUtil.ttNativeExpressCheck() && positionUnits.get(ParserField.MediaSource.TT) != null) {
            AdParams params = new AdParams.Builder(positionUnits.get(ParserField.MediaSource.TT).posId)
                    .setVideoPolicy(adParams.getVideoPolicy())
                    .setNativeExpressWidth(adParams.getNativeExpressWidth())
                    .setNativeExpressHegiht(adParams.getNativeExpressHegiht())
                    .build();

            TTThirdNativeExpressAdWrap ttNative = new TTThirdNativeExpressAdWrap(context, params);

            adWraps.put(ParserField.MediaSource.TT, ttNative);

            builder.append(ParserField.MediaSource.TT);
            builder.append(StringDecoder.decode(new byte[]{}, 89));
        }

        /* gdt */
        if (PackageCheckUtil.gdtNativeExpressCheck() && positionUnits.get(ParserField.MediaSource.GDT) != null) {
            AdParams params = new AdParams.Builder(positionUnits.get(ParserField.MediaSource.GDT).posId)
                    .setVideoPolicy(adParams.getVideoPolicy())
                    .setNativeExpressWidth(adParams.getNativeExpressWidth())
                    .setNativeExpressHegiht(adParams.getNativeExpressHegiht())
                    .build();

            GDTThirdNativeExpressAdWrap gdtNative = new GDTThirdNativeExpressAdWrap(context, params);

            adWraps.put(ParserField.MediaSource.GDT, gdtNative);

            builder.append(ParserField.MediaSource.GDT);
            builder.append(StringDecoder.decode(new byte[]{}, 29));
        }

        /* ks */
        if (PackageCheckUtil.ksNativeExpressCheck() && positionUnits.get(ParserField.MediaSource.KS) != null) {
            // KS is also limited to portrait orientation. In landscape it is skipped without any
            // wrapper, so it is not counted in requestCount.
            if (DensityUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT) {
                AdParams params = new AdParams.Builder(positionUnits.get(ParserField.MediaSource.KS).posId)
                        .setVideoPolicy(adParams.getVideoPolicy())
                        .setNativeExpressWidth(adParams.getNativeExpressWidth())
                        .setNativeExpressHegiht(adParams.getNativeExpressHegiht())
                        .build();

                KsThirdNativeExpressAdWrap ksNative = new KsThirdNativeExpressAdWrap(context, params);

                adWraps.put(ParserField.MediaSource.KS, ksNative);

                builder.append(ParserField.MediaSource.KS);
                builder.append(StringDecoder.decode(new byte[]{}, 58));
            }
        }


        // requestCount lies between 0 and 4, one for each wrapper created above.
        int requestCount = adWraps.size();
        if (requestCount > 0) {
            // The callback and the count are set before any wrapper starts loading, so both are in
            // place before the first result can arrive.
            filterTask.setCallback(filterCallback);
            filterTask.setRequestCount(requestCount);
            for (int i = 0; i < requestCount; i++) {
                ThirdNativeExpressAdWrap wrap = adWraps.valueAt(i);
                if (wrap != null) {
                    wrap.setPosId(adParams.getPositionId());
                    wrap.setReqId(reqId);
                    // Until a winner is chosen, wrappers report to filterTask rather than to the
                    // caller's listener.
                    wrap.setExtendCallback(filterTask);
                    wrap.loadAd();
                }
            }

            // 超时后由筛选任务处理结果
            WorkerThread.runOnWorkerThread(filterTask, PositionHelper.getTimeout(5).longValue());

            // Each put into adWraps above is paired with an append, so when requestCount is
            // greater than 0 the builder is non-empty and length minus one cannot be negative.
            ReportUtil.reportMoreRequest(ByteStringDecoder.decode(new byte[]{}, 95), builder.substring(0, builder.length() - 1), reqId, adParams.getPositionId());

        } else {
            if (nativeExpressListener != null) {
                // With no eligible source the request fails at once with code 40212, and no
                // FilterTask is scheduled.
                nativeExpressListener.onAdFailed(new VivoAdError(40212, StringDecoder.decode(new byte[]{}, 198)));
            }
        }
    }

    private FilterCallback filterCallback = new FilterCallback() {

        @Override
        public void onFailed(int code, String msg) {
            if (nativeExpressListener != null) {
                nativeExpressListener.onAdFailed(new VivoAdError(code, msg));
            }

            Utils.destroyUnusedWraps(null, adWraps);
        }

        @Override
        public void onReport(UnionReportData unionReportData) {
            // A token is kept only when non-empty, so a report without one does not erase an
            // earlier token; onAdReady passes the stored token on to the winner.
            if (!TextUtils.isEmpty(unionReportData.token)) {
                token = unionReportData.token;
            }
            ReportUtil.reportMoreResponse(StringDecoder.decode(new byte[]{}, 83), unionReportData.result,
                    String.valueOf(unionReportData.winSdk), unionReportData.acWinSdk, unionReportData.adId, unionReportData.token, unionReportData.posId, unionReportData.reqId, unionReportData.linkErrCode, false);
        }

        @Override
        public void onAdReady(Integer source) {
            // If the source has no wrapper, get returns null and nothing happens, so the caller
            // receives no callback at all.
            adWrap = adWraps.get(source);
            if (adWrap != null) {
                adWrap.setToken(token);
                // The filter task is detached and the caller's listener is installed before
                // notifyAdReady, so the onAdReady it raises reaches nativeExpressListener.
                adWrap.setExtendCallback(null);
                adWrap.setAdListener(nativeExpressListener);
                adWrap.setAdReadyTime(System.currentTimeMillis());
                adWrap.notifyAdReady();

                showToast();
            }
        }
    };

    private void showToast() {
        // The toast text is chosen by the winner's runtime type; a wrapper of any other type shows
        // nothing.
        if (adWrap instanceof VivoThirdNativeExpressAdWrap)
            TestToast.show(testMap.get(ParserField.MediaSource.VIVO));
        else if (adWrap instanceof TTThirdNativeExpressAdWrap)
            TestToast.show(testMap.get(ParserField.MediaSource.TT));
        else if (adWrap instanceof GDTThirdNativeExpressAdWrap)
            TestToast.show(testMap.get(ParserField.MediaSource.GDT));
        else if (adWrap instanceof KsThirdNativeExpressAdWrap)
            TestToast.show(testMap.get(ParserField.MediaSource.KS));
    }
}
