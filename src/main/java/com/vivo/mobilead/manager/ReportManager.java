/*
 * Sends ad-event reports over HTTP on a private thread pool and retries the ones that fail, using
 * records kept in the database. sendRequest hands a ReportData to the pool, where
 * sendReportRequest runs. It drops the record when it has no URL or there is no network. Otherwise
 * it appends the retry count and, for first-party reports, the common device and app parameters,
 * fills in placeholders, encrypts the URL and sends it. Records that were sent, or that had
 * reached five retries, are deleted; other records go through retrySendRequest, and
 * beginToRetryReporter later reloads unsent records from the database. Encryption failures are
 * reported separately through sendCipherFailure.
 */
package com.vivo.mobilead.manager;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.ic.SystemUtils;
import com.vivo.mobad.BuildConfig;
import com.vivo.mobilead.db.DBManager;
import com.vivo.mobilead.db.ReportData;
import com.vivo.mobilead.installtoast.InstallToastHelper;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.net.HttpUtils;
import com.vivo.mobilead.net.ReporterUrlConnection;
import com.vivo.mobilead.receiver.ReporterNetChangerReceiver;
import com.vivo.mobilead.sp.CrashSpManager;
import com.vivo.mobilead.util.CommonParamUtils;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.NetUtils;
import com.vivo.mobilead.util.PrivacyHelper;
import com.vivo.mobilead.util.SecBoxCipherHelper;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.VivoCipher;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.secboxsdk.SecBoxCipherException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Process-wide singleton reached through getInstance. Its mutable fields are plain fields, and
 * only the database retry scan is serialized, through RETRY_LOCK.
 */
public class ReportManager {

    /**
     * Log tag, decoded once when the class is initialized.
     */
    public static final String TAG = StringDecoder.decode(new byte[]{}, 10);
    /**
     * Zero-length array used only as a monitor, so that two retry scans of the database cannot
     * interleave.
     */
    private static final byte[] RETRY_LOCK = new byte[0];

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Clamps one less than the CPU count into the range 2 to 4: 8 cores give min(7,4)=4, and 2
     * cores give min(1,4)=1, raised to 2.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    /**
     * With the unbounded queue passed in the constructor, ThreadPoolExecutor only adds threads
     * above the core size when the queue refuses a task, which a LinkedBlockingQueue without a
     * capacity does not do.
     */
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    /**
     * Idle time after which a pool thread exits; it also applies to core threads because of
     * allowCoreThreadTimeOut.
     */
    private static final int KEEP_ALIVE_SECONDS = 30;


