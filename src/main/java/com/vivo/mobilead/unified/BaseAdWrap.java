package com.vivo.mobilead.unified;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.listener.IExtendCallback;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.model.DynamicInfo;
import com.vivo.mobilead.net.AdHttpExecutor;
import com.vivo.mobilead.net.DataLoadError;
import com.vivo.mobilead.net.DataLoadListener;
import com.vivo.mobilead.net.ZkActiveRequest;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.MaterialRequestTask;
import com.vivo.mobilead.unified.base.RequestTask;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.MaterialRequestCallback;
import com.vivo.mobilead.unified.base.callback.RequestCallback;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.MD5Util;
import com.vivo.mobilead.util.PositionHelper;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.Utils;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Base of every unified ad type (banner, interstitial, reward video, native express, splash, float icon,
 * exit float): requests the ads of one position from the ad server, keeps the first valid one, loads its
 * material and hands the result to the subclass, which builds the view and calls its listener.
 */
public abstract class BaseAdWrap implements RequestCallback, MaterialRequestCallback, IBidding {

    public Context context;
    public AdParams adParams;
    public ADItemData adItemData;
    public String reqId;
    public String token;
    public String puuid;
    public int biddingPrice;
    public int materialType = 1;
    public int renderType = 1;
    public int renderStyle = -1;
    public long enableTime;
    public long materialLoadStart;
    public long adReadyTime;
    public boolean isThirdReport = false;
    public Future styleFuture;
    public HashMap<Integer, String> testMap;

    public BaseAdWrap(Context context, AdParams adParams) {
        this.context = context;
        this.adParams = adParams;
        this.reqId = MD5Util.createReqId();
        this.token = MD5Util.getRandowID15();
        this.testMap = PositionHelper.getToast();
    }

    // region load

    public void loadAd() {
        loadAd(materialType);
    }

    public void loadAd(int materialType) {
        loadAd(materialType, 1);
    }

    public void loadAd(int materialType, int renderType) {
        loadAd(materialType, renderType, -1);
    }

    public void loadAd(int materialType, int renderType, int renderStyle) {
        loadAd(materialType, renderType, renderStyle, true);
    }

    public void loadAd(int materialType, int renderType, int renderStyle, boolean uiThreadCallback) {
        loadAd(materialType, renderType, renderStyle, uiThreadCallback, null);
    }

    /**
     * Sends the ad request of this position.
     *
     * @param materialType     1 image, 2 video
     * @param renderType       render type reported with the request
     * @param renderStyle      requested render style, -1 for the server's choice
     * @param uiThreadCallback whether {@link #onSuccess}/{@link #onFailed} run on the main thread
     * @param sdkTokens        tokens of the other ad sdks when the position is bid on together
     */
    public void loadAd(int materialType, int renderType, int renderStyle, boolean uiThreadCallback,
                       Map<String, String> sdkTokens) {
        this.materialType = materialType;
        this.renderType = renderType;
        this.renderStyle = renderStyle;
        this.materialLoadStart = System.currentTimeMillis();
        String positionId = adParams == null ? "" : adParams.getPositionId();
        String sourceAppend = adParams == null ? "" : adParams.getSourceAppend();
        int floorPrice = adParams == null ? -1 : adParams.getFloorPrice();
        String wxAppId = adParams == null ? null : adParams.getWxAppId();
        ReportUtil.reportAdRequest(getReportAdType(), reqId, positionId, sourceAppend, Utils.getRequestOrientation(),
                materialType, 1, 0, renderType, -1, floorPrice, ParserField.MediaSource.VIVO.intValue(),
                sdkTokens != null);
        WorkerThread.runOnWorkerThread(RequestTask.build()
                .setPosId(positionId)
                .setSourceAppend(sourceAppend)
                .setAdType(getAdType())
                .setMaterialType(materialType)
                .setRenderType(renderType)
                .setRenderStyle(renderStyle)
                .setFloorPrice(floorPrice)
                .setWxAppid(wxAppId)
                .setSdkTokens(sdkTokens)
                .setPkgName(context == null ? "" : context.getPackageName())
                .setRequestId(reqId)
                .setRequestTimeout(getFetchAdTimeout())
                .setUiThreadCallback(uiThreadCallback)
                .setRequestCallback(this));
    }

