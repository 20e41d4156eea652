/*
 * Runs a bidding banner load: one request carries sdk tokens from the TT and GDT SDKs, and the
 * bidding response decides which media sources get a wrap. loadAd, inside a SafeRunnable given to
 * ThreadUtils, requires a vivo position unit, gathers the tokens, sends the request and starts the
 * BiddingFilterTask. onSuccess then builds at most one wrap per source, tells the task each
 * source's item index and the number of wraps, and passes each wrap its item and the price. The
 * filter's choice reaches the listener through filterCallback, and destroy frees the winner.
 */
package com.vivo.mobilead.unified.banner;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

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
 * description :横幅广告联盟AdWrap
 */

public class UnionBannerBiddingAdWrap extends BaseBannerAdWrap {
    /**
     * Wraps created from the bidding response, keyed by media source; empty until onSuccess fills
     * it.
     */
    private SparseArray<ThirdBannerAdWrap> adWraps;
    private BiddingFilterTask filterTask;
    private HashMap<Integer, PositionUnit> positionUnits;
    /**
     * The winning wrap chosen by the filter; destroy acts only on it.
     */
    private ThirdBannerAdWrap adWrap;
    /**
     * Read in onAdReady, which may run on another thread than destroy.
     */
    private volatile boolean isDestroy = false;
    private final FilterCallback filterCallback = new FilterCallback() {
        @Override
        public void onAdReady(Integer index) {
            adWrap = adWraps.get(index.intValue());
            if (adWrap != null) {
                // Destroy happened before the filter chose, so the winner is freed and never
                // shown.
                if (isDestroy) {
                    adWrap.destroy();
                } else {
                    adWrap.setToken(token);
                    // The filter task is detached from the winner once its result is used.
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

            // A report without a token keeps the earlier token for the winner.
            if (!TextUtils.isEmpty(data.token)) {
                token = data.token;
            }

            // The last argument true differs from the false passed by the non-bidding union wrap.
            ReportUtil.reportMoreResponse(
                    ByteStringDecoder.decode(new byte[]{}, 221), data.result, String.valueOf(data.winSdk),
                    data.acWinSdk, data.adId, data.token, data.posId, data.reqId, data.linkErrCode, true);
        }
    };

    public UnionBannerBiddingAdWrap(Activity activity, AdParams adParams, UnifiedVivoBannerAdListener listener) {
        super(activity, adParams);
        this.bannerAdListener = listener;
        positionUnits = PositionHelper.getPositionUnits(adParams.getPositionId());
        adWraps = new SparseArray<>();
        filterTask = new BiddingFilterTask(positionUnits, reqId, adParams.getPositionId());
    }

    /**
     * Returns null when the source has no position unit, when the TT or GDT package check fails,
     * or for any other source type; only vivo needs no package check, and only it gets the
     * setWxAppid value.
     */
    private ThirdBannerAdWrap getBiddingThirdAdWrap(int type) {
        if (type == ParserField.MediaSource.VIVO) {
            PositionUnit vivoPositionUnit = positionUnits.get(ParserField.MediaSource.VIVO);
            if (vivoPositionUnit != null) {
                AdParams vivoAdParams = new AdParams.Builder(vivoPositionUnit.posId)
                        .setRefreshIntervalSeconds(adParams.getRefreshIntervalSeconds())
                        .setWxAppid(adParams.getWxAppId())
                        .build();
                return new VivoThirdBannerAdWrap(activity, vivoAdParams);
            }
        } else if (type == ParserField.MediaSource.TT) {
            PositionUnit ttPositionUnit = positionUnits.get(ParserField.MediaSource.TT);
            if (PackageCheckUtil.ttBannerCheck() && ttPositionUnit != null) {
                AdParams ttAdParams = new AdParams.Builder(ttPositionUnit.posId)
                        .setRefreshIntervalSeconds(adParams.getRefreshIntervalSeconds())
                        .build();
                return new TTThirdBannerAdWrap(activity, ttAdParams);
            }
        } else if (type == ParserField.MediaSource.GDT) {

            PositionUnit gdtPositionUnit = positionUnits.get(ParserField.MediaSource.GDT);
            if (PackageCheckUtil.gdtBannerCheck() && gdtPositionUnit != null) {
                AdParams gdtAdParams = new AdParams.Builder(gdtPositionUnit.posId)
                        .setRefreshIntervalSeconds(adParams.getRefreshIntervalSeconds())
                        .build();
                return new GDTThirdBannerAdWrap(activity, gdtAdParams);
            }
        }

        return null;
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

        isDestroy = true;
        if (adWrap != null) {
            adWrap.setBannerAdListener(null);
            adWrap.destroy();
        }
    }

    @Override
    public void loadAd() {
        ThreadUtils.commonExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {

                PositionUnit vivoPositionUnit = positionUnits.get(ParserField.MediaSource.VIVO);
                // Without a vivo unit nothing is requested, even when TT or GDT units exist.
                if (vivoPositionUnit == null) {
                    if (bannerAdListener != null) {
                        bannerAdListener.onAdFailed(new VivoAdError(40212,
                                StringDecoder.decode(new byte[]{}, 219)));
                    }
                    return;
                }
                StringBuilder vivoMedia = new StringBuilder();
                vivoMedia.append(ParserField.MediaSource.VIVO);
                // putAll merges both SDKs' tokens; a key present in both ends with the GDT value,
                // which is added last.
                HashMap<String, String> sdkTokenOut = new HashMap();
                PositionUnit ttPositionUnit = positionUnits.get(ParserField.MediaSource.TT);

                // Each optional source adds its tokens and its name to the media list only when
                // its package check passes and it has a unit.
                if (PackageCheckUtil.ttBannerCheck() && ttPositionUnit != null) {
                    sdkTokenOut.putAll(TTAdManagerHolder.getSdkToken(ttPositionUnit.posId, 1));
                    vivoMedia.append(ByteStringDecoder.decode(new byte[]{}, 186));
                    vivoMedia.append(ParserField.MediaSource.TT);
                }
                PositionUnit gdtPositionUnit = positionUnits.get(ParserField.MediaSource.GDT);
                if (PackageCheckUtil.gdtBannerCheck() && gdtPositionUnit != null) {
                    sdkTokenOut.putAll(GDTAdManagerHolder.getSdkToken(gdtPositionUnit.posId));
                    vivoMedia.append(ByteStringDecoder.decode(new byte[]{}, 192));
                    vivoMedia.append(ParserField.MediaSource.GDT);
                }
                // Tokens go out through the inherited loadAd overload; the filter task is started
                // straight after, and its request count is set later in onSuccess.
                loadAd(1, 1, -1, true, sdkTokenOut);

                WorkerThread.runOnWorkerThread(filterTask, PositionHelper.getTimeout(3));
                // Unlike the non-bidding wrap, the media list here is reported whole, with vivo
                // always first.
                ReportUtil.reportMoreRequest(
                        ByteStringDecoder.decode(new byte[]{}, 150), vivoMedia.toString(), reqId, adParams.getPositionId(), 1, true);
            }
        });
    }