    /**
     * Non-null only between registerReporterNetworkChangeListener and
     * unRegisterReporterNetworkChangeListener; the null check prevents a second registration.
     */
    private ReporterNetChangerReceiver mReporterNetChangerReceiver;
    /**
     * Names each pool thread with a decoded prefix followed by a per-factory counter.
     */
    private ThreadFactory mThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            // getAndIncrement starts at 1, so the first thread gets suffix 1, the next gets 2, and
            // so on.
            return new Thread(runnable, StringDecoder.decode(new byte[]{}, 229) + mCount.getAndIncrement());
        }
    };
    private Executor mThreadPoolExecutor;

    /**
     * Set to true when a retry batch is dispatched; while it is true, beginToRetryReporter returns
     * at once.
     */
    private Boolean mRetryReport = false;


    /**
     * Private so that only the holder class creates the instance.
     */
    private ReportManager() {
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE,
                KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), mThreadFactory);
        // Lets the pool shrink to zero threads after 30 idle seconds instead of keeping core
        // threads alive.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        mThreadPoolExecutor = threadPoolExecutor;
    }

    /**
     * The JVM initializes this holder once, on the first getInstance call, which is when INSTANCE
     * is built.
     */
    public static class ReportManagerHolder {

        private static final ReportManager INSTANCE = new ReportManager();

        private ReportManagerHolder() {}
    }

    public static ReportManager getInstance() {
        return ReportManagerHolder.INSTANCE;
    }


    /**
     * Asynchronous: it returns before the request runs. A rejection from execute is caught and
     * logged, and the record is then not sent in this pass. A null record is ignored later in
     * sendReportRequest.
     */
    public void sendRequest(final ReportData reportData) {
        try {
            mThreadPoolExecutor.execute(new SafeRunnable() {

                @Override
                public void safelyRun() {
                    sendReportRequest(reportData);
                }
            });
        } catch (Exception e) {
            VADLog.e(ByteStringDecoder.decode(new byte[]{}, 62),
                    ByteStringDecoder.decode(new byte[]{}, 90) + e.getMessage());
        }
    }

    /**
     * Builds the error code only for SecBoxCipherException and uses an empty string otherwise.
     * Messages are cut to 108 characters, so a 200-character message keeps characters 0 to 107. A
     * null or empty message becomes an empty string.
     */
    public void sendCipherFailure(Throwable e) {
        if (e == null) {
            return;
        }
        String errorCode = e instanceof SecBoxCipherException ? "" + ((SecBoxCipherException) e).getErrorCode() : "";
        String message = e.getMessage();
        // 错误信息最多保留108个字符
        String errorMsg = !TextUtils.isEmpty(message)
                ? message.length() > 108 ? message.substring(0, 108) : message : "";
        // Uses the context held by VivoAdHelper, which may be null; the overload checks for that.
        getInstance().sendCipherFailure(VivoAdHelper.from().getContext(), errorCode, errorMsg);
    }

    /**
     * Builds a diagnostics URL from fixed values and device and cipher details, then sends it once
     * on the pool. Nothing is stored in the database and nothing is retried, and exceptions while
     * building or sending are swallowed.
     */
    public void sendCipherFailure(Context context, String errorCode, String errorMsg) {
        try {
            mThreadPoolExecutor.execute(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    String url = ByteStringDecoder.decode(new byte[]{}, 179);
                    try {
                        url = appendQueryParam(url, ByteStringDecoder.decode(new byte[]{}, 121),
                                ByteStringDecoder.decode(new byte[]{}, 100));
                        url = appendQueryParam(url, StringDecoder.decode(new byte[]{}, 26), String.valueOf(errorCode));
                        url = appendQueryParam(url, ByteStringDecoder.decode(new byte[]{}, 231), String.valueOf(errorMsg));
                        url = appendQueryParam(url, ByteStringDecoder.decode(new byte[]{}, 46), SystemUtils.getProductName());
                        // CommonParamUtils needs a context, so the system-version parameter is
                        // left out when none is available.
                        if (context != null) {
                            url = appendQueryParam(url, StringDecoder.decode(new byte[]{}, 125),
                                    CommonParamUtils.getInstance(context).getSysVersion());
                        }
                        url = appendQueryParam(url, StringDecoder.decode(new byte[]{}, 34),
                                Uri.encode(String.valueOf(Build.VERSION.SDK_INT)));
                        // The same fixed numbers 6110 and 3 are appended by sendReportRequest and
                        // bigDataCommonParams.
                        url = appendQueryParam(url, ByteStringDecoder.decode(new byte[]{}, 112), String.valueOf(6110));
                        url = appendQueryParam(url, ByteStringDecoder.decode(new byte[]{}, 72), String.valueOf(3));
                        url = appendQueryParam(url, ByteStringDecoder.decode(new byte[]{}, 231),
                                String.valueOf(VivoCipher.getInstance().getSdkVersion()));
                        url = appendQueryParam(url, StringDecoder.decode(new byte[]{}, 244),
                                String.valueOf(VivoCipher.getInstance().getSdkVersionName()));
                        // so的hash
                        url = appendQueryParam(url, ByteStringDecoder.decode(new byte[]{}, 35),
                                String.valueOf(SecBoxCipherHelper.getSoHash()));
                        url = appendQueryParam(url, StringDecoder.decode(new byte[]{}, 239),
                                String.valueOf(SecBoxCipherHelper.getSoLength()));
                        url = appendQueryParam(url, ByteStringDecoder.decode(new byte[]{}, 253),
                                ByteStringDecoder.decode(new byte[]{}, 90));
                        url = appendQueryParam(url, StringDecoder.decode(new byte[]{}, 230),
                                String.valueOf(DeviceInfo.PackageUtil.getVerCode()));
                        url = appendQueryParam(url, ByteStringDecoder.decode(new byte[]{}, 160),
                                String.valueOf(DeviceInfo.getPkgName()));
                        // The boolean result is ignored; a failed diagnostics report is simply
                        // lost.
                        new ReporterUrlConnection().doRequestReport(url);
                    } catch (Exception e) {

                    }
                }
            });
        } catch (Exception e) {
            VADLog.e(StringDecoder.decode(new byte[]{}, 42), StringDecoder.decode(new byte[]{}, 137) + e.getMessage());
        }
    }

    /**
     * Entry point for re-sending records left in the database. It checks the flag first and makes
     * no network or database work once a batch has been dispatched.
     */
    public void beginToRetryReporter() {
        if (mRetryReport) {
            return;
        }

        // 加一个网络判断，如果有context，并且网络不通就不要处理
        if (VivoAdHelper.from().getContext() != null && PrivacyHelper.from().getVivoConnectType() == 0) {
            // Reached when a context exists and the connection type is 0. It waits for a network
            // change instead of reading the database. When there is no context, this check is
            // skipped and the scan runs.
            VADLog.w(StringDecoder.decode(new byte[]{}, 135), StringDecoder.decode(new byte[]{}, 155));
            registerReporterNetworkChangeListener();
        } else {
            // The scan runs on the worker thread after 10 * 1000L = 10000 ms, not on the caller's
            // thread.
            WorkerThread.runOnWorkerThread(new SafeRunnable() {

                @Override
                public void safelyRun() {
                    // Holding the lock across the read and the flag update keeps two delayed scans
                    // from both dispatching the same records.
                    synchronized (RETRY_LOCK) {
                        List<ReportData> reportDatas = DBManager.getInstance().getUnSuccReporterRequests();
                        if (reportDatas != null && reportDatas.size() > 0) {
                            VADLog.w(ByteStringDecoder.decode(new byte[]{}, 73),
                                    StringDecoder.decode(new byte[]{}, 70) + reportDatas.size());
                            // Checked again inside the lock because another scan may have set the
                            // flag while this one waited to enter.
                            if (mRetryReport) {
                                VADLog.d(StringDecoder.decode(new byte[]{}, 5), StringDecoder.decode(new byte[]{}, 122));
                                return;
                            }
                            mRetryReport = true;

                            // Reports the full count and every record, including records beyond
                            // the 100 sent below.
                            reportDbExceptionCount(reportDatas.size(), reportDatas);

                            //避免重试的过多
                            int minSize = Math.min(reportDatas.size(), 100);
                            // With 250 stored records, only the first 100 are sent in this batch
                            // and the other 150 stay in the database.
                            for (int i = 0; i < minSize; i++) {
                                ReportData reportData = reportDatas.get(i);
                                // Each record keeps its stored retry count, so sendReportRequest
                                // appends that count and decides deletion from it.
                                sendRequest(reportData);
                            }
                        } else {
                            VADLog.i(StringDecoder.decode(new byte[]{}, 178), StringDecoder.decode(new byte[]{}, 118));
                        }
                    }
                }
            }, 10 * 1000L);

        }
    }

    /**
     * Registers for a decoded broadcast action. On API 26 and higher it uses the registerReceiver
     * overload that takes flags, with RECEIVER_EXPORTED.
     */
    private void registerReporterNetworkChangeListener() {
        if (mReporterNetChangerReceiver == null) {
            mReporterNetChangerReceiver = new ReporterNetChangerReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ByteStringDecoder.decode(new byte[]{}, 147));
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    VivoAdHelper.from().getContext().registerReceiver(mReporterNetChangerReceiver, filter,
                            Context.RECEIVER_EXPORTED);
                } else {
                    VivoAdHelper.from().getContext().registerReceiver(mReporterNetChangerReceiver, filter);
                }
            } catch (Exception e) {
                // The field stays set even when registration throws, so later calls do not try to
                // register again until it is cleared.
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears the field even when unregisterReceiver throws, for example for a receiver that is not
     * registered, so a later registration can run.
     */
    public void unRegisterReporterNetworkChangeListener() {
        if (mReporterNetChangerReceiver != null) {
            try {
                VivoAdHelper.from().getContext().unregisterReceiver(mReporterNetChangerReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mReporterNetChangerReceiver = null;
        }
    }

    /**
     * Leaves the URL unchanged when it already contains one decoded token. Otherwise it appends a
     * decoded key and the retry count, using one of two decoded separators depending on whether a
     * second token is present, the same pattern appendQueryParam follows. Each send starts from
     * the stored URL, so the count is added once per attempt.
     */
    private String appendRequestTimes(String url, int retryTime) {
        String newUrl = url;
        if (!url.contains(ByteStringDecoder.decode(new byte[]{}, 11))) {
            if (url.contains(StringDecoder.decode(new byte[]{}, 179))) {
                newUrl = newUrl + StringDecoder.decode(new byte[]{}, 56) + ByteStringDecoder.decode(new byte[]{}, 211)
                        + StringDecoder.decode(new byte[]{}, 119) + retryTime;
            } else {
                newUrl = newUrl + ByteStringDecoder.decode(new byte[]{}, 153) + ByteStringDecoder.decode(new byte[]{}, 109)
                        + ByteStringDecoder.decode(new byte[]{}, 209) + retryTime;
            }
        }

        return newUrl;
    }

    /**
     * Only the value is encoded, through HttpUtils.paramsEncode, and the key is appended as given.
     * The separator depends on whether the URL already contains a decoded token. Appending the
     * same key twice adds it twice, and a null url throws NullPointerException at contains.
     */
    public static String appendQueryParam(String url, String key, String value) {
        String newUrl = url;
        if (url.contains(ByteStringDecoder.decode(new byte[]{}, 128))) {
            newUrl = newUrl + ByteStringDecoder.decode(new byte[]{}, 207) + key
                    + ByteStringDecoder.decode(new byte[]{}, 233) + HttpUtils.paramsEncode(value);
        } else {
            newUrl = newUrl + ByteStringDecoder.decode(new byte[]{}, 146) + key
                    + ByteStringDecoder.decode(new byte[]{}, 117) + HttpUtils.paramsEncode(value);
        }
        return newUrl;
    }

    /**
     * Logs each stored record and collects its getCfrom value, then joins the values with a
     * decoded separator placed only between elements: [a, b, c] gives a, sep, b, sep, c. A null
     * value is appended as the text null by StringBuilder.
     */
    private void reportDbExceptionCount(int size, List<ReportData> reportDatas) {
        List<String> detailsIds = new ArrayList<>();
        for (ReportData reportData : reportDatas) {
            VADLog.e(StringDecoder.decode(new byte[]{}, 214),
                    ByteStringDecoder.decode(new byte[]{}, 170) + reportData.toString());
            String detailsId = reportData.getCfrom();
            VADLog.e(StringDecoder.decode(new byte[]{}, 255), ByteStringDecoder.decode(new byte[]{}, 111) + detailsId);
            detailsIds.add(detailsId);
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < detailsIds.size(); i++) {
            if (i < detailsIds.size() && i > 0) {
                stringBuilder.append(StringDecoder.decode(new byte[]{}, 47));
            }
            stringBuilder.append(detailsIds.get(i));
        }
        Map<String, String> exceptionMap = new HashMap<>();
        exceptionMap.put(ByteStringDecoder.decode(new byte[]{}, 116), StringDecoder.decode(new byte[]{}, 95));
        exceptionMap.put(StringDecoder.decode(new byte[]{}, 98), String.valueOf(size));
        exceptionMap.put(StringDecoder.decode(new byte[]{}, 27), stringBuilder.toString());
        // The summary is itself a ReportData built from three map entries (a fixed value, the
        // count and the joined ids), and it goes through the normal sendRequest pipeline.
        ReportData reportData = new ReportData(
                ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 149), exceptionMap),
                StringDecoder.decode(new byte[]{}, 59));
        ReportManager.getInstance().sendRequest(reportData);
    }

    /**
     * When the URL contains a decoded marker, it replaces every occurrence of a decoded
     * placeholder with the IP from PrivacyHelper. String.replace changes all matches, not just the
     * first.
     */
    public static String  defineReplace(String url, long currentTimeMillis) {
        String newUrl = url;
        if (url.contains(ByteStringDecoder.decode(new byte[]{}, 13))) {
            newUrl = newUrl.replace(StringDecoder.decode(new byte[]{}, 169), PrivacyHelper.from().getVivoIp());
        }

        return newUrl;

    }

    /**
     * Appends nearly the same parameters as the first-party block in sendReportRequest. Here OAID
     * and VAID come from FPSetting rather than PrivacyHelper, and the creation time, pid and
     * top-activity fields are not added. If an append throws, the URL built so far is returned.
     */
    public String bigDataCommonParams(ReportData reportData, String url) {
        String urlNew = url;
        if (!TextUtils.isEmpty(reportData.getAdCoop())) {
            urlNew = appendQueryParam(urlNew, ByteStringDecoder.decode(new byte[]{}, 58), reportData.getAdCoop());
        }
        if (!TextUtils.isEmpty(reportData.getResultDetails())) {
            urlNew = appendQueryParam(urlNew, StringDecoder.decode(new byte[]{}, 7), reportData.getResultDetails());
        }
        try {
            urlNew = appendQueryParam(urlNew, StringDecoder.decode(new byte[]{}, 168), String.valueOf(reportData.getReqID()));
            urlNew = appendQueryParam(urlNew, ByteStringDecoder.decode(new byte[]{}, 219), String.valueOf(reportData.getPosID()));
            urlNew = appendQueryParam(urlNew, ByteStringDecoder.decode(new byte[]{}, 159), SystemUtils.getProductName());
            urlNew = appendQueryParam(urlNew, ByteStringDecoder.decode(new byte[]{}, 0), String.valueOf(System.currentTimeMillis()));
            urlNew = appendQueryParam(urlNew, StringDecoder.decode(new byte[]{}, 210),
                    String.valueOf(PrivacyHelper.from().getVivoConnectType()));
            urlNew = appendQueryParam(urlNew, StringDecoder.decode(new byte[]{}, 148),
                    String.valueOf(DeviceInfo.PackageUtil.getVerCode()));
            urlNew = appendQueryParam(urlNew, StringDecoder.decode(new byte[]{}, 177), String.valueOf(6110));
            urlNew = appendQueryParam(urlNew, StringDecoder.decode(new byte[]{}, 181), String.valueOf(3));
            String imei = PrivacyHelper.from().getVivoImei();
            // Falls back to the generated identifier when the privacy identifier is empty or
            // equals a decoded sentinel value.
            if (TextUtils.isEmpty(imei) || ByteStringDecoder.decode(new byte[]{}, 163).equals(imei)) {
                imei = FPSetting.getInstance().getGenerateIMEI();
            }
            urlNew = appendQueryParam(urlNew, ByteStringDecoder.decode(new byte[]{}, 13), imei);
            urlNew = appendQueryParam(urlNew, StringDecoder.decode(new byte[]{}, 255), Uri.encode(String.valueOf(Build.MANUFACTURER)));
            urlNew = appendQueryParam(urlNew, ByteStringDecoder.decode(new byte[]{}, 112),
                    Uri.encode(PrivacyHelper.from().getVivoAndroidId()));
            urlNew = appendQueryParam(urlNew, StringDecoder.decode(new byte[]{}, 136),
                    Uri.encode(String.valueOf(Build.VERSION.SDK_INT)));
            urlNew = appendQueryParam(urlNew, ByteStringDecoder.decode(new byte[]{}, 146), reportData.getSourceAppend());
            urlNew = appendQueryParam(urlNew, ByteStringDecoder.decode(new byte[]{}, 111), FPSetting.getInstance().getOaid());
            urlNew = appendQueryParam(urlNew, StringDecoder.decode(new byte[]{}, 185), FPSetting.getInstance().getVaid());
            // The page source is added only when it is non-empty and differs from a decoded value.
            if (!TextUtils.isEmpty(reportData.getPageSrc())
                    && !StringDecoder.decode(new byte[]{}, 119).equals(reportData.getPageSrc())) {
                urlNew = appendQueryParam(urlNew, ByteStringDecoder.decode(new byte[]{}, 78), reportData.getPageSrc());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return urlNew;
    }


    /**
     * Runs on a pool thread. Each call starts from the record's stored URL, so parameters appended
     * in an earlier attempt do not pile up.
     */
    private void sendReportRequest(ReportData reportData) {
        if (reportData == null) {
            return;
        }
        String url = reportData.getUrl();
        if (TextUtils.isEmpty(url)) {
            // 地址都是空的，还上报个毛啊
            return;
        }
        // The connectivity check runs only when a context is available; without one, the send is
        // attempted anyway.
        if (VivoAdHelper.from().getContext() != null && NetUtils.isConnectNull(VivoAdHelper.from().getContext())) {
            // 没网络还报个毛啊
            return;
        }
        // A first attempt has retry count 0 and is sent without the retry parameter.
        if (reportData.getRetryTimes() > 0) {
            url = appendRequestTimes(url, reportData.getRetryTimes());
        }
        boolean encrypted = false;
        // 0：代表自己的上报，1：代表第三方上报，如果是第三方的，不用拼这么多参数
        if (reportData.getIsThirdReport() != 1) {
            //拼接公共参数
            if (!TextUtils.isEmpty(reportData.getAdCoop())) {
                url = appendQueryParam(url, ByteStringDecoder.decode(new byte[]{}, 249), reportData.getAdCoop());
            }
            if (!TextUtils.isEmpty(reportData.getResultDetails())) {
                url = appendQueryParam(url, StringDecoder.decode(new byte[]{}, 92), reportData.getResultDetails());
            }
            // An exception part way keeps the parameters appended before it, and the method still
            // goes on to substitution and encryption.
            try {
                url = appendQueryParam(url, ByteStringDecoder.decode(new byte[]{}, 20), String.valueOf(reportData.getReqID()));
                url = appendQueryParam(url, StringDecoder.decode(new byte[]{}, 203), String.valueOf(reportData.getPosID()));
                url = appendQueryParam(url, ByteStringDecoder.decode(new byte[]{}, 239), SystemUtils.getProductName());
                // Send time, as opposed to the record's creation time appended further down.
                url = appendQueryParam(url, ByteStringDecoder.decode(new byte[]{}, 74), String.valueOf(System.currentTimeMillis()));
                url = appendQueryParam(url, ByteStringDecoder.decode(new byte[]{}, 7),
                        String.valueOf(PrivacyHelper.from().getVivoConnectType()));
                url = appendQueryParam(url, StringDecoder.decode(new byte[]{}, 208),
                        String.valueOf(DeviceInfo.PackageUtil.getVerCode()));
                url = appendQueryParam(url, ByteStringDecoder.decode(new byte[]{}, 117), String.valueOf(6110));
                url = appendQueryParam(url, StringDecoder.decode(new byte[]{}, 77), String.valueOf(3));
                String imei = PrivacyHelper.from().getVivoImei();
                if (TextUtils.isEmpty(imei) || ByteStringDecoder.decode(new byte[]{}, 174).equals(imei)) {
                    imei = FPSetting.getInstance().getGenerateIMEI();
                }
                url = appendQueryParam(url, StringDecoder.decode(new byte[]{}, 30), imei);
                url = appendQueryParam(url, StringDecoder.decode(new byte[]{}, 12), Uri.encode(String.valueOf(Build.MANUFACTURER)));
                url = appendQueryParam(url, StringDecoder.decode(new byte[]{}, 223),
                        Uri.encode(PrivacyHelper.from().getVivoAndroidId()));
                url = appendQueryParam(url, ByteStringDecoder.decode(new byte[]{}, 96),
                        Uri.encode(String.valueOf(Build.VERSION.SDK_INT)));
                url = appendQueryParam(url, ByteStringDecoder.decode(new byte[]{}, 87), reportData.getSourceAppend());
                url = appendQueryParam(url, StringDecoder.decode(new byte[]{}, 222), StringDecoder.decode(new byte[]{}, 135));
                // 时间戳
                url = appendQueryParam(url, StringDecoder.decode(new byte[]{}, 121), String.valueOf(reportData.getCreateTime()));
                // pid
                url = appendQueryParam(url, ByteStringDecoder.decode(new byte[]{}, 163), String.valueOf(android.os.Process.myPid()));
                // activity
                url = appendQueryParam(url, StringDecoder.decode(new byte[]{}, 163), InstallToastHelper.from().getTopActivityStr());
                url = appendQueryParam(url, ByteStringDecoder.decode(new byte[]{}, 148), PrivacyHelper.from().getVivoOaid());
                url = appendQueryParam(url, StringDecoder.decode(new byte[]{}, 131), PrivacyHelper.from().getVivoVaid());
                if (!TextUtils.isEmpty(reportData.getPageSrc())
                        && !ByteStringDecoder.decode(new byte[]{}, 177).equals(reportData.getPageSrc())) {
                    url = appendQueryParam(url, ByteStringDecoder.decode(new byte[]{}, 195), reportData.getPageSrc());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Placeholder substitution comes after the parameters are appended, so it also affects
        // text that those values contributed.
        url = defineReplace(url, reportData.getCreateTime());
        // Puts the record's bidding price in place of a decoded placeholder when the URL carries
        // the matching marker.
        if (url.contains(ByteStringDecoder.decode(new byte[]{}, 37))) {
            url = url.replace(StringDecoder.decode(new byte[]{}, 31), String.valueOf(reportData.getBiddingPrice()));
        }
        // For level-1 records, the channel is put in only for SHOW and CLICK events, only when the
        // URL has the marker and only when the channel is non-empty. processUrl then runs for
        // every level-1 record.
        if (reportData.getLevel() == 1) {
            String channel = FPSetting.getInstance().getChannel();
            boolean needChannelReplace = reportData.getReportType() == Constants.AdEventType.SHOW
                    || reportData.getReportType() == Constants.AdEventType.CLICK;
            if (needChannelReplace && url.contains(ByteStringDecoder.decode(new byte[]{}, 246)) && !TextUtils.isEmpty(channel)) {
                url = url.replace(StringDecoder.decode(new byte[]{}, 113), channel);
            }
              url = HttpUtils.processUrl(url);
        }
        // 自己的上报需要加密，加密失败则走重试
        if (reportData.getIsThirdReport() != 1) {
            // Logs the URL before encryption, and only in debug builds.
            if (BuildConfig.DEBUG) {
                VADLog.w(StringDecoder.decode(new byte[]{}, 169), ByteStringDecoder.decode(new byte[]{}, 154) + url);
            }
            VivoCipher cipher = VivoCipher.getInstance();
            try {
                // A new random key is generated for every request.
                String encryptedQueryParam = cipher.toSecurityUrl(url, cipher.generateAdvRandomKey());
                url = encryptedQueryParam;
                encrypted = true;
            } catch (Throwable e) {
                // Catches any Throwable, including Errors, reports it through sendCipherFailure
                // and clears the URL so that nothing unencrypted is sent.
                sendCipherFailure(e);
                VOpenLog.w(StringDecoder.decode(new byte[]{}, 195), ByteStringDecoder.decode(new byte[]{}, 205) + e.getMessage());
                url = "";
            }
            if (!encrypted) {
                // After an encryption failure the record is neither sent nor deleted; it stays in
                // the database for the retry path.
                retrySendRequest(reportData);
                return;
            }
        }
        VADLog.d(ByteStringDecoder.decode(new byte[]{}, 197), StringDecoder.decode(new byte[]{}, 231) + url);
        // Third-party reports reach this point without encryption.
        boolean status = new ReporterUrlConnection().doRequestReport(url);
        VADLog.d(ByteStringDecoder.decode(new byte[]{}, 134),
                ByteStringDecoder.decode(new byte[]{}, 157) + status + ByteStringDecoder.decode(new byte[]{}, 199)
                        + reportData.getRowID() + StringDecoder.decode(new byte[]{}, 173) + reportData.getRetryTimes());

        // 如果network不是false就代表发出去了，有可能返回成功了，也有可能是重试的次数太多了
        // 如果是重试的次数太多了，就不用再发了，直接删除吧
        if (status || reportData.getRetryTimes() >= 5) {
            // Deletes the record when the send succeeded or when it had already reached 5 retries,
            // so a record at 5 that fails again is dropped. It also clears the stored crash error
            // info.
            DBManager.getInstance().deleteReportData(reportData);
            CrashSpManager.getInstance().deleteErrorInfo();
        } else {
            retrySendRequest(reportData);
        }
    }

    /**
     * Gives at most one immediate resend per record. Later failures wait in the database for
     * beginToRetryReporter.
     */
    private void retrySendRequest(ReportData reportData) {
        if (reportData == null) {
            return;
        }
        // DBManager.updateRetryTimes receives the record before the in-memory increment below.
        DBManager.getInstance().updateRetryTimes(reportData);
        // 只立即重试一次
        if (reportData.getRetryTimes() == 0) {
            // Count 0 becomes 1, so the resend carries retry count 1, and if it fails again this
            // branch is skipped, which ends the immediate loop.
            reportData.setRetryTimes(reportData.getRetryTimes() + 1);
            VADLog.d(ByteStringDecoder.decode(new byte[]{}, 241), StringDecoder.decode(new byte[]{}, 238));
            sendRequest(reportData);
        }
    }

}
