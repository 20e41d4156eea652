/*
 * Loads a native ad for one position from several ad sources at once. loadAd reads the position's
 * per-source units and builds one child wrapper for each source that is configured and, for
 * third-party sources, whose SDK is present. It then hands all children to a UnionWorker, which is
 * both each child's extend callback and a delayed task on the main thread, and starts every child
 * load. The worker reports back through this class: onReport keeps a non-empty token, onAdReady
 * lets the chosen child notify success with that token, and onFailed passes errors to the listener
 * as an AdError.
 */
package com.vivo.mobilead.nativead;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.PositionUnit;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.mobilead.unified.BaseAdWrap;
import com.vivo.mobilead.model.UnionReportData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.PackageCheckUtil;
import com.vivo.mobilead.util.PositionHelper;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.TestToast;
import com.vivo.mobilead.util.UnionWorker;

import java.util.HashMap;
import java.util.Map;

public class UnionNativeAdWrap extends BaseNativeAdWrap implements UnionWorker.UnionWorkerCallback {

    /**
     * Per-source units keyed by media source id, read again on each loadAd.
     */
    private HashMap<Integer, PositionUnit> positionMap;
    private UnionWorker<BaseNativeAdWrap> mWorker;
    //设置广告流数
    private int adCount = mNativeAdParams.getAdCount();
    //广告最低价格
    private int floorPrice = mNativeAdParams.getFloorPrice();

    //微信AppId
    private String wxAppid = mNativeAdParams.getWxAppId();

    private boolean isShowPermission = mNativeAdParams.getmIsUsePrivacyAndPermission();
    /**
     * Child wrappers keyed by media source id; it is cleared at the start of each load and after a
     * winner is notified, so a later onAdReady finds nothing to notify.
     */
    private HashMap<Integer, BaseNativeAdWrap> mWraps = new HashMap<>(3);


    public UnionNativeAdWrap(Activity mActivity, NativeAdParams mNativeAdParams, NativeAdListener mAdListener) {
        super(mActivity, mNativeAdParams, mAdListener);
    }

