/*
 * Waits for results from every configured ad source of one request, then chooses the source to
 * show. initResult first marks every source as failed. onAdLoad overwrites that source's entry and
 * stores the bean, and when the expected count reaches zero it runs the task. The run first draws
 * the expected winner from configuration alone. It then picks the actual winner from the
 * responses: vivo's show order first, otherwise a weighted draw among the best-priority successes,
 * otherwise the first response. The report goes to onReport, and the winner or the error goes to
 * onAdReady or onFailed.
 */
package com.vivo.mobilead.unified.base;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.text.TextUtils;
import android.util.SparseArray;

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
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class FilterTask extends SafeRunnable implements IExtendCallback {

    /**
     * Cleared on the first run, so later responses and runs are ignored.
     */
    private volatile boolean isIdle = true;
    private List<ResponseBean> marks = new ArrayList<>(3);
    /**
     * Default error, also written into the placeholder results by initResult. The last failure
     * received replaces it.
     */
    private String errorMsg = StringDecoder.decode(new byte[]{}, 77);
    private int errorCode = 402115;
    private HashMap<Integer, PositionUnit> gatherPositionUnits;
    private SparseArray<String> responseResults;
    private AtomicInteger requestCounter;
    /**
     * Source order taken from the vivo response; null until vivo answers.
     */
    private int[] showPrioritys;
    private UnionReportData reportData;
    private FilterCallback filterCallback;

    public FilterTask(@NonNull HashMap<Integer, PositionUnit> gatherPositionUnits,
                      String reqId, String posId) {
        this.gatherPositionUnits = gatherPositionUnits;
        this.responseResults = new SparseArray<>();
        this.requestCounter = new AtomicInteger(gatherPositionUnits.size());
        this.reportData = initReport(reqId, posId);
        // Runs after errorMsg has its initial value, so every placeholder carries the default
        // error.
        initResult(gatherPositionUnits);
    }

    private int getAcWinSdk() {
        // With no responses, reportData.acWinSdk is returned unchanged.
        if (marks.size() > 0) {
            //优先按vivo下发的展示顺序 没有则按权重
            int match = -1;
            // Walks showPrioritys in order and stops at the first entry that a successful response
            // matches. Example: priorities [3, 1] with successes from 1 and 3 pick 3.
            if (showPrioritys != null && showPrioritys.length > 0) {
                for (int showPriority : showPrioritys) {
                    for (ResponseBean responseBean : marks) {
                        if (responseBean.isSuccess() && responseBean.getMediaSource() == showPriority) {
                            match = responseBean.getMediaSource();
                            break;
                        }
                    }
                    if (match != -1) {
                        break;
                    }
                }
            }
            if (match != -1) {
                reportData.acWinSdk = match;
            } else {
                reportData.acWinSdk = getSuccessWinSdk(marks);
                if (reportData.acWinSdk == -1) {
                    reportData.acWinSdk = marks.get(0).getMediaSource();
                }
            }
        }
        return reportData.acWinSdk;
    }

    private int getSuccessWinSdk(List<ResponseBean> data) {
        if (data != null && data.size() > 0) {
            int min = Integer.MAX_VALUE;
            List<PositionUnit> filterData = new ArrayList<>();
            for (ResponseBean bean : data) {
                PositionUnit unit = gatherPositionUnits.get(bean.getMediaSource());
                // Responses whose source has no PositionUnit are dropped along with failures. The
                // lowest priority value among the rest is the best.
                if (!bean.isSuccess() || unit == null) {
                    continue;
                }
                filterData.add(unit);
                if (min > unit.priority) {
                    min = unit.priority;
                }
            }
            if (filterData.size() > 0) {
                float sum = 0;
                List<PositionUnit> minData = new ArrayList<>();
                for (PositionUnit item : filterData) {
                    if (item.priority == min) {
                        sum += item.showFactor;
                        minData.add(item);
                    }
                }
                // A single best candidate wins outright; otherwise showFactor weights a draw.
                if (minData.size() == 1) {
                    return minData.get(0).sourceType;
                } else {
                    //随机权重
                    int random = new Random().nextInt((int) (sum * 100));
                    int cFactor = 0;
                    for (PositionUnit unit : minData) {
                        cFactor += unit.showFactor * 100;
                        if (random <= cFactor) {
                            return unit.sourceType;
                        }
                    }
                }
            }
        }
        return -1;
    }

    private UnionReportData initReport(String reqId, String posId) {
        UnionReportData reportData = new UnionReportData();
        reportData.reqId = reqId;
        reportData.posId = posId;
        return reportData;
    }

    /**
     * Every configured source starts as failed with the default error, so a source that never
     * answers still appears in the result.
     */
    private void initResult(HashMap<Integer, PositionUnit> serverLevels) {
        Set<Map.Entry<Integer, PositionUnit>> entrySet = serverLevels.entrySet();
        for (Map.Entry<Integer, PositionUnit> entry : entrySet) {
            responseResults.put(entry.getKey(), entry.getKey() + ByteStringDecoder.decode(new byte[]{}, 154) + ParserField.RequestStatus.FAILED + ByteStringDecoder.decode(new byte[]{}, 28) + errorMsg);
        }
    }

    /**
     * Expected winner from configuration only, ignoring responses. The lowest priority wins, ties
     * go to a showFactor-weighted draw, and the result is stored as winSdk.
     */
    private void initWinSdk() {
        int min = 10000000;
        Set<Map.Entry<Integer, PositionUnit>> entrySet = gatherPositionUnits.entrySet();
        for (Map.Entry<Integer, PositionUnit> entry : entrySet) {
            PositionUnit value = entry.getValue();
            if (min > value.priority) {
                min = value.priority;
            }
        }
        float sum = 0;
        List<PositionUnit> data = new ArrayList<>();
        for (Map.Entry<Integer, PositionUnit> entry : entrySet) {
            PositionUnit value = entry.getValue();
            if (value.priority == min) {
                sum += value.showFactor;
                data.add(value);
            }
        }
        int wSdk = -1;
        if (data.size() == 1) {
            wSdk = data.get(0).sourceType;
        } else {
            // Tied units with zero total weight get no draw, so winSdk stays -1.
            if (sum > 0) {
                //随机权重
                int random = new Random().nextInt((int) (sum * 100));
                int cFactor = 0;
                for (PositionUnit unit : data) {
                    cFactor += unit.showFactor * 100;
                    if (random <= cFactor) {
                        wSdk = unit.sourceType;
                        break;
                    }
                }
            }
        }
        reportData.winSdk = wSdk;
    }

    @Override
    public void onAdLoad(ResponseBean responseBean) {
        if (isIdle) {
            String result;
            if (responseBean.getMediaSource().intValue() == ParserField.MediaSource.VIVO.intValue()) {
                // Each vivo response replaces the stored show order and supplies the token and ad
                // id. An empty token keeps the earlier one.
                showPrioritys = responseBean.getShowPriority();
                if (!TextUtils.isEmpty(responseBean.getToken())) {
                    reportData.token = responseBean.getToken();
                }
                reportData.adId = responseBean.getId();
            }
            if (responseBean.isSuccess()) {
                result = responseBean.getMediaSource() + StringDecoder.decode(new byte[]{}, 148) + ParserField.RequestStatus.SUCCESS + ByteStringDecoder.decode(new byte[]{}, 27);
            } else {
                // The last failure to arrive becomes the stored error.
                errorMsg = responseBean.getError();
                errorCode = responseBean.getCode();
                result = responseBean.getMediaSource() + StringDecoder.decode(new byte[]{}, 223) + ParserField.RequestStatus.FAILED + ByteStringDecoder.decode(new byte[]{}, 243) + responseBean.getError();
            }
            if (TextUtils.isEmpty(reportData.linkErrCode)) {
                reportData.linkErrCode = responseBean.getCode() + "";
            } else {
                reportData.linkErrCode = reportData.linkErrCode + ByteStringDecoder.decode(new byte[]{}, 53) + responseBean.getCode();
            }
            // Overwrites this source's placeholder from initResult.
            responseResults.put(responseBean.getMediaSource(), result);
            marks.add(responseBean);
            // No early finish here: every expected response must arrive, or run must be called
            // elsewhere.
            if (requestCounter.decrementAndGet() == 0) {
                // Taken off WorkerThread's queue before running inline.
                WorkerThread.removeCallbacks(this);
                run();
            }
        }
    }

    @Override
    public void safelyRun() {
        if (isIdle) {
            isIdle = false;

            // The expected winner is drawn at run time, before the actual one.
            initWinSdk();
            int acWinSdk = getAcWinSdk();
            StringBuilder sb = new StringBuilder();
            // Results are joined in ascending source order. replaceFirst then removes the first
            // regex match of the decoded text.
            for (int i = 0; i < responseResults.size(); i++) {
                sb.append(StringDecoder.decode(new byte[]{}, 170)).append(responseResults.valueAt(i));
            }
            reportData.result = sb.toString().replaceFirst(StringDecoder.decode(new byte[]{}, 147), "");
            // On -1, both callbacks are called on the current thread. The paths below instead hand
            // the outcome to runOnUIThread.
            if (acWinSdk == -1) {
                if (filterCallback != null) {
                    filterCallback.onReport(reportData);
                    filterCallback.onFailed(errorCode, errorMsg);
                }
            } else {
                reportData.source = acWinSdk + "";
                if (filterCallback != null) {
                    for (final ResponseBean responseBean : marks) {
                        // Finds the winner's bean. A fallback winner that failed is reported with
                        // acWinSdk -1 and then onFailed.
                        if (responseBean.getMediaSource() == acWinSdk) {
                            if (responseBean.isSuccess()) {
                                filterCallback.onReport(reportData);
                                MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                                    @Override
                                    public void safelyRun() {
                                        filterCallback.onAdReady(acWinSdk);
                                    }
                                });
                            } else {
                                reportData.acWinSdk = -1;
                                filterCallback.onReport(reportData);
                                MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                                    @Override
                                    public void safelyRun() {
                                        filterCallback.onFailed(errorCode, errorMsg);
                                    }
                                });
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    public void setCallback(FilterCallback callback) {
        this.filterCallback = callback;
    }

    public void setRequestCount(int count) {
        this.requestCounter = new AtomicInteger(count);
    }
}
