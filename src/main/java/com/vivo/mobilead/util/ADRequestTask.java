/*
 * Runs one ad request for a position and hands the outcome to a callback. It records progress
 * markers under splashLinkTaskKey and reports the request. It then moves to a worker thread, which
 * submits a network request carrying install and update-time headers and waits up to the timeout
 * for a list of ads. Each ad is checked against rules that depend on its type, style and material:
 * ads that fail are logged, sent to reportLink and skipped, and ads that pass are collected. The
 * result is posted to the UI thread, either the valid list through onAdSuccess or an error. The
 * volatile isReport flag is shared by the request listener's onFail and the final callback so
 * that, once one error path has fired, the other skips its onAdError. Configure the task with the
 * chained setters before it runs.
 */
package com.vivo.mobilead.util;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.Deeplink;
import com.vivo.ad.model.NormalDeeplink;
import com.vivo.ad.model.RpkDeeplink;
import com.vivo.mobilead.installtoast.InstallToastHelper;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.net.RequestTaskUtil;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.splash.splashlink.SplashLinkManager;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Created through build() and configured by the chained setters; all the request work happens in
 * safelyRun.
 */
public class ADRequestTask extends SafeRunnable {

    private static final String TAG = null;
    /**
     * Error handed out when no ad survives filtering. It starts as code 40218 once a result
     * arrives. Each item whose subCode is not 1 overwrites its code and message, so the last such
     * item wins. Any exception while waiting or filtering replaces it with code 40213.
     */
    private AdError mAdError;
    private int mAdType;
    /**
     * Defaults to 1, like materialType and reqType below; all three are passed to the request
     * report, and renderType and materialType also go to the network request.
     */
    private int renderType = 1;
    private int materialType = 1;
    private int reqType = 1;
    private RequestCallback mCallback;
    private int adCount;
    /**
     * Milliseconds to wait for the request future; zero or negative is turned into Long.MAX_VALUE
     * in safelyRun.
     */
    private long mRequestTimeOut;
    private String mRequestId;
    private String mPositionId;
    private String pkgName;
    private String mSourceAppend;
    /**
     * Keyed by source name. Its presence sets the last flag of the request report, and its keys
     * decide which integration bidding items isContainsSourceType accepts.
     */
    private Map<String, String> sdkTokens;
    private String splashLinkTaskKey;
    private int browserVersion;
    private String fingerprintId;
    /**
     * Stays -1 unless setFloorPrice is called; sent both in the request report and in the network
     * request.
     */
    private int floorPrice = -1;
    private String wxAppId;
    private boolean wxAppSupportAPI;
    private String mReportAdType;
    /**
     * Written from the worker thread in onFail and from the UI thread in the final callback, hence
     * volatile; once set, later error paths no longer call onAdError.
     */
    private volatile boolean isReport = false;

    public static ADRequestTask build() {
        return new ADRequestTask();
    }

    /**
     * Both methods are invoked on the UI thread through MainHandlerManager.runOnUIThread, never
     * directly on the worker thread.
     */
    public interface RequestCallback {
        void onAdError(AdError adError);

        void onAdSuccess(List<ADItemData> data);
    }