    /**
     * Time the ad server has to answer, in milliseconds.
     */
    public long getFetchAdTimeout() {
        return 10000;
    }

    /**
     * Loads an ad that came with a bid response, without a request of its own.
     *
     * @param itemData the ad
     * @param timeout  time left for its material, in milliseconds
     */
    public void doVivoAdLoad(ADItemData itemData, long timeout) {
        this.adItemData = itemData;
        if (itemData != null && !TextUtils.isEmpty(itemData.getToken())) {
            this.token = itemData.getToken();
        }
        this.materialLoadStart = System.currentTimeMillis();
        materialLoad(timeout);
    }

    // endregion

    // region request callbacks

    @Override
    public void onSuccess(@NonNull List<ADItemData> adItemDataList, long costTime) {
        ADItemData itemData = adItemDataList.get(0);
        this.adItemData = itemData;
        if (itemData != null && !TextUtils.isEmpty(itemData.getToken())) {
            this.token = itemData.getToken();
        }
        reportResponseSuccess(adItemDataList);
        materialLoad(costTime);
    }

    @Override
    public void onFailed(@NonNull AdError adError) {
        ReportUtil.reportThirdAdResponse(adParams == null ? "" : adParams.getPositionId(), reqId,
                getReportAdType(), adError.getToken(), 1, materialType, 2, adError.getErrorCode(),
                adError.getErrorMsg(), ParserField.MediaSource.VIVO, false);
    }

    /**
     * Loads the material of {@link #adItemData}; {@link #onMaterialSuccess} or {@link #onMaterialFailed} follows.
     *
     * @param timeout time left for the material, in milliseconds
     * @return true when the material is being loaded
     */
    public boolean materialLoad(long timeout) {
        this.enableTime = timeout;
        if (adItemData == null) {
            onFailed(new AdError(40219, null, reqId, token, null));
            return false;
        }
        downloadActiveView();
        WorkerThread.runOnExecutor(MaterialRequestTask.build()
                .setAdItemData(adItemData)
                .setRequestMdTimeout(timeout)
                .setRequestCallback(this));
        return true;
    }

    @Override
    public void onMaterialSuccess(@NonNull ADItemData adItemData) {
        this.adItemData = adItemData;
        thirdReport();
    }

    @Override
    public void onMaterialFailed(@NonNull AdError adError) {
        onFailed(adError);
    }

    /**
     * Reports the ad server's answer of a request.
     */
    public void reportResponseSuccess(List<ADItemData> adItemDataList) {
        ReportUtil.reportAdRequest(adItemDataList, 1, 0, ParserField.MediaSource.VIVO.intValue(), reqId, "", "",
                getReportAdType(), materialType, renderType, 1);
    }

