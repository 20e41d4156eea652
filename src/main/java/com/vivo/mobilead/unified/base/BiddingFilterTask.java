/*
 * Collects load results from several bidding sources for one request and picks one winner. Each
 * result arrives through onAdLoad, which records a result text, the error chain and the bean. The
 * task runs once: when every expected response is in, when a success comes from a top-ranked
 * source, or when run is called elsewhere. The run picks the successful source with the lowest
 * bidding index, fills the report, calls onReport and passes onAdReady or onFailed to
 * runOnUIThread.
 */
package com.vivo.mobilead.unified.base;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.vivo.ad.model.PositionUnit;
import com.vivo.mobilead.listener.IExtendCallback;
import com.vivo.mobilead.model.UnionReportData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.ResponseBean;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class BiddingFilterTask extends SafeRunnable implements IExtendCallback {

    /**
     * Cleared on the first run; after that, onAdLoad and safelyRun do nothing.
     */
    private volatile boolean isIdle = true;
    private final ArrayList<ResponseBean> mResponseBeans = new ArrayList<>();
    private String errorMsg = ByteStringDecoder.decode(new byte[]{}, 152);
    /**
     * Overwritten by each failing response. These defaults reach onFailed only if no failure was
     * recorded.
     */
    private int errorCode = 402115;
    /**
     * Only its size is read, to seed the expected response count.
     */
    private final HashMap<Integer, PositionUnit> gatherPositionUnits;
    private final SparseArray<String> responseResults;
    private AtomicInteger requestCounter;
    private final UnionReportData reportData;
    private FilterCallback filterCallback;

    /**
     * Bidding index per media source, with 0 as top rank. SparseIntArray returns 0 for a source
     * that was never set, so such a source also counts as top rank.
     */
    private final SparseIntArray mAdIndies = new SparseIntArray();

    public BiddingFilterTask(@NonNull HashMap<Integer, PositionUnit> gatherPositionUnits,
                             String reqId, String posId) {
        this.gatherPositionUnits = gatherPositionUnits;
        this.responseResults = new SparseArray<>();
        this.requestCounter = new AtomicInteger(gatherPositionUnits.size());
        this.reportData = new UnionReportData(posId, reqId);
    }

    /**
     * 在所有成功的响应中寻找竞价排序最靠前的来源，排序为0的直接返回
     */
    private int getWinAndSuccessSource() {
        // Failed beans are skipped. Among successes, the lowest index wins, ties keep the earliest
        // arrival, and -1 means none succeeded. Example: A with index 2 arrives, then B with index
        // 1; A is held first, then B replaces it because 1 < 2.
        int minCount = Integer.MAX_VALUE;
        int winIndex = -1;
        if (mResponseBeans.size() > 0) {
            for (ResponseBean responseBean : mResponseBeans) {
                if (responseBean.isSuccess()) {
                    int key = responseBean.getMediaSource();
                    if (winIndex == -1) {
                        winIndex = key;
                    }
                    int length = mAdIndies.get(key);
                    if (length < minCount) {
                        minCount = length;
                        winIndex = key;
                    }
                    if (length == 0) {
                        return key;
                    }
                }
            }
        }
        return winIndex;
    }

    @Override
    public void onAdLoad(ResponseBean responseBean) {
        if (isIdle) {
            String result;
            // Only the vivo response sets the report's token and ad id, and an empty token keeps
            // an earlier one.
            if (responseBean.getMediaSource().intValue() == ParserField.MediaSource.VIVO.intValue()) {
                if (!TextUtils.isEmpty(responseBean.getToken())) {
                    reportData.token = responseBean.getToken();
                }
                reportData.adId = responseBean.getId();
            }
            if (responseBean.isSuccess()) {
                result = responseBean.getMediaSource() + StringDecoder.decode(new byte[]{-30}, 216) + ParserField.RequestStatus.SUCCESS + StringDecoder.decode(new byte[]{74, 106}, 112);
            } else {
                errorMsg = responseBean.getError();
                errorCode = responseBean.getCode();
                result = responseBean.getMediaSource() + ByteStringDecoder.decode(new byte[]{}, 74) + ParserField.RequestStatus.FAILED + StringDecoder.decode(new byte[]{-107}, 175) + responseBean.getError();
            }
            // linkErrCode gathers the code of every response in arrival order, joined by a decoded
            // separator.
            if (TextUtils.isEmpty(reportData.linkErrCode)) {
                reportData.linkErrCode = responseBean.getCode() + "";
            } else {
                reportData.linkErrCode = reportData.linkErrCode + ByteStringDecoder.decode(new byte[]{}, 92) + responseBean.getCode();
            }
            responseResults.put(responseBean.getMediaSource(), result);
            mResponseBeans.add(responseBean);
            // A success from a top-ranked source ends the wait, since no later response can
            // outrank it.
            if (requestCounter.decrementAndGet() == 0 ||
                    (mAdIndies.get(responseBean.getMediaSource()) == 0 && responseBean.isSuccess())) {
                // The task is taken off WorkerThread's queue before it runs inline. isIdle stops a
                // second delivery.
                WorkerThread.removeCallbacks(this);
                run();
            }
        }
    }

    @Override
    public void safelyRun() {
        if (isIdle) {
            isIdle = false;

            int winSource = -1;
            if (mResponseBeans.size() > 0) {
                winSource = getWinAndSuccessSource();
            }
            StringBuilder sb = new StringBuilder();
            // SparseArray iterates by ascending key, so results are listed by media source, not by
            // arrival.
            for (int i = 0; i < responseResults.size(); i++) {
                sb.append(ByteStringDecoder.decode(new byte[]{}, 210)).append(responseResults.valueAt(i));
            }
            // replaceFirst reads its first argument as a regular expression and removes only the
            // first match.
            reportData.result = sb.toString().replaceFirst(ByteStringDecoder.decode(new byte[]{}, 183), "");
            // No success: acWinSdk is reported as -1 and the last stored error goes to onFailed.
            // With no callback, nothing is reported at all.
            if (winSource == -1) {
                if (filterCallback != null) {
                    reportData.acWinSdk = -1;
                    filterCallback.onReport(reportData);
                    MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (filterCallback != null) {
                                filterCallback.onFailed(errorCode, errorMsg);
                            }
                        }
                    });
                }
            } else {
                if (filterCallback != null) {
                    reportData.acWinSdk = winSource;
                    reportData.source = winSource + "";
                    filterCallback.onReport(reportData);
                    // winSource is reassigned above, so it is copied to an effectively final local
                    // for the posted runnable.
                    int acWinSdk = winSource;
                    MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (filterCallback != null) {
                                filterCallback.onAdReady(acWinSdk);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Index 0 also records the source as winSdk in the report. Set indices before responses
     * arrive, because onAdLoad reads them.
     */
    public void setBiddingSourceIndex(int biddingSource, int index) {
        mAdIndies.put(biddingSource, index);
        if (index == 0) {
            reportData.winSdk = biddingSource;
        }
    }

    public void setCallback(FilterCallback callback) {
        this.filterCallback = callback;
    }

    /**
     * Replaces the counter outright, so decrements made before this call are lost.
     */
    public void setRequestCount(int count) {
        this.requestCounter = new AtomicInteger(count);
    }
}