    @Override
    public void onFailed(@NonNull AdError error) {
        super.onFailed(error);
    }

    @Override
    public void onSuccess(@NonNull List<ADItemData> adItemDataList, long price) {
        // An empty list or a null first item fails with 40218 before anything is reported or
        // built.
        if (adItemDataList.size() == 0 || adItemDataList.get(0) == null) {
            onFailed(new AdError(40218, ByteStringDecoder.decode(new byte[]{}, 238),
                    reqId, null, null));
            return;
        }
        reportResponseSuccess(adItemDataList);

        // The callback is attached only once a usable response exists.
        filterTask.setCallback(filterCallback);
        // Slots stay null for items that got no wrap, so the second loop skips them by index.
        ThirdBannerAdWrap[] itemWraps = new ThirdBannerAdWrap[adItemDataList.size()];
        for (int i = 0; i < adItemDataList.size(); i++) {
            ADItemData adItemData = adItemDataList.get(i);
            int responseSourceType = AdItemDataUtil.getBiddingResponseSourceType(adItemData);
            // For example, sources [VIVO, TT, VIVO] build wraps for items 0 and 1; item 2 finds
            // VIVO already present, gets null and stays unused, and the request count becomes 2.
            ThirdBannerAdWrap adWrap = adWraps.get(responseSourceType) == null ? getBiddingThirdAdWrap(responseSourceType) : null;
            if (adWrap != null) {
                // one wrap per media source, for its first item; remember its position in the bidding response
                filterTask.setBiddingSourceIndex(responseSourceType, i);
                adWraps.put(responseSourceType, adWrap);
                adWrap.setExtendCallback(filterTask);
                adWrap.setPuuid(adParams.getPositionId());
                adWrap.setReqId(reqId);
                itemWraps[i] = adWrap;
            }
        }
        // the filter waits for one answer per wrap, and a wrap may answer at once
        filterTask.setRequestCount(adWraps.size());
        for (int i = 0; i < itemWraps.length; i++) {
            if (itemWraps[i] != null) {
                // Each wrap receives the item at its own index and the single price shared by the
                // whole response.
                itemWraps[i].handleBidResponse(adItemDataList.get(i), price);
            }
        }
        // No item got a wrap, because each source type had no unit, failed its check or was
        // unknown, so the load fails, this time carrying the token.
        if (adWraps.size() == 0) {
            onFailed(new AdError(40218, ByteStringDecoder.decode(new byte[]{}, 143),
                    reqId, token, null));
        }
    }

    @Override
    public boolean isBidding() {
        return true;
    }
}
