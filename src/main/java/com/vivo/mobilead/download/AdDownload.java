/*
 * Tracks one advertised app from download to install and mirrors that progress onto every install
 * button attached to it. Clicks go through click(), which chooses start, resume, pause or install
 * from the current mStatus. Progress and results arrive through downloadSizeChange,
 * downloadStatusChanged, downloadPaused, downloadSucceed and downloadFailed, which update mStatus
 * and relabel the views on the UI thread. A failure schedules up to four delayed restarts. An
 * install ends through the broadcast callback, through toFront, or through a 15-minute timeout,
 * and each of these clears the views and drops the package from AdDownloadManager.
 */
package com.vivo.mobilead.download;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.provider.VIVOFileProvider;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.manager.AppBackgroundManager;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.unified.base.view.AdInstallView;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.MD5Util;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Description:广告下载缓存实体类
 */
public class AdDownload {

    /**
     * Install phase, separate from mStatus: installApp sets INSTALLING, completeInstall sets
     * INSTALLED and failInstall sets NO_INSTALL; toFront and getDownloadStatus branch on it.
     */
    private static final int NO_INSTALL = 0;
    private static final int INSTALLING = 1;
    private static final int INSTALLED = 2;

    /**
     * INTERVAL is the 15,000 ms delay between a failure and the next restart attempt; INSTALL_TIME
     * is 15 × 60 × 1000 = 900,000 ms, how long mInstallRunnable waits before checking whether the
     * package got installed.
     */
    private static final long INTERVAL = 15 * 1000;
    private static final long INSTALL_TIME = 15 * 60 * 1000;

    /**
     * Copy-on-write list, so UI-thread loops iterate a snapshot and concurrent addView/removeView
     * calls cannot throw ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<AdInstallView> mViews = new CopyOnWriteArrayList<>();
    private ADItemData mAdItemData;

    /**
     * Restart attempts since the last cancel(); mRunnable increments it and cancel() resets it to
     * 0.
     */
    private final AtomicInteger mRetryCount = new AtomicInteger(0);

    /**
     * 190 is the starting value and the one isInit, enableClick and isDownloading treat as idle;
     * the code returns to it when retries give up or an install attempt ends.
     */
    private int mStatus = 190;
    private String mUrl, mIconUrl, mAppName, mPkgName, mTaskId;
    private long mDownloadId;

    /**
     * Click guards: the start, resume and pause flags are cleared only in downloadStatusChanged,
     * so repeat clicks are ignored until a new status arrives; the install flag is set and cleared
     * around the call to installApp.
     */
    private final AtomicBoolean mAtomicInstall = new AtomicBoolean(false);
    private final AtomicBoolean mAtomicResume = new AtomicBoolean(false);
    private final AtomicBoolean mAtomicPause = new AtomicBoolean(false);
    private final AtomicBoolean mAtomicStart = new AtomicBoolean(false);

    private int mInstallStatus = NO_INSTALL;
    /**
     * Click area and popup values captured by click() and later passed to the start and resume
     * reports.
     */
    private int mClickArea = 9; //点击区域
    private int mPopup = 1;

    /**
     * One-shot flags so each report below is sent at most once per instance.
     */
    private volatile boolean isReportStart = false;
    private volatile boolean isReportFailed = false;
    private volatile boolean isReportSuccess = false;

    /**
     * A null itemData leaves every field null, including mTaskId, because the method returns
     * before the id is created.
     */
    public AdDownload(ADItemData itemData) {
        if (itemData == null) {
            return;
        }

        this.mAdItemData = itemData;

        NormalAppInfo info = itemData.getNormalAppInfo();
        if (info != null) {
            mUrl = info.getDownloadUrl();
            mIconUrl = info.getIconUrl();
            mAppName = info.getName();
            mPkgName = info.getAppPackage();
        }
        // A fresh id per instance, passed with every download report so they can be grouped
        // together.
        mTaskId = MD5Util.createReqId();
    }

