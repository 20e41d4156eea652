/*
 * Drives the download and install of one advertised app's package for a set of download-button
 * views. A status code steers the flow: onStateChanged picks the next step from it (start or find
 * a download, pause, resume, or begin install), and updateStatus, setStatusAndRefresh, restart and
 * setStatusAndCancel move the status and relabel every listener on the main thread. Once install
 * starts, phase becomes 1, a package callback is registered with ApkDownloadMonitor and a delayed
 * check is posted; either one ends in markInstalled or resetState, which drop all listeners and
 * unregister. DownloadManager calls run on a worker thread, and one-shot flags stop the tracking
 * reports from repeating.
 */
package com.vivo.mobilead.download;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.ad.file.FileProviderHelper;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AppInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.AdManager3;
import com.vivo.mobilead.unified.base.view.AdDownloadView;
import com.vivo.mobilead.util.AdClickTracker;
import com.vivo.mobilead.util.AdJumpUtil;
import com.vivo.mobilead.util.DeviceInfoUtil;
import com.vivo.mobilead.util.concurrent.SafeRunnable;
import com.vivo.mobilead.util.concurrent.ThreadUtils2;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class ApkDownloadTask {

    /**
     * Views to relabel; copy-on-write lets main-thread loops iterate while other threads add or
     * remove views without a ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<AdDownloadView> listeners = new CopyOnWriteArrayList<>();
    /**
     * Counts runs of timeoutTask; cancelAll sets it back to 0, so each later round of failures
     * gets four more retries.
     */
    private final AtomicInteger retryCount = new AtomicInteger(0);
    /**
     * Current download status; 190 is the value isNotStarted and isIdle treat as not started, and
     * getButtonState maps it to 1.
     */
    private int status = 190;

    /**
     * Set by startDownloadTask or by findDownloadId in prepareDownload, where -1 means no earlier
     * download matched.
     */
    private long downloadId;
    private String downloadUrl;
    private String title;
    private String tip;

    private AdModel adModel;
    private String appId;
    private String packageName;
    /**
     * Per-branch guards for onStateChanged so repeated calls don't queue the same action twice;
     * setStatusAndRefresh clears the last three together.
     */
    private final AtomicBoolean handlingSuccess = new AtomicBoolean(false);
    private final AtomicBoolean handlingPause = new AtomicBoolean(false);
    private final AtomicBoolean handlingDownloading = new AtomicBoolean(false);
    private final AtomicBoolean handlingStart = new AtomicBoolean(false);
    /**
     * mode and extra are stored by onStateChanged and passed into the start and resume reports; a
     * mode of 14 keeps a running download from being paused.
     */
    private int mode = 9;
    private int extra = 1;
    // 0: download only, 1: install pending, 2: installed
    private int phase = 0;

    /**
     * One-shot flags: each report method sends at most once per task.
     */
    private volatile boolean reportedStart = false;
    private volatile boolean reportedFinish = false;
    private volatile boolean reportedCancel = false;
    /**
     * Created once per task and attached to the tracking reports.
     */
    private String sessionId;

    // Retries the download up to four times before giving up
    private SafeRunnable timeoutTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            // Counter values 1 to 4 restart the download and return; the fifth run sees 5, falls
            // through and ends the task.
            int counter = retryCount.incrementAndGet();
            if (counter <= 4) {
                retry();
                return;
            }
            // Only the relabel and toast run on the main thread; the reset below runs on the
            // thread that posted this task.
            ThreadUtils2.runOnMainThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    for (AdDownloadView listener : listeners) {
                        listener.setInstallText(XorDecoder.decodeXor(new byte[]{}, 49));
                    }
                    showToast(tip);
                }
            });
            // Back to 190 so getButtonState returns 1 and onStateChanged's final branch can start
            // again.
            status = 190;
            cancelAll();
            listeners.clear();
            ApkDownloadMonitor.getInstance().removeListener(downloadUrl);
        }
    };

    /**
     * A null model returns before anything is set, leaving every field, sessionId included, null;
     * a model without AppInfo leaves the URL, title and package name null.
     */
    public ApkDownloadTask(AdModel adModel) {
        if (adModel == null) {
            return;
        }
        this.adModel = adModel;
        AppInfo appInfo = adModel.getAppInfo();
        if (appInfo != null) {
            this.title = appInfo.getTitle();
            this.appId = appInfo.getAppId();
            this.tip = appInfo.getTip();
            this.downloadUrl = appInfo.getDownloadUrl();
            this.packageName = appInfo.getPackageName();
        }
        sessionId = DeviceInfoUtil.createSessionId();
    }

    /**
     * 900000 ms is 15 minutes; unless onInstalled removes it first, timeoutRunnable then decides
     * the install outcome.
     */
    private void scheduleTimeout() {
        ThreadUtils2.postDelayedOnMain(timeoutRunnable, 900000L);
    }

    public void release() {
    }

    /**
     * Cancels the download entry and deletes the cached file, then 15000 ms (15 s) later runs
     * timeoutTask, which retries or gives up.
     */
    public void setStatusAndCancel(int status) {
        this.status = status;
        ThreadUtils2.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdDownloadView listener : listeners) {
                    listener.setInstallText(StringDecoder.decodeString(new byte[]{}, 8));
                }
                AdNotificaitonManager.from().cancel();
            }
        });
        DownloadManager.getInstance().cancel(downloadId);
        AdDownloadHelper.deleteCache(downloadUrl);
        ThreadUtils2.postDelayedOnHandlerThread(timeoutTask, 15000L);
    }

    /**
     * Clearing all three guards lets the next onStateChanged act again; 192 and pause statuses get
     * their own labels, while any other status leaves labels unchanged.
     */
    public void setStatusAndRefresh(int status) {
        handlingStart.set(false);
        handlingPause.set(false);
        handlingDownloading.set(false);
        this.status = status;
        ThreadUtils2.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (status == 192) {
                    for (AdDownloadView listener : listeners) {
                        listener.setInstallText(XorDecoder.decodeXor(new byte[]{}, 187));
                    }
                } else if (Downloads.Impl.isStatusPause(ApkDownloadTask.this.status)) {
                    for (AdDownloadView listener : listeners) {
                        listener.setInstallText(StringDecoder.decodeString(new byte[]{}, 212));
                    }
                }
            }
        });
    }

    /**
     * Sets the status and relabels each view, then sends a status report with this task's session
     * id.
     */
    public void updateStatus(int status) {
        this.status = status;
        ThreadUtils2.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdDownloadView listener : listeners) {
                    listener.setInstallText(StringDecoder.decodeString(new byte[]{}, 244));
                }
            }
        });
        AdClickTracker.reportStatusUpdate(adModel, sessionId);
    }

    private ApkDownloadMonitor.InstallListener downloadCallback = new ApkDownloadMonitor.InstallListener() {
        @Override
        public void onInstalled(Context context, Intent intent) {
            // The scheme-specific part of the intent's data URI is compared with this app's
            // package name; broadcasts for other packages are ignored.
            if (!TextUtils.equals(packageName, intent.getData().getSchemeSpecificPart())) {
                return;
            }
            status = 190;
            // The install was seen directly, so the pending 15-minute check is dropped.
            ThreadUtils2.removeFromMainHandler(timeoutRunnable);
            markInstalled();
        }
    };

    /**
     * Branches are checked in this order: success, pause, downloading, error, then anything else
     * as a first start. handlingSuccess is cleared as soon as startInstall returns, while the
     * other guards stay set until setStatusAndRefresh.
     */
    public void onStateChanged(int mode, int extra) {
        if (Downloads.Impl.isStatusSuccess(status)) {
            if (!handlingSuccess.get()) {
                handlingSuccess.set(true);
                startInstall();
                handlingSuccess.set(false);
            }
        } else if (Downloads.Impl.isStatusPause(status)) {
            if (!handlingPause.get()) {
                handlingPause.set(true);
                this.mode = mode;
                resume2();
            }
        } else if (Downloads.Impl.isDownloading(status)) {
            if (mode != 14 && !handlingDownloading.get()) {
                handlingDownloading.set(true);
                pauseDownload();
            }
        } else if (Downloads.Impl.isStatusError(status)) {
            ThreadUtils2.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    for (AdDownloadView listener : listeners) {
                        listener.setInstallText(XorDecoder.decodeXor(new byte[]{}, 21));
                    }
                }
            });
        } else if (!handlingStart.get()) {
            handlingStart.set(true);
            this.mode = mode;
            prepareDownload();
            // Stored for reportStart, which sends it along with mode.
            this.extra = extra;
        }
    }

    /**
     * Starts the install if the file is complete and install hasn't begun; if install is pending,
     * it runs the same check as timeoutRunnable without waiting out the delay.
     */
    public void checkInstallState() {
        if (isCompleted(status) && phase == 0) {
            startInstall();
            return;
        }
        if (phase == 1) {
            status = 190;
            ThreadUtils2.removeFromMainHandler(timeoutRunnable);
            ApkDownloadMonitor.getInstance().stopWatching(downloadUrl);
            if (AdJumpUtil.isAppInstalled(AdManager3.getInstance().getContext(), packageName)) {
                markInstalled();
            } else {
                resetState();
            }
        }
    }

    /**
     * True only when the cached file is valid for AppInfo's size and the status counts as success;
     * with no model or AppInfo it is false.
     */
    public boolean isCompleted(int status) {
        boolean installed = false;
        if (adModel != null && adModel.getAppInfo() != null) {
            installed = AdDownloadHelper.isCacheValid(AdManager3.getInstance().getContext(), downloadUrl, adModel.getAppInfo().getSize());
        }
        return installed && Downloads.Impl.isStatusSuccess(status);
    }

    /**
     * Success gives 7, 6 or 4 for phase 2, 1 or 0; error gives 5, pause 2, and downloading 3
     * unless the status is 190. A success status with a phase outside 0 to 2 falls through to 1.
     */
    public int getButtonState() {
        if (Downloads.Impl.isStatusSuccess(status)) {
            if (phase == 2) {
                return 7;
            }
            if (phase == 1) {
                return 6;
            }
            if (phase == 0) {
                return 4;
            }
        } else if (Downloads.Impl.isStatusError(status)) {
            return 5;
        } else if (Downloads.Impl.isStatusPause(status)) {
            return 2;
        } else if (status != 190 && Downloads.Impl.isDownloading(status)) {
            return 3;
        }
        return 1;
    }

    /**
     * Nulls and duplicates are skipped so each view is relabeled once per update.
     */
    public void addListener(AdDownloadView adDownloadView) {
        if (adDownloadView == null) {
            return;
        }
        if (listeners.contains(adDownloadView)) {
            return;
        }
        listeners.add(adDownloadView);
    }

    public void removeListener(AdDownloadView adDownloadView) {
        if (adDownloadView == null) {
            return;
        }
        listeners.remove(adDownloadView);
    }

    /**
     * Ends the install wait: resets status to 190, stops watching the URL, and picks markInstalled
     * or resetState based on whether the package is now installed.
     */
    private SafeRunnable timeoutRunnable = new SafeRunnable() {
        @Override
        public void safelyRun() {
            status = 190;
            ThreadUtils2.removeFromMainHandler(timeoutRunnable);
            ApkDownloadMonitor.getInstance().stopWatching(downloadUrl);
            if (AdJumpUtil.isAppInstalled(AdManager3.getInstance().getContext(), packageName)) {
                markInstalled();
            } else {
                resetState();
            }
        }
    };

    /**
     * Does nothing once the file is complete; the resume runs on a worker, while the report goes
     * out at once on the caller's thread with the current mode.
     */
    public void resume2() {
        if (isCompleted(status)) {
            return;
        }
        ThreadUtils2.executeOnWorker(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().resume(downloadId);
            }
        });
        AdClickTracker.reportResume(adModel, mode, sessionId);
    }

    /**
     * Resets the retry counter, cancels the entry on a worker and removes the notification on the
     * main thread.
     */
    public void cancelAll() {
        retryCount.set(0);
        ThreadUtils2.executeOnWorker(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().cancel(downloadId);
            }
        });
        ThreadUtils2.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                AdNotificaitonManager.from().cancel();
            }
        });
    }

    /**
     * True when the status is 190, paused or successful.
     */
    public boolean isIdle() {
        return status == 190 ||
            Downloads.Impl.isStatusPause(status) ||
            Downloads.Impl.isStatusSuccess(status);
    }

    public boolean isNotStarted() {
        return status == 190;
    }

    /**
     * Does nothing if the file is already complete; otherwise pauses the entry on a worker.
     */
    public void pauseDownload() {
        if (isCompleted(status)) {
            return;
        }
        ThreadUtils2.executeOnWorker(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().pause(downloadId);
            }
        });
    }

    /**
     * A cached file that fails the size check is handled as failure through
     * setStatusAndCancel(495). Otherwise it clears expired cache, stores the status, installs when
     * auto-install is on, and then cancels the entry and the notification.
     */
    public void restart(int status) {
        if (adModel != null) {
            AppInfo appInfo = adModel.getAppInfo();
            if (appInfo != null) {
                if (!AdDownloadHelper.isCacheValid(AdManager3.getInstance().getContext(), downloadUrl, appInfo.getSize())) {
                    setStatusAndCancel(495);
                    return;
                }
            }
        }
        AdDownloadHelper.cleanExpiredCache();
        this.status = status;
        if (AdManager.getInstance().isAutoInstall()) {
            startInstall();
        }
        cancelAll();
    }

    /**
     * On a worker, looks up an earlier download by title and URL. If one is found it resumes and
     * is marked 192; if not, a new download starts and the tip is shown in a toast.
     */
    public void prepareDownload() {
        ThreadUtils2.executeOnWorker(new SafeRunnable() {
            @Override
            public void safelyRun() {
                downloadId = AdDownloadHelper.findDownloadId(title, downloadUrl);
                if (downloadId != -1) {
                    resume2();
                    setStatusAndRefresh(192);
                } else {
                    startDownloadTask();
                    ThreadUtils2.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            showToastText(tip);
                        }
                    });
                }
            }
        });
    }

    /**
     * Starts a new download entry on a worker; downloadId is replaced by the new id.
     */
    public void retry() {
        ThreadUtils2.executeOnWorker(new SafeRunnable() {
            @Override
            public void safelyRun() {
                startDownloadTask();
            }
        });
    }

    /**
     * Builds the request from the title, a fixed value, a file name encoded from the URL, the
     * integer 3 and the URL; on any exception downloadId keeps its old value.
     */
    private void startDownloadTask() {
        try {
            ContentValues values = new ContentValues();
            values.put(StringDecoder.decodeString(new byte[]{}, 238), title);
            values.put(StringDecoder.decodeString(new byte[]{}, 149), XorDecoder.decodeXor(new byte[]{}, 153));
            values.put(XorDecoder.decodeXor(new byte[]{}, 85), AdDownloadHelper.encodeFileName(downloadUrl));
            values.put(StringDecoder.decodeString(new byte[]{}, 143), Integer.valueOf(3));
            values.put(StringDecoder.decodeString(new byte[]{}, 223), downloadUrl);
            downloadId = DownloadManager.getInstance().start(values);
        } catch (Exception ignored) {
        }
    }

    /**
     * Steps run in order: status 200, relabel, report, phase 1, launch installer, then register
     * the package callback and the 15-minute check. An exception stops the rest silently, so a
     * failed launch leaves phase at 1 with no callback or check registered.
     */
    public void startInstall() {
        try {
            status = 200;
            final String apkPath = AdDownloadHelper.getCachePath(AdManager3.getInstance().getContext(), downloadUrl);
            ThreadUtils2.runOnMainThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    for (AdDownloadView listener : listeners) {
                        listener.setInstallText(StringDecoder.decodeString(new byte[]{}, 76));
                    }
                }
            });
            AdClickTracker.reportInstallStart(adModel);
            phase = 1;
            if (Build.VERSION.SDK_INT >= 24) {
                installApk(AdManager3.getInstance().getContext(), apkPath);
            } else {
                installApkLegacy(AdManager3.getInstance().getContext(), apkPath);
            }
            ApkDownloadMonitor monitor = ApkDownloadMonitor.getInstance();
            monitor.register();
            monitor.addListener(downloadUrl, downloadCallback);
            scheduleTimeout();
        } catch (Exception ignored) {
        }
    }

    /**
     * Success path: relabels, deletes the cached file on a worker, reports result 1, then drops
     * all listeners and the package callback so the task gets no further events.
     */
    private void markInstalled() {
        phase = 2;
        ThreadUtils2.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdDownloadView listener : listeners) {
                    listener.setInstallText(XorDecoder.decodeXor(new byte[]{}, 246));
                }
            }
        });
        ThreadUtils2.executeOnWorker(new SafeRunnable() {
            @Override
            public void safelyRun() {
                AdDownloadHelper.deleteCache(downloadUrl);
            }
        });
        AdClickTracker.reportInstallResult(adModel, 1);
        listeners.clear();
        ApkDownloadMonitor.getInstance().removeListener(downloadUrl);
    }

    public void reportStart() {
        if (reportedStart) {
            return;
        }
        reportedStart = true;
        AdClickTracker.reportDownloadStart(adModel, mode, extra, sessionId);
    }

    /**
     * Relabels each view unless its label already matches a fixed text. Progress is a whole
     * percent, multiplied before dividing: 2500 of 10000 bytes gives 25; a total of 0 or less
     * skips the notification and avoids dividing by zero.
     */
    public void reportProgressBytes(final long bytes, final long total) {
        ThreadUtils2.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdDownloadView listener : listeners) {
                    String text = listener.getText().toString();
                    if (!StringDecoder.decodeString(new byte[]{}, 176).equals(text)) {
                        listener.setInstallText(XorDecoder.decodeXor(new byte[]{}, 25));
                    }
                }
                if (total <= 0) {
                    return;
                }
                long progress = bytes * 100 / total;
                AdNotificaitonManager.from().showNotification(progress, appId);
            }
        });
    }

    /**
     * Sends the download result once with code 0 and the given value; later calls are ignored.
     */
    public void reportProgress(int progress) {
        if (reportedFinish) {
            return;
        }
        reportedFinish = true;
        AdClickTracker.reportDownloadResult(adModel, 0, progress, sessionId);
    }

    /**
     * Sends the download result once with code 1 and -1 in place of a progress value.
     */
    public void reportCancel() {
        if (reportedCancel) {
            return;
        }
        reportedCancel = true;
        AdClickTracker.reportDownloadResult(adModel, 1, -1, sessionId);
    }

    /**
     * The FileProvider authority is the host app's package name plus a suffix; the read grant lets
     * the receiving app open the content URI, and the new-task flag is needed when the context
     * isn't an activity.
     */
    public void installApk(Context context, String apkPath) {
        Uri apkUri = FileProviderHelper.getUriForFile(context, context.getPackageName() + XorDecoder.decodeXor(new byte[]{}, 125), new File(apkPath));
        Intent intent = new Intent(XorDecoder.decodeXor(new byte[]{}, 43));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(apkUri, XorDecoder.decodeXor(new byte[]{}, 14));
        context.startActivity(intent);
    }

    /**
     * Before API 24 the path is turned into a URI by string prefixing and no read grant is added.
     */
    private void installApkLegacy(Context context, String apkPath) {
        Intent intent = new Intent(StringDecoder.decodeString(new byte[]{}, 10));
        intent.setDataAndType(Uri.parse(XorDecoder.decodeXor(new byte[]{}, 252) + apkPath), StringDecoder.decodeString(new byte[]{}, 14));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Failure path: phase 0 lets checkInstallState start the install again, then reports result 0
     * and drops all listeners and the package callback.
     */
    private void resetState() {
        phase = 0;
        ThreadUtils2.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdDownloadView listener : listeners) {
                    listener.setInstallText(XorDecoder.decodeXor(new byte[]{}, 66));
                }
            }
        });
        AdClickTracker.reportInstallResult(adModel, 0);
        listeners.clear();
        ApkDownloadMonitor.getInstance().removeListener(downloadUrl);
    }

    /**
     * Skips an empty message or a missing context; a fixed suffix is appended to the message.
     */
    public void showToast(String toastMessage) {
        Context provider = AdManager3.getInstance().getContext();
        if (TextUtils.isEmpty(toastMessage) || provider == null) {
            return;
        }
        Toast.makeText(provider, toastMessage + StringDecoder.decodeString(new byte[]{}, 202), Toast.LENGTH_SHORT).show();
    }

    /**
     * Same checks as showToast, but a fixed prefix goes before the message.
     */
    public void showToastText(String toastMessage) {
        Context context = AdManager3.getInstance().getContext();
        if (TextUtils.isEmpty(toastMessage) || context == null) {
            return;
        }
        Toast.makeText(context, XorDecoder.decodeXor(new byte[]{}, 134) + toastMessage, Toast.LENGTH_SHORT).show();
    }
}