    /**
     * Tells the ad's third party monitors that it was loaded, once.
     */
    public void thirdReport() {
        if (isThirdReport || adItemData == null) {
            return;
        }
        isThirdReport = true;
        ReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.LOADED,
                adParams == null ? "" : adParams.getSourceAppend());
    }

    // endregion

    // region interactive material

    /**
     * Downloads the interactive page of the ad ahead of the show, when it has one.
     */
    public void downloadActiveView() {
        if (adItemData == null || adItemData.getInteractInfo() == null
                || TextUtils.isEmpty(adItemData.getInteractInfo().getInteractUrl())
                || !adItemData.getInteractInfo().isZkUrl) {
            return;
        }
        final String url = adItemData.getInteractInfo().getInteractUrl();
        WorkerThread.runOnExecutor(new SafeRunnable() {
            @Override
            public void safelyRun() {
                ZkActiveRequest request = new ZkActiveRequest(url, new DataLoadListener<ZkActiveRequest.ZkDataLoadResponse>() {
                    @Override
                    public void onDataLoadSucceeded(ZkActiveRequest.ZkDataLoadResponse response) {
                        zkDownLoadSuccess(response);
                    }

                    @Override
                    public void onDataLoadFailed(DataLoadError error) {
                        zkDownLoadFailed(error);
                    }
                });
                try {
                    new AdHttpExecutor(request).doRequest(1);
                } catch (DataLoadError e) {
                    zkDownLoadFailed(e);
                }
            }
        });
    }

    public void zkDownLoadSuccess(ZkActiveRequest.ZkDataLoadResponse response) {
    }

    public void zkDownLoadFailed(DataLoadError e) {
    }

    /**
     * Waits for the style template requested with {@code styleFuture}, no longer than the time left.
     *
     * @param isReward     whether the template is for a reward video
     * @param future       the style request, may be null
     * @param timeout      time the material may take, in milliseconds
     * @param loadStart    when the load began
     * @return the template's info, or null when there is none or it could not be rendered
     */
    public DynamicInfo waitDynamicInfo(boolean isReward, Future future, long timeout, long loadStart) {
        if (future == null || adItemData == null || adItemData.getStyleData() == null) {
            return null;
        }
        long left = timeout - (System.currentTimeMillis() - loadStart);
        try {
            future.get(Math.max(left, 0), TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            return null;
        }
        DynamicInfo info = new DynamicInfo(context, adItemData, isReward);
        if (info.getDynamicView() == null) {
            // the template could not be rendered: the callers use their plain layouts
            info.destroy();
            return null;
        }
        return info;
    }

    public float styleScaleRatio() {
        return 1.0f;
    }

    // endregion

    // region bidding

    @Override
    public int getPrice() {
        if (adItemData == null) {
            return -1;
        }
        return adItemData.getPrice();
    }

    @Override
    public String getPriceLevel() {
        if (adItemData == null) {
            return "";
        }
        return adItemData.getPriceLevel();
    }

    public boolean isBidding() {
        return adItemData != null && adItemData.getBidMode() == 2;
    }

    @Override
    public void sendWinNotification(int price) {
        this.biddingPrice = price;
        reportBiddingResult(adItemData, 1, price, 0);
    }

    @Override
    public void sendLossNotification(int price, int reason) {
        reportBiddingResult(adItemData, 0, price, reason);
    }

    /**
     * A bid ad may only show when the price that won is set and does not pass the ad's own price.
     */
    public boolean checkBidPrice(ADItemData itemData, int price) {
        return itemData != null && price > 0 && price <= itemData.getPrice();
    }

    public void reportBiddingResult(ADItemData itemData, int result, int price, int reason) {
        if (itemData == null || itemData.getBidMode() != 2) {
            return;
        }
        ReportUtil.send("biddingResult", itemData.getAdId(), itemData.getToken(), result, price, reason,
                getReportAdType(), adParams == null ? "" : adParams.getSourceAppend());
    }

    public void notifyAdSuccess() {
        setAdReadyTime(System.currentTimeMillis());
    }

    public void notifyAdFailed(AdError adError) {
        onFailed(adError);
    }

    /**
     * Called when a bid ad is shown with a price that does not allow it.
     */
    public abstract void callbackBidPriceError();

    // endregion

    public void setExtendCallback(IExtendCallback callback) {
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPuuid(String puuid) {
        this.puuid = puuid;
    }

    public void setAdReadyTime(long adReadyTime) {
        this.adReadyTime = adReadyTime;
    }

    public int getOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }

    public int getScreenWidth() {
        return DeviceInfo.getScreenWidth(context);
    }

    public void destroy() {
    }

    /**
     * Ad type sent to the ad server (3 banner, 4 interstitial, 5 native, 9 reward video ...).
     */
    public abstract int getAdType();

    /**
     * Ad type named in the reports.
     */
    public abstract String getReportAdType();
}
