/*
 * Tracks the host app's activities and whether it is in front, and shows a popup naming an app
 * once its package has been recorded and a later broadcast for it arrives. Callers record packages
 * with addInstallInfo and register the receiver with addReceiver; the receiver calls show, which
 * marks the record and, when the app is in front and the interval since the last popup has passed,
 * picks the first marked record no older than ten minutes and posts showToast to the main looper.
 * Record changes run on a private HandlerThread. registerActivity must run first, since mContext
 * is only set when an activity resumes.
 */
package com.vivo.mobilead.installtoast;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.manager.AppBackgroundManager;
import com.vivo.mobilead.util.PromptPop;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class InstallToastHelper {
    private static final String TAG = "InstallToastHelper";
    /**
     * Records older than 600,000 ms when show reaches them are removed without a popup.
     */
    private static final int TEN_MIN = 10 * 60 * 1000;// 安装记录超过10 min就不弹安装好toast了
    private static final int FIVE_MIN = 5 * 60 * 1000;
    /**
     * Last resumed activity; used to register the receiver, build the popup and look up app
     * labels.
     */
    private Activity mContext;

    /**
     * addReceiver registers only while this is 0 and raises it to 1; removeReceiver unregisters
     * only while it is above 0, so repeated calls neither double-register nor double-unregister.
     */
    private AtomicInteger mInteger = new AtomicInteger(0);//广播注册者个数
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    private PromptPop mPromptPop;
    /**
     * Bound to mHandlerThread; addInstallInfo and show post their work here, so mAppInfos is read
     * and changed on that one thread.
     */
    private Handler mHandler;
    /**
     * Minimum milliseconds between popups, compared with a strict greater-than in show.
     */
    private long mIntervalTime = FIVE_MIN;//默认间隔5分钟
    /**
     * When false, addInstallInfo and addReceiver return at once; show does not check it.
     */
    private boolean isShow = true;//是否显示,默认显示
    /**
     * Simple class names in creation order without duplicates; the last entry counts as the top
     * activity, and two live instances of one class share a single entry.
     */
    private final LinkedList<String> activityTasks = new LinkedList<>();
    private boolean isBackground = false;
    private AppStatusListener appStatusListener;

    public interface AppStatusListener {
        void onBackground();

        void onFront();
    }

    /**
     * The holder's INSTANCE is created on first use of the holder class, so one helper serves the
     * whole process.
     */
    public static InstallToastHelper from() {
        return InstallToastHelperHolder.INSTANCE;
    }

    public static class InstallToastHelperHolder {
        private static final InstallToastHelper INSTANCE = new InstallToastHelper();

        private InstallToastHelperHolder() {
        }
    }

    /**
     * Field initializers, including mHandlerThread, run before this body; the thread must be
     * started before getLooper can return its looper.
     */
    private InstallToastHelper() {
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
    }

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            addActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Any resume counts as returning to front and makes this activity the context for
            // later popups and registration.
            isBackground = false;
            if (appStatusListener != null) {
                appStatusListener.onFront();
            }
            AppBackgroundManager.getInstance().toFront();
            AppBackgroundManager.getInstance().setAppForeground(!isBackground);
            mContext = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Only the top activity pausing sends the app to background: with A then B created,
            // pausing B sets it, pausing A does not.
            if (isTopActivity(activity)) {
                isBackground = true;
                if (appStatusListener != null) {
                    appStatusListener.onBackground();
                }
                AppBackgroundManager.getInstance().toBackground();
                AppBackgroundManager.getInstance().setAppForeground(!isBackground);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Destroying any activity closes the current popup, since it may be attached to that
            // activity.
            if (mPromptPop != null) {
                mPromptPop.cancel();
                mPromptPop = null;
            }
            removeActivity(activity);
        }
    };

    private void addActivity(Activity activity) {
        if (activity != null && activity.getClass() != null && !TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            String activityName = activity.getClass().getSimpleName();
            if (!activityTasks.contains(activityName)) {
                activityTasks.add(activityName);
            }
        }
    }

    public Activity getActivity() {
        return mContext;
    }

    public LinkedList<String> getActivitys() {
        return activityTasks;
    }

    /**
     * Returns an empty string when no activity is tracked.
     */
    public String getTopActivityStr() {
        if (activityTasks.isEmpty()) {
            return "";
        }
        return activityTasks.getLast();
    }

    public boolean isBackground() {
        return isBackground;
    }

    public boolean isFront() {
        return !isBackground;
    }

    public boolean isTopActivity(Activity activity) {
        // An empty list or an unnamed activity is treated as top, so such pauses still mark the
        // app as background.
        if (activityTasks.size() == 0 || activity == null || activity.getClass() == null || TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return true;
        }
        String activityName = activity.getClass().getSimpleName();
        return activityName.equals(activityTasks.get(activityTasks.size() - 1));
    }

    public void registerActivity(Application application) {
        if (application == null) {
            return;
        }
        // Without this, no activity is tracked and mContext stays null, so addReceiver and
        // showToast do nothing.
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    private void removeActivity(Activity activity) {
        if (activity != null && activity.getClass() != null && !TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            // Removes the entry by name, which also drops it for other live instances of the same
            // class.
            activityTasks.remove(activity.getClass().getSimpleName());
        }
    }

    //安装 listener
    private AppInstallReceiver mReceiver;

    //记录已经安装过的App
    private LinkedHashMap<String, AppInfo> mAppInfos = new LinkedHashMap<>();

    //子线程
    private HandlerThread mHandlerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, 179));

    // 增加安装包记录
    public void addInstallInfo(final String pkgName) {
        // Checked on the caller's thread before posting, so a setShow(false) made later does not
        // cancel an already queued addition.
        if (!isShow) {
            return;
        }
        mHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (TextUtils.isEmpty(pkgName)) {
                    return;
                }
                // An existing record is kept as is, so re-adding a package keeps its first
                // recording time and flag.
                AppInfo info = mAppInfos.get(pkgName);
                if (info == null) {
                    info = new AppInfo();
                    info.setAppPackage(pkgName);
                    info.setInstallTime(System.currentTimeMillis());
                    // Stays false until show sees a broadcast for this package.
                    info.setNeedToast(false);
                    mAppInfos.put(pkgName, info);
                }
            }

        });

    }

    //移除为toast列表的appinfo
    private void removeInstallInfo(String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return;
        }
        mAppInfos.remove(pkgName);
    }

    //添加安装监听
    public void addReceiver() {
        // Without a resumed activity there is no context to register with, so nothing is queued.
        if (!isShow || mContext == null) {
            return;
        }
        mHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // Check and increment both run on the handler thread, so two queued calls register
                // only one receiver.
                if (mInteger.get() == 0) {
                    mInteger.incrementAndGet();
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(StringDecoder.decode(new byte[]{}, 158));
                    filter.addDataScheme(StringDecoder.decode(new byte[]{}, 68));
                    mReceiver = new AppInstallReceiver();
                    try {
                        // From API 26 on, the three-argument form with RECEIVER_EXPORTED is used;
                        // older versions use the two-argument form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            mContext.getApplicationContext().registerReceiver(mReceiver, filter, Context.RECEIVER_EXPORTED);
                        } else {
                            mContext.getApplicationContext().registerReceiver(mReceiver, filter);
                        }
                    } catch (Exception e) {
                        VADLog.e(ByteStringDecoder.decode(new byte[]{}, 215), ByteStringDecoder.decode(new byte[]{}, 178));
                    }
                }
            }
        });

    }

    //移除安装监听
    public void removeReceiver() {
        // Runs on the caller's thread rather than mHandler; show calls it from the handler thread.
        if (mContext == null) {
            return;
        }
        if (mInteger.get() > 0) {
            mInteger.decrementAndGet();
            try {
                mContext.getApplicationContext().unregisterReceiver(mReceiver);
            } catch (Exception e) {
                VADLog.e(TAG, ByteStringDecoder.decode(new byte[]{}, 197));
            }
        }
    }

    public void setAppStatusListener(AppStatusListener appStatusListener) {
        this.appStatusListener = appStatusListener;
    }

    //设置间隔时间
    public void setIntervalTime(long intervalTime) {
        // Negative values are ignored; with 0 a popup still needs at least 1 ms since the last
        // one, because the check is strict.
        if (intervalTime < 0) {
            return;
        }
        mIntervalTime = intervalTime;
    }

    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }

    /**
     * Starts at 0, so the first show always passes the interval check.
     */
    private long mLastShowTime;

    public void show(final String pkgName) {
        mHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (TextUtils.isEmpty(pkgName)) {
                    return;
                }
                //1.已经安装，收到安装广播，更新状态
                AppInfo info = mAppInfos.get(pkgName);
                // Broadcasts for packages never passed to addInstallInfo are ignored.
                if (info == null) {
                    return;
                }

                // Marked even when no popup follows now, so a later show for any package can still
                // pick this record.
                info.setNeedToast(true);

                //2.距上次展示是否已超过间隔时间
                boolean isInLimitTime = (System.currentTimeMillis() - mLastShowTime) > mIntervalTime;

                //3.当前在前台
                boolean isBackground = isFront();
                if (isBackground && isInLimitTime) {
                    try {
                        // Walks records in insertion order, so the oldest marked package is shown
                        // first.
                        Iterator<Map.Entry<String, AppInfo>> iterator = mAppInfos.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, AppInfo> next = iterator.next();
                            AppInfo nextValue = next.getValue();
                            if (!nextValue.isNeedToast()) {
                                continue;
                            }
                            String key = next.getKey();
                            // The marked record is removed before the age check, whether or not it
                            // is shown.
                            removeInstallInfo(key);//无论结果如何，都需要移除掉等待队列
                            long diffTime = System.currentTimeMillis() - nextValue.getInstallTime();
                            // Example: recorded at t, reached at t + 700,000; 700,000 exceeds
                            // 600,000, so it is dropped and the scan restarts.
                            if (diffTime <= TEN_MIN) {
                                //说明在10min以内
                                mLastShowTime = System.currentTimeMillis();
                                showToast(key);
                                // At most one popup per show call; other marked records wait for a
                                // later broadcast.
                                break;//跳出循环
                            }
                            //如果已安装包的时间距离当前时间超过了10min，则不toast，记录已移除，重新遍历
                            iterator = mAppInfos.entrySet().iterator();
                        }
                    } catch (Exception e) {
                        VADLog.e(ByteStringDecoder.decode(new byte[]{}, 94), StringDecoder.decode(new byte[]{}, 220) + e.getMessage());
                    }
                    // Once no records remain the receiver is unregistered; addReceiver must be
                    // called again for later installs.
                    if (mAppInfos.size() == 0) {
                        removeReceiver();
                    }
                }
            }
        });


    }


    /**
     * Posts to the main looper because PromptPop is a UI object; the null check uses mContext at
     * call time, the popup uses mContext when the post runs.
     */
    public void showToast(final String pkgName) {
        if (mContext == null) {
            return;
        }
        mMainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    String appName = getAppName(pkgName);
                    // An empty name means the package could not be looked up, so no popup is
                    // shown.
                    if (TextUtils.isEmpty(appName)) {
                        return;
                    }
                    // Any popup still open is cancelled first, so at most one is on screen.
                    if (mPromptPop != null) {
                        mPromptPop.cancel();
                    }
                    mPromptPop = new PromptPop(mContext);
                    mPromptPop.show(pkgName, appName);
                } catch (Exception e) {
                    VADLog.e(ByteStringDecoder.decode(new byte[]{}, 8), ByteStringDecoder.decode(new byte[]{}, 4));
                }
            }
        });

    }

    /**
     * Returns the app's label from PackageManager; an empty string when no activity is known or
     * the lookup throws, as for a package that is not installed.
     */
    private String getAppName(String packageName) {
        Activity context = mContext;
        if (context == null) {
            return "";
        }
        final PackageManager pm = context.getApplicationContext().getPackageManager();
        ApplicationInfo ai;
        try {
            ai = pm.getApplicationInfo(packageName, 0);
            if (ai != null) {
                return pm.getApplicationLabel(ai).toString();
            }
        } catch (Exception e) {
            // 取不到应用信息时返回空名称
        }
        return "";
    }


}