    @Override
    public void loadAd() {
        //从位置管理中获取配置信息
        positionMap = PositionHelper.getPositionUnits(mNativeAdParams.getPositionId());
        // Drops wrappers from a previous load so they are not handed to the new worker.
        mWraps.clear();
        StringBuilder medias = new StringBuilder();

        // With no configuration for the position, the load fails with 40212 before any child is
        // built.
        if (positionMap == null || positionMap.isEmpty()) {
            onFailed(40212, StringDecoder.decode(new byte[]{}, 204));
            return;
        }

        // Only the vivo child receives floor price, privacy flag and WeChat app id; the other
        // children get just the position id and ad count.
        if (positionMap.get(ParserField.MediaSource.VIVO) != null) {
            EVivoNativeAdWrap vivoAd =
                    new EVivoNativeAdWrap(mActivity, new NativeAdParams.Builder(positionMap.get(ParserField.MediaSource.VIVO).posId).setAdCount(adCount).setFloorPrice(floorPrice).setUsePrivacyAndPermission(isShowPermission).setWxAppId(wxAppid).build(), mAdListener);
            mWraps.put(ParserField.MediaSource.VIVO, vivoAd);
            medias.append(ParserField.MediaSource.VIVO).append(StringDecoder.decode(new byte[]{}, 105));
        }

        // Third-party sources need both their SDK check to pass and a configured unit.
        if (PackageCheckUtil.ttNativeCheck() && positionMap.get(ParserField.MediaSource.TT) != null) {
            TTNativeAdWrap ttAd =
                    new TTNativeAdWrap(mActivity, new NativeAdParams.Builder(positionMap.get(ParserField.MediaSource.TT).posId).setAdCount(adCount).build(), mAdListener);
            mWraps.put(ParserField.MediaSource.TT, ttAd);
            medias.append(ParserField.MediaSource.TT).append(ByteStringDecoder.decode(new byte[]{}, 192));
        }

        if (PackageCheckUtil.gdtNativeCheck() && positionMap.get(ParserField.MediaSource.GDT) != null) {
            GDTNativeAdWrap gdtAd =
                    new GDTNativeAdWrap(mActivity, new NativeAdParams.Builder(positionMap.get(ParserField.MediaSource.GDT).posId).setAdCount(adCount).build(), mAdListener);
            mWraps.put(ParserField.MediaSource.GDT, gdtAd);
            medias.append(ParserField.MediaSource.GDT).append(StringDecoder.decode(new byte[]{}, 246));
        }

        if (PackageCheckUtil.ksNativeCheck() && positionMap.get(ParserField.MediaSource.KS) != null) {
            KsNativeAdWrap ksAd =
                    new KsNativeAdWrap(mActivity, new NativeAdParams.Builder(positionMap.get(ParserField.MediaSource.KS).posId).setAdCount(adCount).build(), mAdListener);
            mWraps.put(ParserField.MediaSource.KS, ksAd);
            medias.append(ParserField.MediaSource.KS).append(ByteStringDecoder.decode(new byte[]{}, 34));
        }
        // The map can stay empty despite a configuration, for example when vivo is not configured
        // and no third-party SDK is present. The request report then uses Math.max(1, adCount), so
        // an adCount of 0 is reported as 1.
        if (mWraps.size() > 0) {
            mWorker = new UnionWorker<>(positionMap, mWraps, reqId, mNativeAdParams.getPositionId());
            mWorker.setCallback(this);
            // The request count equals the number of children started, one per entry in mWraps.
            mWorker.setRequestCount(mWraps.size());
            //联盟超时5s
            MainHandlerManager.getInstance().getMainThreadHandler()
                    .postDelayed(mWorker, PositionHelper.getTimeout(5).longValue());
            // The worker is posted as a timeout task before any child load starts, so the timeout
            // applies to every child.
            for (Map.Entry<Integer, BaseNativeAdWrap> map : mWraps.entrySet()) {
                BaseAdWrap wrap = map.getValue();
                if (wrap == null) {
                    continue;
                }
                // Each child reports to the shared worker and carries the same reqId and position
                // id, so its results and reports match this request.
                wrap.setExtendCallback(mWorker);
                wrap.setReqId(reqId);
                wrap.setPuuid(mNativeAdParams.getPositionId());
                map.getValue().loadAd();
            }

            //存在不支持广告流数的联盟，上报时候，填写真实请求广告条数（1）
            ReportUtil.reportMoreRequest(StringDecoder.decode(new byte[]{}, 2), medias.substring(0, medias.length() - 1), reqId, mNativeAdParams.getPositionId(), Math.max(1, adCount), false);

        } else {
            //本地可能引用包，但无引用库的情况
            onFailed(40212, ByteStringDecoder.decode(new byte[]{}, 117));
        }
    }

    @Override
    public void onAdReady(Integer mediaSource) {
        TestToast.show(testMap.get(mediaSource.intValue()));
        // Looks up the winning child by its media source id; an unknown or already cleared source
        // is ignored.
        BaseNativeAdWrap baseNativeAdWrap = mWraps.get(mediaSource.intValue());
        if (baseNativeAdWrap != null) {
            baseNativeAdWrap.setToken(token);
            baseNativeAdWrap.notifyAdSuccess(null);
        }
        // Clearing after the winner means a repeated ready callback cannot notify success twice.
        mWraps.clear();

    }

    @Override
    public void onFailed(int code, String message) {
        // Used both for local setup errors in loadAd and for failures passed up by the worker.
        notifyAdFailure(new AdError(code, message, null, null));
    }

    @Override
    public void onReport(UnionReportData data) {
        // An empty token in a report leaves the previously stored token unchanged.
        if (!TextUtils.isEmpty(data.token)) {
            token = data.token;
        }
        // Reports both the worker's actual ad count and the requested adCount.
        ReportUtil.reportMoreResponse(ByteStringDecoder.decode(new byte[]{}, 26), data.result, String.valueOf(data.winSdk), data.acWinSdk, data.adId, data.token, data.posId, data.reqId, data.linkErrCode, data.acAdCount, adCount, false);
    }
}