    @Override
    public void safelyRun() {
        // The putLink calls through this method each store a fixed marker under splashLinkTaskKey,
        // tracing how far the request got.
        SplashLinkManager.getInstance().putLink(splashLinkTaskKey, StringDecoder.decode(new byte[]{}, 176));
        // A non-positive timeout means the later requestResult.get waits as long as Long.MAX_VALUE
        // milliseconds allows.
        if (mRequestTimeOut <= 0) {
            mRequestTimeOut = Long.MAX_VALUE;
        }
        // For ad type 2 the orientation comes from FPSetting, with 1 as the default; for every
        // other type it comes from Utils.getRequestOrientation().
        final int orientation = mAdType == 2 ? FPSetting.getInstance().getInt(ByteStringDecoder.decode(new byte[]{}, 210), 1) : Utils.getRequestOrientation();
        SplashLinkManager.getInstance().putLink(splashLinkTaskKey, StringDecoder.decode(new byte[]{}, 155));
        // Reported before the network call starts, so a request is recorded even if it later fails
        // or times out; the 0 and -1 arguments are fixed.
        ReportUtil.reportAdRequest(mReportAdType, mRequestId, mPositionId, mSourceAppend, orientation, materialType, reqType, 0, renderType, -1,
                floorPrice, ParserField.MediaSource.VIVO.intValue(), sdkTokens != null);
        VADLog.d(StringDecoder.decode(new byte[]{}, 12), StringDecoder.decode(new byte[]{}, 145) + mRequestTimeOut);

        // The blocking wait on the future runs here, off the calling thread.
        WorkerThread.runOnWorkerThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // Final because the UI runnable in the finally block reads it after this method
                // returns.
                final List<ADItemData> validItemDatas = new ArrayList<>();
                Map<String, String> headers = new HashMap<>();
                // Install and update times are sent as headers only when they are positive, so a
                // zero or missing value adds no header.
                long firstInstallTime = DeviceInfo.PackageUtil.getFirstInstallTime();
                if (firstInstallTime > 0) {
                    headers.put(ByteStringDecoder.decode(new byte[]{}, 15), firstInstallTime + "");
                }

                long lastUpdateTime = DeviceInfo.PackageUtil.getLastUpdateTime();
                if (lastUpdateTime > 0) {
                    headers.put(StringDecoder.decode(new byte[]{}, 68), lastUpdateTime + "");
                }

                // The listener's onGet does nothing, so successful data arrives only through this
                // Future. Failures come in through onFail as well. wxAppSupportAPI is sent as 1 or
                // 0.
                final Future<List<ADItemData>> requestResult = WorkerThread.submitOnExecutor(new RequestTaskUtil.ADRequest(mPositionId, mSourceAppend, mAdType, materialType,
                        renderType, adCount, 1, sdkTokens, headers, new RequestTaskUtil.ADRequestListener() {

                    @Override
                    public void onGet(List<ADItemData> data) {
                    }

                    @Override
                    public void onFail(final int code, final String message) {
                        // May run before the Future completes. If it claims isReport first, the
                        // error built in the finally block is never delivered.
                        VOpenLog.d(ByteStringDecoder.decode(new byte[]{}, 21), StringDecoder.decode(new byte[]{}, 22) + code + StringDecoder.decode(new byte[]{}, 171) + message);
                        SplashLinkManager.getInstance().putLink(splashLinkTaskKey, ByteStringDecoder.decode(new byte[]{}, 168));
                        if (!isReport) {
                            isReport = true;
                            final AdError requestResultError = new AdError(code, message, null, null);
                            requestResultError.setRequestId(mRequestId);
                            if (mCallback != null) {
                                MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                                    @Override
                                    public void safelyRun() {
                                        mCallback.onAdError(requestResultError);
                                    }
                                });
                            }
                        }

                        // A null item makes reportLink send an empty adStyle and adId, with
                        // hasDeeplink "0".
                        reportLink(null, StringDecoder.decode(new byte[]{}, 211));
                    }
                }, -1, floorPrice, fingerprintId, wxAppId, browserVersion, wxAppSupportAPI ? 1 : 0));

                /**
                 * 获取结果
                 */
                String token = null;
                int[] showPriority = null;
                try {
                    // Blocks for at most mRequestTimeOut ms. A timeout, an interruption or an
                    // exception thrown by the request task all land in the catch block below.
                    final List<ADItemData> data = requestResult.get(mRequestTimeOut, TimeUnit.MILLISECONDS);
                    // Every returned item is stamped with this request id before any filtering,
                    // including items that are later rejected.
                    initMarkInfo(data);
                    // Default error, so that an empty result or a fully rejected list still ends
                    // with an error unless a subCode overrides it.
                    mAdError = new AdError(40218, StringDecoder.decode(new byte[]{}, 134), mRequestId, null, null);
                    SplashLinkManager.getInstance().putLink(splashLinkTaskKey, ByteStringDecoder.decode(new byte[]{}, 218));
                    if (data == null || data.isEmpty()) {
                        reportLink(null, StringDecoder.decode(new byte[]{}, 234));
                    } else {
                        for (final ADItemData item : data) {
                            // Overwritten for every item, rejected ones included, so a no-ad error
                            // carries the token and priority of the last item seen.
                            token = item.getToken();
                            showPriority = item.getShowPriority();
                            // A subCode other than 1 means the server refused the item; its code
                            // and message are converted into the error, and the item is skipped.
                            if (item.getSubCode() != 1) {
                                VADLog.e(ByteStringDecoder.decode(new byte[]{}, 58), StringDecoder.decode(new byte[]{}, 36) + item.getSubCode());
                                mAdError.setErrorCode(com.vivo.mobilead.unified.base.config.Error.vivoServerCodeConvert(item.getSubCode()));
                                mAdError.setErrorMsg(com.vivo.mobilead.unified.base.config.Error.vivoServerMsgConvert(item.getSubCode()));
                                reportLink(item, ByteStringDecoder.decode(new byte[]{}, 50));
                                continue;
                            }
                            // Integration bidding items skip all the type, style and material
                            // checks below. They need a non-empty load param and a source type
                            // matched by a key in sdkTokens.
                            if (item.isIntegrationBiddingAd()) {
                                if (item.getIntegrationBiddingInfo() == null || TextUtils.isEmpty(item.getIntegrationBiddingInfo().getLoadParam())) {
                                    VADLog.e(ByteStringDecoder.decode(new byte[]{}, 176), StringDecoder.decode(new byte[]{}, 13));
                                    reportLink(item, ByteStringDecoder.decode(new byte[]{}, 192));
                                    continue;
                                }
                                if (!isContainsSourceType(item.getIntegrationBiddingInfo().getSourceType())) {
                                    VADLog.e(ByteStringDecoder.decode(new byte[]{}, 100), StringDecoder.decode(new byte[]{}, 223));
                                    reportLink(item, StringDecoder.decode(new byte[]{}, 165));
                                    continue;
                                }

                            } else {
                                // getRealAdType folds type 10 into 2, so a request of type 10
                                // accepts items whose ad type is 2.
                                if (item.getAdType() != getRealAdType()) {
                                    VADLog.e(StringDecoder.decode(new byte[]{}, 113), ByteStringDecoder.decode(new byte[]{}, 33));
                                    reportLink(item, StringDecoder.decode(new byte[]{}, 179));
                                    continue;
                                }
                                // Styles 2 and 12 are accepted only with app info present.
                                if (item.getAdStyle() == 2 || item.getAdStyle() == 12) {
                                    if (item.getNormalAppInfo() == null) {
                                        VADLog.e(ByteStringDecoder.decode(new byte[]{}, 1), StringDecoder.decode(new byte[]{}, 5));
                                        reportLink(item, ByteStringDecoder.decode(new byte[]{}, 226));
                                        continue;
                                    }
                                }

                                // Appointment ads need both app info and a normal deeplink.
                                if (item.isAppointmentAd()) {
                                    if (item.getNormalAppInfo() == null || item.getNormalDeeplink() == null) {
                                        VADLog.e(ByteStringDecoder.decode(new byte[]{}, 216), StringDecoder.decode(new byte[]{}, 87));
                                        reportLink(item, ByteStringDecoder.decode(new byte[]{}, 228));
                                        continue;
                                    }
                                }

                                //adStyle为1时，没有linkUrl应该当做异常情况处理
                                if (item.getAdStyle() == 1 && TextUtils.isEmpty(item.getLinkUrl())) {
                                    VADLog.e(StringDecoder.decode(new byte[]{}, 87), ByteStringDecoder.decode(new byte[]{}, 172));
                                    reportLink(item, StringDecoder.decode(new byte[]{}, 193));
                                    continue;
                                }

                                // Style 8 is rejected only when it has no normal deeplink, no rpk
                                // deeplink and no app info at the same time.
                                if (item.getAdStyle() == 8) {
                                    NormalDeeplink deeplink = item.getNormalDeeplink();
                                    RpkDeeplink rpkDeeplink = item.getRpkDeeplink();
                                    if (deeplink == null && rpkDeeplink == null && item.getNormalAppInfo() == null) {
                                        VADLog.e(StringDecoder.decode(new byte[]{}, 128), ByteStringDecoder.decode(new byte[]{}, 78));
                                        reportLink(item, ByteStringDecoder.decode(new byte[]{}, 3));
                                        continue;
                                    }
                                }

                                // For ad type 9 only material types 44, 7 and 45 are checked, and
                                // other material types pass. The material-or-video check in the
                                // else branch below is not applied to type 9.
                                if (ADRequestTask.this.mAdType == 9) {
                                    if (item.getMaterialType() == 44
                                            && (item.getInteractInfo() == null || TextUtils.isEmpty(item.getInteractInfo().getInteractUrl()))) {
                                        VADLog.e(ByteStringDecoder.decode(new byte[]{}, 85), StringDecoder.decode(new byte[]{}, 56));
                                        reportLink(item, ByteStringDecoder.decode(new byte[]{}, 239));
                                        continue;
                                    } else if (item.getMaterialType() == 7) {
                                        if (item.getVideo() == null || TextUtils.isEmpty(item.getVideo().getVideoUrl())) {
                                            VADLog.e(ByteStringDecoder.decode(new byte[]{}, 101), StringDecoder.decode(new byte[]{}, 237));
                                            reportLink(item, ByteStringDecoder.decode(new byte[]{}, 39));
                                            continue;
                                        }
                                    } else if (item.getMaterialType() == 45) {
                                        if (item.getVideo() == null || TextUtils.isEmpty(item.getVideo().getVideoUrl())
                                                || item.getInteractInfo() == null || TextUtils.isEmpty(item.getInteractInfo().getInteractUrl())) {
                                            VADLog.e(ByteStringDecoder.decode(new byte[]{}, 140), StringDecoder.decode(new byte[]{}, 202));
                                            reportLink(item, StringDecoder.decode(new byte[]{}, 168));
                                            continue;
                                        }
                                    }
                                }
                                //其他类型需要判断是否有素材或视频
                                else if (item.getAdMaterial() == null &&
                                        (item.getVideo() == null || TextUtils.isEmpty(item.getVideo().getVideoUrl()))) {
                                    VADLog.e(ByteStringDecoder.decode(new byte[]{}, 81), StringDecoder.decode(new byte[]{}, 13));
                                    reportLink(item, ByteStringDecoder.decode(new byte[]{}, 161));
                                    continue;
                                } else if (item.getVideo() == null && materialType == 2) {
                                    reportLink(item, StringDecoder.decode(new byte[]{}, 179));
                                    continue;
                                }

                            }
                            // Only items that passed every check for their branch get here; list
                            // order follows the server order.
                            validItemDatas.add(item);
                        }

                        //如果没有可用广告
                        if (validItemDatas.size() == 0) {
                            // No ad survived, so the error keeps the token and show priority of
                            // the last item looked at.
                            mAdError.setToken(token);
                            mAdError.setShowPriority(showPriority);
                        } else {
                            // Only the first valid item drives the install-toast settings and the
                            // isZkUrl flag; later items are left unchanged.
                            ADItemData adItemData = validItemDatas.get(0);
                            if (adItemData != null) {
                                setShowToast(adItemData);
                            }

                            //根据互动链接的参数标记isZkUrl
                            if (adItemData.getInteractInfo() != null && adItemData.getInteractInfo().getInteractUrl() != null) {
                                // If the query parameter is absent, getQueryParameter gives null,
                                // and TextUtils.equals then leaves isZkUrl false.
                                String interactAppId = Uri.parse(adItemData.getInteractInfo().getInteractUrl()).getQueryParameter(StringDecoder.decode(new byte[]{}, 142));
                                adItemData.getInteractInfo().isZkUrl = TextUtils.equals(interactAppId, StringDecoder.decode(new byte[]{}, 180));
                            }
                        }
                    }
                } catch (Exception e) {
                    // If an item throws midway through the loop, items already added stay in
                    // validItemDatas and are still delivered as a success in the finally block.
                    VADLog.e(StringDecoder.decode(new byte[]{}, 27), ByteStringDecoder.decode(new byte[]{}, 60), e);
                    mAdError = new AdError(40213, ByteStringDecoder.decode(new byte[]{}, 146), mRequestId, token, showPriority);
                    SplashLinkManager.getInstance().putLink(splashLinkTaskKey, ByteStringDecoder.decode(new byte[]{}, 27));
                    reportLink(null, StringDecoder.decode(new byte[]{}, 133));
                } finally {
                    // Runs after a success, an empty result and an exception alike; without a
                    // callback the outcome reaches only the link reports.
                    if (mCallback != null) {
                        MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                // A success is delivered whenever at least one ad is valid,
                                // without checking isReport; an error is delivered only if no
                                // earlier path has already reported one.
                                if (validItemDatas.size() > 0) {
                                    mCallback.onAdSuccess(validItemDatas);
                                } else if (mAdError != null && !isReport) {
                                    isReport = true;
                                    mCallback.onAdError(mAdError);
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Types 10 and 2 both map to 2; any other type is returned unchanged, e.g. 9 stays 9.
     */
    private int getRealAdType() {
        if (mAdType == 10 || mAdType == 2) {
            return 2;
        }
        return mAdType;
    }

    /**
     * A null or empty list is left alone; otherwise each item's mark info gets mRequestId.
     */
    private void initMarkInfo(List<ADItemData> nativeDataList) {
        if (nativeDataList == null || nativeDataList.size() == 0) {
            return;
        }
        for (ADItemData item : nativeDataList) {
            item.getADMarkInfo().setRequestID(mRequestId);
        }

    }

    /**
     * True only when some token key is the key tied to the given source type: TT, GDT and KS each
     * pair with one fixed key. Null or empty tokens give false. For example, a GDT source type
     * with only the TT key present returns false.
     */
    private boolean isContainsSourceType(int sourceType) {
        if (sdkTokens == null || sdkTokens.isEmpty()) {
            return false;
        }
        for (String sourceTokenKey : sdkTokens.keySet()) {
            if (sourceType == ParserField.MediaSource.TT.intValue() && ByteStringDecoder.decode(new byte[]{}, 189).equals(sourceTokenKey)
                    || sourceType == ParserField.MediaSource.GDT.intValue() && ByteStringDecoder.decode(new byte[]{}, 66).equals(sourceTokenKey)
                    || sourceType == ParserField.MediaSource.KS.intValue() && StringDecoder.decode(new byte[]{}, 136).equals(sourceTokenKey)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends one link-response report for a rejected item or a failed request. hasDeeplink becomes
     * "1" only when the normal deeplink has status 1. renderType, a fixed "0" and mAdType are sent
     * as strings.
     */
    private void reportLink(ADItemData item, String error) {
        String adStyle = item == null ? "" : String.valueOf(item.getAdStyle());
        String hasDeeplink = String.valueOf(0);
        if (item != null) {
            Deeplink deeplink = item.getNormalDeeplink();
            if (deeplink != null && 1 == deeplink.getStatus()) {
                hasDeeplink = String.valueOf(1);
            }
        }

        String adId = item != null ? item.getAdId() : "";

        LinkReportUtil.reportLinkLoadResponse(mPositionId, pkgName, adStyle, hasDeeplink, mRequestId, adId, error, String.valueOf(renderType), String.valueOf(0), String.valueOf(mAdType));
    }

    /**
     * A missing config changes nothing. A reminder value of 0 turns the toast off and removes its
     * receiver. Any other value turns it on, adds the receiver and sets the interval to the
     * configured value times 1000, so 30 gives 30000.
     */
    private void setShowToast(ADItemData itemData) {
        AdConfig config = itemData.getAdConfig();
        if (null == config) {
            return;
        }
        if (config.getShowActiveReminder() == 0) {
            InstallToastHelper.from().setShow(false);
            InstallToastHelper.from().removeReceiver();
        } else {
            InstallToastHelper.from().setShow(true);
            InstallToastHelper.from().addReceiver();
            InstallToastHelper.from().setIntervalTime(config.getActiveReminderInterval() * 1000);
        }
    }

    /**
     * Value in milliseconds; zero or negative means the wait is effectively unbounded.
     */
    public ADRequestTask setRequestTimeOut(long requestTimeOut) {
        mRequestTimeOut = requestTimeOut;
        return this;
    }

    public ADRequestTask setPositionId(String positionId) {
        mPositionId = positionId;
        return this;
    }

    public ADRequestTask setPkgName(String pkgName) {
        this.pkgName = pkgName;
        return this;
    }

    public ADRequestTask setReportAdType(String reportAdType) {
        mReportAdType = reportAdType;
        return this;
    }

    public ADRequestTask setAdType(int adType) {
        mAdType = adType;
        return this;
    }

    public ADRequestTask setMaterialType(int materialType) {
        this.materialType = materialType;
        return this;
    }

    public ADRequestTask setRenderType(int renderType) {
        this.renderType = renderType;
        return this;
    }

    public ADRequestTask setReqType(int reqType) {
        this.reqType = reqType;
        return this;
    }

    /**
     * Optional; with null, results and errors are still logged and link-reported but never
     * delivered.
     */
    public ADRequestTask setCallback(RequestCallback callback) {
        mCallback = callback;
        return this;
    }

    public ADRequestTask setReqId(String requestId) {
        mRequestId = requestId;
        return this;
    }

    public ADRequestTask setAdCount(int count) {
        adCount = count;
        return this;
    }

    public ADRequestTask setSourceAppend(String sourceAppend) {
        mSourceAppend = sourceAppend;
        return this;
    }

    /**
     * Also decides which integration bidding items pass isContainsSourceType; null accepts none of
     * them.
     */
    public ADRequestTask setSdkTokens(Map<String, String> sdkTokens) {
        this.sdkTokens = sdkTokens;
        return this;
    }

    /**
     * Key under which every progress marker of this task is stored in SplashLinkManager.
     */
    public ADRequestTask setSplashLinkTaskKey(String splashLinkTaskKey) {
        this.splashLinkTaskKey = splashLinkTaskKey;
        return this;
    }

    public ADRequestTask setBrowserVersion(int browserVersion) {
        this.browserVersion = browserVersion;
        return this;
    }

    public ADRequestTask setFingerprintId(String fingerprintId) {
        this.fingerprintId = fingerprintId;
        return this;
    }

    public ADRequestTask setFloorPrice(int floorPrice) {
        this.floorPrice = floorPrice;
        return this;
    }

    public ADRequestTask setWxAppid(String wxAppid) {
        this.wxAppId = wxAppid;
        return this;
    }

    /**
     * Unlike the other setters it returns nothing, so it cannot be part of a setter chain.
     */
    public void setWxAppSupportAPI(boolean wxAppSupportAPI) {
        this.wxAppSupportAPI = wxAppSupportAPI;
    }
}
