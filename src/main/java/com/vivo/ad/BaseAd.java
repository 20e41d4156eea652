package com.vivo.ad;

import android.content.Context;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.listener.IExtendCallback;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.RequestTask;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.RequestCallback;
import com.vivo.mobilead.util.MD5Util;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.WorkerThread;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A native ad request of a position: sends the request (with the other networks' bid tokens when
 * they bid together) and hands the answer to fetchADSuccess or fetchADFailure.
 */
public abstract class BaseAd implements RequestCallback {
    public final Context mContext;
    public final String mPosID;
    public final int adCount;
    public String reqId;
    public long adReadyTime;
    public IExtendCallback extendCallback;

    public BaseAd(Context context, NativeAdParams params) {
        this.mContext = context;
        this.mPosID = params == null ? "" : params.getPositionId();
        this.adCount = params == null ? 1 : params.getAdCount();
        this.reqId = MD5Util.createReqId();
    }

    public abstract String getReportAdType();

    public abstract int getAdType();

    public int getRenderType() {
        return 1;
    }

    /** Requests the ads; tokens maps each bidding network's id to its token. */
    public void fetchAd(int materialType, HashMap<Integer, String> tokens) {
        Map<String, String> sdkTokens = null;
        if (tokens != null && !tokens.isEmpty()) {
            sdkTokens = new HashMap<>();
            for (Map.Entry<Integer, String> e : tokens.entrySet()) {
                sdkTokens.put(String.valueOf(e.getKey()), e.getValue());
            }
        }
        WorkerThread.runOnWorkerThread(RequestTask.build()
                .setPosId(mPosID)
                .setAdType(getAdType())
                .setMaterialType(materialType)
                .setRenderType(getRenderType())
                .setSdkTokens(sdkTokens)
                .setPkgName(mContext == null ? "" : mContext.getPackageName())
                .setRequestId(reqId)
                .setRequestTimeout(10000)
                .setUiThreadCallback(true)
                .setRequestCallback(this));
    }

    @Override
    public void onSuccess(@NonNull List<ADItemData> adItemDataList, long costTime) {
        fetchADSuccess(adItemDataList);
    }

    @Override
    public void onFailed(@NonNull AdError adError) {
        fetchADFailure(adError);
    }

    public void fetchADSuccess(List<ADItemData> ads) {
    }

    public void fetchADFailure(AdError adError) {
    }

    public void reportAdRequestFailed(AdError adError, int requestType, int resultType, boolean union) {
        ReportUtil.reportThirdAdResponse(mPosID, reqId, getReportAdType(), adError.getToken(), requestType, 1, resultType,
                adError.getErrorCode(), adError.getErrorMsg(), ParserField.MediaSource.VIVO, union);
    }

    /** Reports the ads the server answered with, each as a vivo answer to this request. */
    public void reportRequestSuccess(List<ADItemData> ads, boolean union) {
        for (ADItemData ad : ads) {
            ReportUtil.reportThirdAdResponse(mPosID, reqId, getReportAdType(), ad.getToken(), 1, 0, 1,
                    0, "", ParserField.MediaSource.VIVO, union);
        }
    }

    public void setAdReadyTime(long adReadyTime) {
        this.adReadyTime = adReadyTime;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public void setExtendCallback(IExtendCallback extendCallback) {
        this.extendCallback = extendCallback;
    }
}