    /**
     * Scheduled by downloadFailed after INTERVAL. Attempts 1 to 4 restart the download; on the 5th
     * consecutive failure it relabels the views, shows the failure toast, resets to 190, cancels
     * (which also zeroes the counter) and unregisters this package.
     */
    private SafeRunnable mRunnable = new SafeRunnable() {
        @Override
        public void safelyRun() {
            int retry = mRetryCount.incrementAndGet();
            if (retry <= 4) {
                reStart();
            } else {
                ThreadUtils.uiExecute(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        for (AdInstallView view : mViews) {
                            view.setInstallText(ByteStringDecoder.decode(new byte[]{}, 246));
                        }
                        showFailToast(mAppName);
                    }
                });

                mStatus = 190;

                cancel();

                mViews.clear();

                AdDownloadManager.from().removeDownload(mPkgName);
            }
        }
    };

    /**
     * Invoked through AdDownloadManager for this package; it cancels the pending timeout so the
     * install is not judged a second time, then treats the install as complete.
     */
    private AdDownloadManager.InstallCallback installCallback = new AdDownloadManager.InstallCallback() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mStatus = 190;

            //移除监听安装的线程
            ThreadUtils.uiRemove(mInstallRunnable);

            completeInstall();
        }
    };

    /**
     * 是否可点击
     */
    public boolean enableClick() {
        // Clickable when idle, paused or downloaded; while running or in error, click() still
        // handles it, but this reports false.
        return (mStatus == 190
                || Downloads.Impl.isStatusPause(mStatus)
                || Downloads.Impl.isStatusSuccess(mStatus));
    }

    /**
     * 是否正在下载
     */
    public boolean isDownloading() {
        // Anything other than idle or success counts, so paused and error states also return true.
        return (!Downloads.Impl.isStatusSuccess(mStatus)
                && mStatus != 190);
    }

    /**
     * 开始下载
     */
    private void doStart() {
        // Builds the ContentValues for a new engine task and keeps the returned id. Exceptions are
        // swallowed, so on failure mDownloadId keeps its previous value.
        try {
            ContentValues values = new ContentValues();
            values.put(ByteStringDecoder.decode(new byte[]{}, 136), mUrl);
            values.put(ByteStringDecoder.decode(new byte[]{}, 115), StringDecoder.decode(new byte[]{}, 223));
            values.put(ByteStringDecoder.decode(new byte[]{}, 43), DownloadUtil.getFileName(mPkgName));
            values.put(StringDecoder.decode(new byte[]{}, 200), 3);
            values.put(ByteStringDecoder.decode(new byte[]{}, 9), mPkgName);
            mDownloadId = DownloadManager.getInstance().start(values);
        } catch (Exception e) {
        }
    }

    /**
     * 开始下载
     */
    public void start() {
        // Off the UI thread it looks for an existing task with the same URL and package. If one is
        // found (id not -1), it resumes that task and pushes status 192 to the views; otherwise it
        // creates a task and shows the start toast.
        ThreadUtils.commonExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                //查询任务是否存在
                mDownloadId = DownloadUtil.queryTask(mUrl, mPkgName);
                if (mDownloadId != -1) {
                    //成功获取到任务ID
                    resume();

                    downloadStatusChanged(192);
                } else {
                    //创建新的任务
                    doStart();

                    ThreadUtils.uiExecute(new Runnable() {
                        @Override
                        public void run() {
                            //弹框提示【开始下载】
                            showStartToast(mAppName);
                        }
                    });
                }
            }
        });
    }

    /**
     * 暂停下载
     */
    public void pause() {
        // Does nothing once the file is verified and the status is success.
        if (isDownloadSuccess(mStatus)) {
            return;
        }
        ThreadUtils.commonExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().pause(mDownloadId);
            }
        });
    }

    /**
     * 恢复下载
     */
    public void resume() {
        // The resume report is sent right away, while the engine call is only queued; start() also
        // reaches this path when it reuses an existing task.
        if (isDownloadSuccess(mStatus)) {
            return;
        }
        ThreadUtils.commonExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().resume(mDownloadId);
            }
        });

        ReportUtil.reportResumeDownload(mAdItemData, mClickArea, mTaskId);
    }

    /**
     * 取消下载
     */
    public void cancel() {
        // Zeroing the retry counter here means that any cancel, including the one after a
        // successful download, gives the next failure cycle a fresh set of four attempts.
        mRetryCount.set(0);
        ThreadUtils.commonExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().cancel(mDownloadId);
            }
        });
        ThreadUtils.uiExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                AdNotificaitonManager.from().cancel();
            }
        });
    }

    /**
     * 下载失败重试
     */
    public void reStart() {
        ThreadUtils.commonExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                doStart();
            }
        });
    }

    /**
     * 进入后台
     */
    public void toBackground() {
    }
    /**
     * 退出后台
     */
    public void toFront() {
        // On return to the foreground, it installs a download that succeeded while in the
        // background. If an install is already running, the user is assumed back from the
        // installer, so the timeout and callback are dropped and the result is decided by checking
        // whether the package is now installed.
        if (isDownloadSuccess(mStatus) && mInstallStatus == NO_INSTALL) {
            installApp();
        } else if (mInstallStatus == INSTALLING) {
            mStatus = 190;

            //移除监听安装的线程
            ThreadUtils.uiRemove(mInstallRunnable);

            AdDownloadManager.from().removeInstallCallback(mPkgName);

            //判断应用是否已安装成功
            boolean install = CommonHelper.isAppInstalled(VivoAdHelper.from().getContext(), mPkgName);
            if (install) {
                completeInstall();
            } else {
                failInstall();
            }
        }
    }

    /**
     * 添加按钮
     */
    public void addView(AdInstallView view) {
        if (view == null) {
            return;
        }

        // Ignores duplicates, so each button is relabelled once per update.
        if (mViews.contains(view)) {
            return;
        }

        mViews.add(view);
    }

    /**
     * 移除按钮
     */
    public void removeView(AdInstallView view) {
        if (view == null) {
            return;
        }

        mViews.remove(view);
    }

    /**
     * 下载开始Toast
     */
    public void showStartToast(String appName) {
        Context context = VivoAdHelper.from().getContext();
        // No toast if the app name is empty or no context is available.
        if (!TextUtils.isEmpty(appName) && context != null) {
            Toast.makeText(context, ByteStringDecoder.decode(new byte[]{}, 30) + appName,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 下载失败Toast
     */
    public void showFailToast(String appName) {
        Context context = VivoAdHelper.from().getContext();
        if (!TextUtils.isEmpty(appName) && context != null) {
            Toast.makeText(context, appName + StringDecoder.decode(new byte[]{}, 231),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 点击处理
     */
    public void click(int clickArea, int popup) {
        // Dispatches on the current status: success installs, pause resumes, downloading pauses,
        // error only relabels, and every other status, including the initial 190, starts a
        // download.
        if (Downloads.Impl.isStatusSuccess(mStatus)) {
            if (!mAtomicInstall.get()) {
                mAtomicInstall.set(true);
                installApp();
                mAtomicInstall.set(false);
            }
        } else if (Downloads.Impl.isStatusPause(mStatus)) {
            if (!mAtomicResume.get()) {
                mAtomicResume.set(true);
                mClickArea = clickArea;
                resume();
            }
        } else if (Downloads.Impl.isDownloading(mStatus)) {
            // Clicks from area 14 never pause a running download.
            if (clickArea != 14 && !mAtomicPause.get()) {
                mAtomicPause.set(true);
                pause();
            }
        } else if (Downloads.Impl.isStatusError(mStatus)) {
            // The error branch only changes the label; the restart goes through mRunnable, not
            // through a click.
            ThreadUtils.uiExecute(new Runnable() {
                @Override
                public void run() {
                    for (AdInstallView view : mViews) {
                        view.setInstallText(StringDecoder.decode(new byte[]{}, 191));
                    }
                }
            });
        } else {
            if (!mAtomicStart.get()) {
                mAtomicStart.set(true);
                mClickArea = clickArea;
                start();
                mPopup = popup;
            }
        }

    }

    /**
     * 下载进度变化
     *
     * @param currentSize
     * @param totalSize
     */
    public void downloadSizeChange(final long currentSize, final long totalSize) {
        ThreadUtils.uiExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdInstallView view : mViews) {
                    // Views already showing one particular label keep it; every other view is
                    // switched to the progress label.
                    if (!StringDecoder.decode(new byte[]{}, 120).equals(view.getText().toString())) {
                        view.setInstallText(StringDecoder.decode(new byte[]{}, 240));
                    }
                }

                // Guards the division below. For example, 5,000,000 of 20,000,000 bytes gives
                // 5,000,000 × 100 / 20,000,000 = 25 percent.
                if (totalSize <= 0) {
                    return;
                }

                AdNotificaitonManager.from().showNotification(currentSize * 100 / totalSize, mIconUrl);
            }
        });

    }

    public void downloadStatusChanged(final int finalStatus) {
        // Any new status re-enables the click guards before the views are relabelled.
        mAtomicStart.set(false);
        mAtomicResume.set(false);
        mAtomicPause.set(false);
        mStatus = finalStatus;
        ThreadUtils.uiExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (finalStatus == 192) {
                    for (AdInstallView view : mViews) {
                        view.setInstallText(StringDecoder.decode(new byte[]{}, 12));
                    }
                } else if (Downloads.Impl.isStatusPause(mStatus)) {
                    for (AdInstallView view : mViews) {
                        view.setInstallText(StringDecoder.decode(new byte[]{}, 110));
                    }
                }
            }
        });

    }

    /**
     * Install timeout, run on the UI thread INSTALL_TIME after installApp. It gives up on the
     * broadcast, unregisters the callback and decides success or failure by checking whether the
     * package is installed.
     */
    private Runnable mInstallRunnable = new SafeRunnable() {
        @Override
        public void safelyRun() {
            mStatus = 190;

            ThreadUtils.uiRemove(mInstallRunnable);

            AdDownloadManager.from().removeInstallCallback(mPkgName);

            //判断应用是否已安装成功
            boolean install = CommonHelper.isAppInstalled(VivoAdHelper.from().getContext(), mPkgName);
            if (install) {
                completeInstall();
            } else {
                failInstall();
            }
        }
    };

    /**
     * The file's presence and its size against the expected size are checked first. A mismatch is
     * turned into failure 495, which deletes the file and schedules a retry.
     */
    public void downloadSucceed(int status) {
        // 校验下载文件是否存在 以及下载完的文件大小是否一致
        if (mAdItemData != null && mAdItemData.getNormalAppInfo() != null) {
            NormalAppInfo info = mAdItemData.getNormalAppInfo();
            if (!DownloadUtil.isDownload(VivoAdHelper.from().getContext(), mPkgName, info.getSize())) {
                downloadFailed(495);
                return;
            }
        }

        //移除旧任务
        DownloadUtil.removeOldTask();

        mStatus = status;
        // It installs only when the host app is in the foreground; otherwise toFront starts the
        // install later, because the status is success and the install phase is still NO_INSTALL.
        if (AppBackgroundManager.getInstance().isAppOnForeground()) {
            //安装应用
            installApp();
        }

        // Cancels the finished engine task and the notification, and resets the retry counter.
        cancel();
    }

    /**
     * 下载失败
     */
    public void downloadFailed(final int status) {
        // Cancels the task and deletes the partial file, then schedules mRunnable, which either
        // restarts or gives up depending on mRetryCount.
        mStatus = status;
        ThreadUtils.uiExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdInstallView view : mViews) {
                    view.setInstallText(StringDecoder.decode(new byte[]{}, 178));
                }
                AdNotificaitonManager.from().cancel();
            }
        });
        DownloadManager.getInstance().cancel(mDownloadId);
        DownloadUtil.deleteFile(mPkgName);
        ThreadUtils.executeTask(mRunnable, INTERVAL);
    }

    /**
     * 下载暂停
     */
    public void downloadPaused(final int status) {
        mStatus = status;
        ThreadUtils.uiExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdInstallView view : mViews) {
                    view.setInstallText(StringDecoder.decode(new byte[]{}, 148));
                }
            }
        });
        // Sent on every paused status, unlike the one-shot reports below.
        ReportUtil.reportPauseDownload(mAdItemData, mTaskId);
    }

    /**
     * 收集上报数据
     */
    public void reportStartDownload() {
        // The check and the set are separate steps, relying on the volatile flag for visibility
        // between threads.
        if (isReportStart) {
            return;
        }
        isReportStart = true;
        ReportUtil.reportStartDownload(mAdItemData, mClickArea, mPopup, mTaskId);
    }

    /**
     * 收集上报数据
     */
    public void reportSuccessDownload() {
        if (isReportSuccess) {
            return;
        }
        isReportSuccess = true;
        ReportUtil.reportCompleteDownload(mAdItemData, 1, -1, mTaskId);
    }

    /**
     * 收集上报数据
     */
    public void reportFailedDownload(int errorCode) {
        if (isReportFailed) {
            return;
        }
        isReportFailed = true;
        ReportUtil.reportCompleteDownload(mAdItemData, 0, errorCode, mTaskId);
    }

    /**
     * Pre-Nougat path: the installer receives a URI built from a prefix and the file path.
     */
    private void startInstall(Context context, String apkName) {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 8));
        intent.setDataAndType(
                Uri.parse(
                        ByteStringDecoder.decode(new byte[]{}, 43)
                                + apkName),
                StringDecoder.decode(new byte[]{}, 208));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Nougat and later: the APK is exposed through a FileProvider authority derived from the host
     * package name, and the installer is granted read permission on that URI.
     */
    public void startInstallN(Context context, String apkName) {
        Uri uriForFile = VIVOFileProvider.getUriForFile(
                context,
                context.getPackageName() + ByteStringDecoder.decode(new byte[]{}, 176),
                new File(apkName));
        Intent intent = new Intent(ByteStringDecoder.decode(new byte[]{}, 105));
        intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uriForFile, StringDecoder.decode(new byte[]{}, 8));
        context.startActivity(intent);
    }

    public void installApp() {
        try {
            // mStatus becomes 200 before anything else; because exceptions are swallowed, it stays
            // 200 even if the installer cannot be launched.
            mStatus = 200;
            String apkName = DownloadUtil.getFilePath(VivoAdHelper.from().getContext(), mPkgName);
            //显示【安装中】
            ThreadUtils.uiExecute(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    for (AdInstallView view : mViews) {
                        view.setInstallText(StringDecoder.decode(new byte[]{}, 117));
                    }
                }
            });

            //上报【开始安装】
            ReportUtil.reportStartInstall(mAdItemData);

            mInstallStatus = INSTALLING;

            // API 24 and above use the content-URI variant.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                startInstallN(VivoAdHelper.from().getContext(), apkName);
            } else {
                startInstall(VivoAdHelper.from().getContext(), apkName);
            }

            //注册安装回调
            AdDownloadManager.from().registerInstall();

            // The callback is keyed by package name, so installCallback fires only for this
            // package's install.
            AdDownloadManager.from().addInstallCallback(mPkgName, installCallback);

            //监听安装
            startMonitorInstall();
        } catch (Exception e) {
        }
    }

    /**
     * 启动线程，监听安装情况
     */
    private void startMonitorInstall() {
        // If neither the callback nor toFront removes this runnable within INSTALL_TIME,
        // mInstallRunnable makes the decision.
        ThreadUtils.uiExecute(mInstallRunnable, INSTALL_TIME);
    }

    /**
     * 安装成功
     */
    private void completeInstall() {
        // Relabels the views, deletes the APK in the background and reports success, then detaches
        // every view and unregisters the download, so later events no longer touch the old
        // buttons.
        mInstallStatus = INSTALLED;

        ThreadUtils.uiExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdInstallView view : mViews) {
                    view.setInstallText(ByteStringDecoder.decode(new byte[]{}, 40));
                }
            }
        });

        ThreadUtils.commonExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadUtil.deleteFile(mPkgName);
            }
        });

        //上报安装成功
        ReportUtil.reportCompleteInstall(mAdItemData, 1);

        mViews.clear();

        AdDownloadManager.from().removeDownload(mPkgName);
    }

    /**
     * 安装失败
     */
    private void failInstall() {
        // Returns to NO_INSTALL; callers have already reset mStatus to 190, so the entry then
        // reads as a fresh download.
        mInstallStatus = NO_INSTALL;

        ThreadUtils.uiExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdInstallView view : mViews) {
                    view.setInstallText(StringDecoder.decode(new byte[]{}, 166));
                }
            }
        });

        //上报安装失败
        ReportUtil.reportCompleteInstall(mAdItemData, 0);

        mViews.clear();

        AdDownloadManager.from().removeDownload(mPkgName);
    }

    /**
     * 是否已经下载成功
     */
    public boolean isDownloadSuccess(int status) {
        // Both conditions must hold: the file on disk matches the expected size, and the status
        // counts as success. Without app info the method always returns false.
        boolean complete = false;
        if (mAdItemData != null && mAdItemData.getNormalAppInfo() != null) {
            NormalAppInfo info = mAdItemData.getNormalAppInfo();
            complete = DownloadUtil.isDownload(VivoAdHelper.from().getContext(), mPkgName, info.getSize());
        }

        return complete && Downloads.Impl.isStatusSuccess(status);
    }

    /**
     * 是否已经初始化
     */
    public boolean isInit() {
        return mStatus == 190;
    }

    /**
     * 查询下载状态
     */
    public int getDownloadStatus() {
        // Maps internal state to a single code: downloaded gives 7 when installed, 6 while
        // installing and 4 when not yet installed; error gives 5, paused 2, downloading 3, and
        // anything else, including idle 190, gives 1.
        int status = 1;
        if (Downloads.Impl.isStatusSuccess(mStatus)) {
            if (mInstallStatus == INSTALLED) {
                status = 7;
            } else if (mInstallStatus == INSTALLING) {
                status = 6;
            } else if (mInstallStatus == 0) {
                status = 4;
            }
        } else if (Downloads.Impl.isStatusError(mStatus)) {
            status = 5;
        } else if (Downloads.Impl.isStatusPause(mStatus)) {
            status = 2;
        } else if (mStatus != 190 && Downloads.Impl.isDownloading(mStatus)) {
            status = 3;
        }

        return status;
    }
}
