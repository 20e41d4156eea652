/*
 * Builds and runs one ad request on a worker thread, then filters the returned ads before handing
 * the result to a RequestCallback. Callers chain the fluent setters from build() and then run the
 * task. The request is submitted to an executor, and the worker blocks on its Future for at most
 * requestTimeout milliseconds. Each returned ADItemData is checked against rules that depend on
 * its style, material type and bidding kind. Every rejected item and every failure is reported
 * through reportLink. The callback gets either the surviving items or one AdError, and the shared
 * isReport flag stops a second failure callback.
 */
package com.vivo.mobilead.unified.base;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.Deeplink;
import com.vivo.ad.model.InteractInfo;
import com.vivo.ad.model.NormalDeeplink;
import com.vivo.ad.model.RpkDeeplink;
import com.vivo.mobilead.net.RequestTaskUtil;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.callback.RequestCallback;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.LinkReportUtil;
import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class RequestTask extends SafeRunnable {

    private static final String TAG = null;
    private String posId;
    private String sourceAppend;
    private int adType;
    private int materialType;
    private int renderType;
    private RequestCallback requestCallback;
    private Map<String, String> sdkTokens;
    private int renderStyle;
    /**
     * -1 is the default sent to the request when no floor price is set.
     */
    private int floorPrice = -1;
    private String pkgName;
    private String requestId;
    private String fingerprintId;
    private String wxAppId;
    private int browserVersion;
    private boolean isAppSupportAPI;
    /**
     * Defaults to Integer.MAX_VALUE milliseconds, about 24.8 days, so the wait on the Future is
     * effectively unbounded unless a timeout is set.
     */
    private long requestTimeout = Integer.MAX_VALUE;
    /**
     * 是否已回调过失败结果
     */
    private volatile boolean isReport = false;
    /**
     * 回调是否需要切换到ui线程执行，默认执行
     */
    private boolean uiThreadCallback = true;

    /**
     * Creates an empty task. Every field is then filled through the chained setters, which each
     * return this.
     */
    public static RequestTask build() {
        return new RequestTask();
    }
    // region 初始填充广告标识校验字段
    private void initMarkInfo(List<ADItemData> requestList) {
        // A null or empty list is ignored, so the later empty-list branch in safelyRun still runs.
        if (requestList == null || requestList.size() == 0) {
            return;
        }
        // Stamps the task's requestId on each item's mark info so that item can later be matched
        // to this request.
        for (ADItemData itemData : requestList) {
            itemData.getADMarkInfo().setRequestID(requestId);
        }
    }
    // endregion

    private boolean isContainsSourceType(int sourceType) {
        // Without any SDK tokens, no integration bidding source can match, so such ads are always
        // rejected.
        if (sdkTokens == null || sdkTokens.isEmpty()) {
            return false;
        }

        // Returns true when any token key equals the fixed key string for the given source type.
        // Only the TT, GDT and KS source types can ever match; any other source type returns
        // false.
        for (String key : sdkTokens.keySet()) {
            if ((sourceType == ParserField.MediaSource.TT.intValue() && StringDecoder.decode(new byte[]{}, 47).equals(key)) ||
                    (sourceType == ParserField.MediaSource.GDT.intValue() && StringDecoder.decode(new byte[]{}, 135).equals(key)) ||
                    (sourceType == ParserField.MediaSource.KS.intValue() && ByteStringDecoder.decode(new byte[]{}, 114).equals(key))) {
                return true;
            }
        }

        return false;
    }

    /**
     * Sends one link report for a request outcome. itemData may be null when the outcome is not
     * tied to an ad, and then adStyle and adId are sent as empty strings.
     */
    private void reportLink(ADItemData itemData, String resultCode, String finalRenderType) {
        // 广告样式
        String adStyle = itemData == null ? "" : String.valueOf(itemData.getAdStyle());
        // 是否配置deeplink
        String deeplinkResult = String.valueOf(0);
        // The deeplink flag is "1" only when the normal deeplink exists and its status is 1;
        // otherwise it stays "0".
        if (itemData != null) {
            Deeplink deeplink = itemData.getNormalDeeplink();
            if (deeplink != null && 1 == deeplink.getStatus()) {
                deeplinkResult = String.valueOf(1);
            }
        }
        // 广告id
        String adId = itemData != null ? itemData.getAdId() : "";

        // 是否露出
        String isExposure = String.valueOf(1);
        // adType 5 reports an exposure flag of "0"; every other ad type reports "1".
        if (adType == 5) {
            isExposure = String.valueOf(0);
        }
        // Both the renderType field and the caller's finalRenderType are sent. Every caller in
        // this class passes renderStyle as the latter.
        LinkReportUtil.reportLinkLoadResponse(posId, pkgName, adStyle, deeplinkResult, requestId, adId, resultCode,
                String.valueOf(renderType), isExposure, String.valueOf(adType), finalRenderType);
    }

    public int getRenderStyle() {
        return renderStyle;
    }

    /**
     * The flag is sent in the request as 1 when true and 0 when false.
     */
    public RequestTask isAppSupportAPI(boolean isSupportAPI) {
        this.isAppSupportAPI = isSupportAPI;
        return this;
    }

    @Override
    public void safelyRun() {
        // The start time is taken before the hop to the worker thread, so queueing delay counts
        // against the remaining time passed to onSuccess.
        final long startTime = System.currentTimeMillis();
        // region 转移到应用io线程池执行请求
        WorkerThread.runOnWorkerThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // adType 5 sends 1 for this request parameter; every other type sends 2.
                int isVideoReward;
                if (adType == 5) {
                    isVideoReward = 1;
                } else {
                    isVideoReward = 2;
                }
                Map<String, String> additionalParams = new HashMap<>();
                long firstInstallTime = DeviceInfo.PackageUtil.getFirstInstallTime();
                // Install and update times are added only when positive, so a missing or unknown
                // time leaves its key out of the request.
                if (firstInstallTime > 0) {
                    additionalParams.put(ByteStringDecoder.decode(new byte[]{}, 174), "" + firstInstallTime);
                }

                long lastUpdateTime = DeviceInfo.PackageUtil.getLastUpdateTime();
                if (lastUpdateTime > 0) {
                    additionalParams.put(StringDecoder.decode(new byte[]{}, 38), "" + lastUpdateTime);
                }
                // The listener only acts on onFail. The ad list comes back through the Future, and
                // onGet is left empty.
                Future<List<ADItemData>> future = WorkerThread.submitOnExecutor(new RequestTaskUtil.ADRequest(posId, sourceAppend, adType, materialType, renderType, 1, isVideoReward, sdkTokens, additionalParams, new RequestTaskUtil.ADRequestListener() {

                    @Override
                    public void onFail(int code, String msg) {
                        // A failure reported by the request goes to the callback right away,
                        // without waiting for the Future.
                        final AdError error = new AdError(code, msg, requestId, null, null);
                        error.setRequestId(requestId);
                        if (requestCallback != null) {
                            SafeRunnable callbackRunnable = new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    // isReport makes this path and the finally block below deliver
                                    // at most one onFailed between them.
                                    if (!isReport) {
                                        isReport = true;
                                        requestCallback.onFailed(error);
                                    }
                                }
                            };
                            // When uiThreadCallback is false, the callback runs directly on the
                            // executor's current thread.
                            if (uiThreadCallback) {
                                MainHandlerManager.getInstance().runOnUIThread(callbackRunnable);
                            } else {
                                callbackRunnable.run();
                            }
                        }
                        // 直接到失败回调，深链配置状态默认为false
                        reportLink(null, StringDecoder.decode(new byte[]{}, 235), String.valueOf(renderStyle));
                    }

                    @Override
                    public void onGet(List<ADItemData> dataList) {}
                }, renderStyle, floorPrice, fingerprintId, wxAppId, browserVersion, isAppSupportAPI ? 1 :0));

                // This is the default error, code 40218, that is delivered when no item survives
                // filtering and no subCode or exception has overwritten it.
                AdError adError = new AdError(40218, StringDecoder.decode(new byte[]{}, 101), requestId, null, null);
                List<ADItemData> validItemDatas = new ArrayList<>();
                String token = null;
                int[] showPriority = null;
                try {
                    // Blocks this worker until the request finishes or requestTimeout milliseconds
                    // pass. A timeout, interruption or failed computation lands in the catch
                    // block.
                    List<ADItemData> dataList = future.get(requestTimeout, TimeUnit.MILLISECONDS);
                    initMarkInfo(dataList);
                    // Returning here still runs the finally block, so the callback receives the
                    // default 40218 error.
                    if (dataList == null || dataList.isEmpty()) {
                        reportLink(null, ByteStringDecoder.decode(new byte[]{}, 6), String.valueOf(renderStyle));
                        return;
                    } else {
                        for (ADItemData itemData : dataList) {
                            // token and showPriority are overwritten on each pass, so the error
                            // carries the values of the last item in the list, whether or not it
                            // was kept.
                            token = itemData.getToken();
                            showPriority = itemData.getShowPriority();
                            // A subCode other than 1 rewrites the shared error code and message
                            // from the server code. Later valid items are still kept, and a later
                            // bad subCode overwrites it again.
                            if (itemData.getSubCode() != 1) {
                                VADLog.e(StringDecoder.decode(new byte[]{}, 221), StringDecoder.decode(new byte[]{}, 36) + itemData.getSubCode());
                                adError.setErrorCode(com.vivo.mobilead.unified.base.config.Error.vivoServerCodeConvert(itemData.getSubCode()));
                                adError.setErrorMsg(com.vivo.mobilead.unified.base.config.Error.vivoServerMsgConvert(itemData.getSubCode()));
                                reportLink(itemData, ByteStringDecoder.decode(new byte[]{}, 193), String.valueOf(renderStyle));
                            } else {
                                // Integration bidding ads skip all the style and material checks
                                // below. They only need a load parameter and a source type that
                                // has a matching SDK token.
                                if (itemData.isIntegrationBiddingAd()) {
                                    if (itemData.getIntegrationBiddingInfo() == null ||
                                            TextUtils.isEmpty(itemData.getIntegrationBiddingInfo().getLoadParam())) {
                                        VADLog.e(ByteStringDecoder.decode(new byte[]{}, 107), StringDecoder.decode(new byte[]{}, 190));
                                        reportLink(itemData, ByteStringDecoder.decode(new byte[]{}, 9), String.valueOf(renderStyle));
                                        continue;
                                    } else if (!isContainsSourceType(itemData.getIntegrationBiddingInfo().getSourceType())) {
                                        VADLog.e(StringDecoder.decode(new byte[]{}, 219), ByteStringDecoder.decode(new byte[]{}, 19));
                                        reportLink(itemData, StringDecoder.decode(new byte[]{}, 28), String.valueOf(renderStyle));
                                        continue;
                                    }
                                } else {
                                    // For non-bidding ads, each check that follows reports its own
                                    // result code and drops the item with continue. An item is
                                    // kept only if every check applies and passes.
                                    if (itemData.getAdType() != adType) {
                                        // 请求到的广告类型和请求广告的类型不一致
                                        VADLog.e(ByteStringDecoder.decode(new byte[]{}, 199), ByteStringDecoder.decode(new byte[]{}, 156));
                                        reportLink(itemData, ByteStringDecoder.decode(new byte[]{}, 255), String.valueOf(renderStyle));
                                        continue;
                                    } else if ((itemData.getAdStyle() == 2 || itemData.getAdStyle() == 12) && itemData.getNormalAppInfo() == null) {
                                        // App广告，没有normalAppInfo
                                        VADLog.e(ByteStringDecoder.decode(new byte[]{}, 171), ByteStringDecoder.decode(new byte[]{}, 176));
                                        reportLink(itemData, StringDecoder.decode(new byte[]{}, 157), String.valueOf(renderStyle));
                                        continue;
                                    }
                                    // Appointment ads need both normal app info and a normal
                                    // deeplink.
                                    if (itemData.isAppointmentAd()) {
                                        // 预约广告需要判断appinfo和deeplink
                                        if (itemData.getNormalAppInfo() == null || itemData.getNormalDeeplink() == null) {
                                            VADLog.e(StringDecoder.decode(new byte[]{-35, -68, -38, -65, -19, -104, -10, -104, -7, -101, -9, -110}, 142), ByteStringDecoder.decode(new byte[]{}, 47));
                                            reportLink(itemData, StringDecoder.decode(new byte[]{}, 53), String.valueOf(renderStyle));
                                            continue;
                                        }
                                    }
                                    // Style 1 needs a non-empty link URL.
                                    if (itemData.getAdStyle() == 1) {
                                        // 链接类广告判空
                                        if (TextUtils.isEmpty(itemData.getLinkUrl())) {
                                            VADLog.e(StringDecoder.decode(new byte[]{85, 52, 82, 55, 101, 16, 126, 16, 113, 19, 127, 26}, 6), ByteStringDecoder.decode(new byte[]{}, 52));
                                            reportLink(itemData, StringDecoder.decode(new byte[]{}, 72), String.valueOf(renderStyle));
                                            continue;
                                        }
                                    }
                                    // Style 8 is kept if it has at least one of a normal deeplink,
                                    // an rpk deeplink or normal app info.
                                    if (itemData.getAdStyle() == 8) {
                                        // rpk或应用广告
                                        NormalDeeplink normalDeeplink = itemData.getNormalDeeplink();
                                        RpkDeeplink rpkDeeplink = itemData.getRpkDeeplink();
                                        if (normalDeeplink == null && rpkDeeplink == null && itemData.getNormalAppInfo() == null) {
                                            VADLog.e(StringDecoder.decode(new byte[]{112, 17, 119, 18, 64, 53, 91, 53, 84, 54, 90, 63}, 35), StringDecoder.decode(new byte[]{}, 142));
                                            reportLink(itemData, StringDecoder.decode(new byte[]{}, 233), String.valueOf(renderStyle));
                                            continue;
                                        }
                                    }
                                    // adType 9 checks material by the item's own material type.
                                    // All other ad types use the generic material and video check
                                    // in the else branch.
                                    if (9 == adType) {
                                        // Material type 44 needs an interact URL.
                                        if (44 == itemData.getMaterialType()) {
                                            if (itemData.getInteractInfo() == null || TextUtils.isEmpty(itemData.getInteractInfo().getInteractUrl())) {
                                                VADLog.e(StringDecoder.decode(new byte[]{-42, -73, -47, -76, -26, -109, -3, -109, -14, -112, -4, -103}, 133), StringDecoder.decode(new byte[]{}, 234));
                                                reportLink(itemData, ByteStringDecoder.decode(new byte[]{}, 96), String.valueOf(renderStyle));
                                                continue;
                                            }
                                        }
                                        // Material type 7 needs a video URL, and material type 45
                                        // needs both a video URL and an interact URL. Other
                                        // material types under adType 9 pass unchecked.
                                        if (7 == itemData.getMaterialType()) {
                                            if (itemData.getVideo() == null || TextUtils.isEmpty(itemData.getVideo().getVideoUrl())) {
                                                VADLog.e(ByteStringDecoder.decode(new byte[]{}, 42), StringDecoder.decode(new byte[]{}, 155));
                                                reportLink(itemData, StringDecoder.decode(new byte[]{}, 37), String.valueOf(renderStyle));
                                                continue;
                                            }
                                        } else if (45 == itemData.getMaterialType()){
                                            if (itemData.getVideo() == null ||
                                                    TextUtils.isEmpty(itemData.getVideo().getVideoUrl()) || itemData.getInteractInfo() == null ||
                                                    TextUtils.isEmpty(itemData.getInteractInfo().getInteractUrl())) {
                                                VADLog.e(ByteStringDecoder.decode(new byte[]{}, 66), StringDecoder.decode(new byte[]{}, 137));                                            reportLink(itemData, ByteStringDecoder.decode(new byte[]{}, 115), String.valueOf(renderStyle));
                                                continue;
                                            }
                                        }
                                    } else {
                                        // 如果没有material且（没有video）或（没有video视频地址），丢弃该广告，上报
                                        AdMaterial adMaterial = itemData.getAdMaterial();
                                        // For example, an item with an AdMaterial but no video
                                        // passes this check. It is then dropped by the next check
                                        // only when the requested materialType is 2.
                                        if (adMaterial == null && (itemData.getVideo() == null || TextUtils.isEmpty(itemData.getVideo().getVideoUrl()))) {
                                            VADLog.e(ByteStringDecoder.decode(new byte[]{}, 241), ByteStringDecoder.decode(new byte[]{}, 218));
                                            reportLink(itemData, ByteStringDecoder.decode(new byte[]{}, 97), String.valueOf(renderStyle));
                                            continue;
                                        } else if (itemData.getVideo() == null && materialType == 2) {
                                            // This checks the task's requested materialType, not
                                            // the item's. No log is written for this drop.
                                            reportLink(itemData, StringDecoder.decode(new byte[]{}, 73), String.valueOf(renderStyle));
                                            continue;
                                        }
                                    }
                                }
                                // Only items that passed every applicable check reach here, and
                                // they keep the server's order.
                                validItemDatas.add(itemData);
                            }
                        }
                        // The last item's token and show priority go onto the error even when
                        // items were kept, but the error is only delivered if none were.
                        adError.setToken(token);
                        adError.setShowPriority(showPriority);
                        // 根据首条有效广告的互动链接参数设置isZkUrl
                        if (validItemDatas.size() > 0) {
                            // Only the first kept item gets isZkUrl set. It is true when one query
                            // parameter of its interact URL equals a fixed value.
                            ADItemData firstItem = validItemDatas.get(0);
                            if (firstItem != null) {
                                InteractInfo interactInfo = firstItem.getInteractInfo();
                                if (interactInfo != null) {
                                    interactInfo.isZkUrl = TextUtils.equals(Uri.parse(interactInfo.getInteractUrl())
                                            .getQueryParameter(StringDecoder.decode(new byte[]{}, 168)),
                                            StringDecoder.decode(new byte[]{}, 207));
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including the timeout, replaces the error code with 40213.
                    // Items already collected in validItemDatas are still delivered by the finally
                    // block.
                    VADLog.e(StringDecoder.decode(new byte[]{}, 93), ByteStringDecoder.decode(new byte[]{}, 40), e);
                    adError.setErrorCode(40213);
                    adError.setErrorMsg(ByteStringDecoder.decode(new byte[]{}, 176));
                    adError.setToken(token);
                    adError.setShowPriority(showPriority);
                    reportLink(null, StringDecoder.decode(new byte[]{}, 88), String.valueOf(renderStyle));
                } finally {
                    // Runs on every path, including the early return and the exception path.
                    // Nothing is delivered when no callback is set.
                    if (requestCallback != null) {
                        final AdError finalError = adError;
                        SafeRunnable safeRunnable = new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                if (validItemDatas.size() > 0) {
                                    // The second argument is the time left from the timeout. For
                                    // example, with a 3000 ms timeout and 1200 ms elapsed since
                                    // startTime, it is 1800. It can be negative when the request
                                    // overran.
                                    requestCallback.onSuccess(validItemDatas, requestTimeout - (System.currentTimeMillis() - startTime));
                                } else if (!isReport){
                                    // Skipped when onFail has already delivered a failure for this
                                    // task.
                                    isReport = true;
                                    requestCallback.onFailed(finalError);
                                }
                            }
                        };
                        // The same thread choice is used as for the listener's onFail path.
                        if (uiThreadCallback) {
                            MainHandlerManager.getInstance().runOnUIThread(safeRunnable);
                        } else {
                            safeRunnable.run();
                        }
                    }
                }
            }
        });
        // endregion
    }

    /**
     * adType picks the isVideoReward value, the exposure flag in link reports, and whether the
     * adType 9 material checks are used. It is also compared with each item's own ad type.
     */
    public RequestTask setAdType(int adType) {
        this.adType = adType;
        return this;
    }

    public RequestTask setBrowserVersion(int browserVersion) {
        this.browserVersion = browserVersion;
        return this;
    }

    public RequestTask setFingerprintId(String fingerprintId) {
        this.fingerprintId = fingerprintId;
        return this;
    }

    public RequestTask setFloorPrice(int floorPrice) {
        this.floorPrice = floorPrice;
        return this;
    }

    public RequestTask setMaterialType(int materialType) {
        this.materialType = materialType;
        return this;
    }

    public RequestTask setPkgName(String pkgName) {
        this.pkgName = pkgName;
        return this;
    }

    public RequestTask setPosId(String posId) {
        this.posId = posId;
        return this;
    }

    public RequestTask setRenderStyle(int renderStyle) {
        this.renderStyle = renderStyle;
        return this;
    }

    public RequestTask setRenderType(int renderType) {
        this.renderType = renderType;
        return this;
    }

    public RequestTask setRequestCallback(RequestCallback requestCallback) {
        this.requestCallback = requestCallback;
        return this;
    }

    public RequestTask setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    /**
     * The value is in milliseconds. It bounds the wait on the Future and is the base for the
     * remaining time passed to onSuccess.
     */
    public RequestTask setRequestTimeout(long requestTimeout) {
        this.requestTimeout = requestTimeout;
        return this;
    }

    /**
     * Keys in this map decide which integration bidding source types are accepted. The map is also
     * sent with the request.
     */
    public RequestTask setSdkTokens(Map<String, String> sdkTokens) {
        this.sdkTokens = sdkTokens;
        return this;
    }

    public RequestTask setSourceAppend(String sourceAppend) {
        this.sourceAppend = sourceAppend;
        return this;
    }

    /**
     * False delivers callbacks on the worker thread instead of posting them to the UI thread.
     */
    public RequestTask setUiThreadCallback(boolean uiThreadCallback) {
        this.uiThreadCallback = uiThreadCallback;
        return this;
    }

    public RequestTask setWxAppid(String wxAppId) {
        this.wxAppId = wxAppId;
        return this;
    }
}
