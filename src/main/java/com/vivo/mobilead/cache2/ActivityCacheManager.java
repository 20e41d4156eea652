/*
 * Tracks the host app's activities through lifecycle callbacks to know the foreground state and
 * the current activity. It keeps a map of page names queued by cachePage. When PackageReceiver
 * reports a change for one of those names, it shows a PageLoader with that package's application
 * label over the current activity. Map and receiver-registration work runs on a private
 * HandlerThread, while page display runs on the main thread. registerLifecycle has to come first,
 * since registerPackageReceiver, loadPage and getAppLabel all return early until a resumed
 * activity has set currentActivity.
 */
package com.vivo.mobilead.cache2;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.PageLoader;
import com.vivo.mobilead.util.concurrent.SafeRunnable;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class ActivityCacheManager {

    private final static String TAG = StringDecoder.decodeString( new byte[]{}, 193 );

    /**
     * Simple class names of created activities in creation order, without duplicates; the last
     * element is treated as the top activity. Two instances of the same class share one entry, so
     * destroying either one removes it.
     */
    private final LinkedList<String> activityStack = new LinkedList<>();

    /**
     * Set true when the top activity pauses and false on any resume; isForeground and isBackground
     * both read only this flag.
     */
    private boolean background = false;

    public interface AppStateListener {
        void onForeground();

        void onBackground();
    }

    //缓存清理时间间隔
    private long interval = 300000;

    //是否开启功能
    private boolean enabled = true;

    //用于异步执行某些操作，如缓存监听系统广播元素更新缓存队列等
    private HandlerThread workerThread;

    /**
     * Looper of workerThread; cacheMap and lastSwitchTime are only touched inside tasks posted
     * here, so they are used from a single thread.
     */
    private Handler workHandler;

    /**
     * Main-looper handler used by loadPage so that PageLoader is built and shown on the UI thread.
     */
    private Handler mainHandler;

    /**
     * Keyed by page or package name; insertion order decides which changed entry onPackageChanged
     * handles first.
     */
    private LinkedHashMap<String, CacheEntry> cacheMap = new LinkedHashMap<>();

    private PackageReceiver packageReceiver;

    private Activity currentActivity;

    private PageLoader pageLoader;

    /**
     * Time of the last load triggered by onPackageChanged; it starts at 0, so the first change
     * always passes the interval check.
     */
    private long lastSwitchTime;

    /**
     * Registration happens only while this is 0 and unregistering only while it is above 0, so
     * repeated register calls add at most one receiver.
     */
    private AtomicInteger registerCount = new AtomicInteger(0);

    private AppStateListener listener;

    /**
     * Private so the only instance is the one SingletonHolder creates; the worker thread starts
     * here, so workHandler is usable as soon as getInstance returns.
     */
    private ActivityCacheManager() {
        mainHandler = new Handler(Looper.getMainLooper());
        workerThread = new HandlerThread( XorDecoder.decodeXor( new byte[]{}, 0 ) );
        workerThread.start();
        workHandler = new Handler(workerThread.getLooper());
    }

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity , Bundle savedInstanceState) {
                    addActivity(activity);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    background = false;
                    if (listener != null) {
                        listener.onForeground();
                    }
                    AdManager.getInstance().onAppForeground();
                    AdManager.getInstance().setForeground(isForeground());
                    // The resumed activity becomes the context later used to register the
                    // receiver, read app labels and host PageLoader.
                    currentActivity = activity;
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    // Only a pause of the top activity counts as going to the background, so
                    // pausing a lower activity while another starts leaves the state alone; an
                    // empty stack also counts as top.
                    if (isTopActivity(activity)) {
                        background = true;
                        if (listener != null) {
                            listener.onBackground();
                        }
                        AdManager.getInstance().onAppBackground();
                        AdManager.getInstance().setForeground(isForeground());
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity , Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // An open PageLoader is released when any activity is destroyed, not only the
                    // one it was shown in.
                    if (pageLoader != null) {
                        pageLoader.release();
                        pageLoader = null;
                    }
                    removeActivity(activity);
                }
            };

    public static class SingletonHolder {
        private static final ActivityCacheManager instance = new ActivityCacheManager();

        public static ActivityCacheManager getInstance() {
            return instance;
        }
    }

    public static ActivityCacheManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void registerLifecycle(Application app) {
        if (app == null) {
            return;
        }
        app.registerActivityLifecycleCallbacks( lifecycleCallbacks );
    }

    public void setListener(AppStateListener listener) {
        this.listener = listener;
    }

    private void addActivity(Activity activity) {
        if (activity == null || activity.getClass() == null || TextUtils.isEmpty( activity.getClass().getSimpleName() )) {
            return;
        }
        String activityName = activity.getClass().getSimpleName();
        // Skipping duplicates keeps a second instance of a listed class from being moved to the
        // top.
        if (!activityStack.contains( activityName )) {
            activityStack.add( activityName );
        }
    }

    private void removeActivity(Activity activity) {
        if (activity == null || activity.getClass() == null || TextUtils.isEmpty( activity.getClass().getSimpleName() )) {
            return;
        }
        String activityName = activity.getClass().getSimpleName();
        activityStack.remove( activityName );
    }

    public LinkedList<String> getActivityStack() {
        return activityStack;
    }

    public boolean isBackground() {
        return background;
    }

    public boolean isForeground() {
        return !background;
    }

    /**
     * Does nothing when disabled or before any activity has resumed; the application context is
     * used so that the receiver is not tied to the activity.
     */
    public void registerPackageReceiver() {
        if (!enabled) {
            return;
        }
        if (currentActivity == null) {
            return;
        }
        workHandler.post( new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (registerCount.get() == 0) {
                    registerCount.incrementAndGet();
                    IntentFilter packageFilter = new IntentFilter();
                    packageFilter.addAction( XorDecoder.decodeXor( new byte[]{}, 44 ) );
                    packageFilter.addDataScheme( XorDecoder.decodeXor( new byte[]{}, 1 ) );
                    packageReceiver = new PackageReceiver();
                    try {
                        // From API 26 the overload taking flags is used, with the value 2 passed
                        // as the flags.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            currentActivity.getApplicationContext().registerReceiver( packageReceiver, packageFilter, 2 );
                        } else {
                            currentActivity.getApplicationContext().registerReceiver( packageReceiver, packageFilter );
                        }
                    } catch (Exception e) {
                        LogUtil.error( XorDecoder.decodeXor( new byte[]{}, 163 ), XorDecoder.decodeXor( new byte[]{}, 227 ) );
                    }
                }
            }
        } );
    }

    /**
     * Runs on the caller's thread, unlike registration. The count is decremented before
     * unregistering, so a failed unregister still lets a later call register again.
     */
    public void unregisterPackageReceiver() {
        if (currentActivity == null) {
            return;
        }
        if (registerCount.get() > 0) {
            registerCount.decrementAndGet();
            try {
                currentActivity.getApplicationContext().unregisterReceiver( packageReceiver );
            } catch (Exception e) {
                LogUtil.error( TAG, XorDecoder.decodeXor( new byte[]{}, 249 ) );
            }
        }
    }

    /**
     * 设置缓存时间间隔
     *
     * @param interval interval
     */
    public void setInterval(long interval) {
        // Negative values are ignored; with 0, any change arriving at least 1 ms after the last
        // switch is eligible for refresh.
        if (interval < 0) {
            return;
        }
        this.interval = interval;
    }

    /**
     * 设置是否开启功能
     *
     * @param enabled enabled
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 缓存页面
     *
     * @param pageName pageName
     */
    public void cachePage(final String pageName) {
        if (!enabled) {
            return;
        }
        // The empty check and the insert run on the worker thread, in order with onPackageChanged
        // tasks.
        workHandler.post( new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (TextUtils.isEmpty( pageName )) {
                    return;
                }
                // An existing entry keeps its original timestamp and changed flag, so caching the
                // same name again does not restart its 10-minute window.
                CacheEntry cacheEntry = cacheMap.get( pageName );
                if (cacheEntry == null) {
                    cacheEntry = new CacheEntry();
                    cacheEntry.setPackageName( pageName );
                    cacheEntry.setTimestamp( System.currentTimeMillis() );
                    cacheEntry.setChanged( false );
                    cacheMap.put( pageName, cacheEntry );
                }
            }
        } );
    }


    public String getTopActivityName() {
        // An empty string stands for no tracked activity.
        if (activityStack.isEmpty()) return "";
        return activityStack.getLast();
    }

    public boolean isTopActivity(Activity activity) {
        // Returns true when nothing can be compared, so onActivityPaused treats an empty stack or
        // an unnamed activity as the top.
        if (activityStack.size() == 0 || activity == null || activity.getClass() == null || TextUtils.isEmpty( activity.getClass().getSimpleName() )) {
            return true;
        }
        String activityName = activity.getClass().getSimpleName();
        if (activityName.equals( activityStack.get( activityStack.size() - 1 ) )) {
            return true;
        }
        return false;
    }

    /**
     * Without a resumed activity nothing happens; otherwise any showing PageLoader is replaced on
     * the main thread.
     */
    public void loadPage(final String pageName) {
        if (currentActivity == null) {
            return;
        }
        mainHandler.post( new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    String appLabel = getAppLabel( pageName );
                    // A package that cannot be found yields an empty label, so nothing is shown.
                    if (TextUtils.isEmpty( appLabel )) return;
                    if (pageLoader != null) {
                        pageLoader.release();
                    }
                    pageLoader = new PageLoader( currentActivity );
                    pageLoader.show( pageName, appLabel );
                } catch (Exception e) {
                    LogUtil.error( StringDecoder.decodeString( new byte[]{}, 17 ), XorDecoder.decodeXor( new byte[]{}, 126 ) );
                }
            }
        } );
    }

    /**
     * Flag 0 requests basic info only; any lookup failure, such as an unknown package, is
     * swallowed and becomes an empty string.
     */
    private String getAppLabel(String packageName) {
        if (currentActivity == null) {
            return "";
        }
        PackageManager pm = currentActivity.getApplicationContext().getPackageManager();
        ApplicationInfo info = null;
        try {
            info = pm.getApplicationInfo( packageName, 0 );
            if (info != null)
                return pm.getApplicationLabel( info ).toString();
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 触发缓存策略
     *
     * @param packageName packageName
     */
    public void onPackageChanged(final String packageName) {
        // Names not in cacheMap are ignored. Otherwise the entry is marked changed and, if the app
        // is in the foreground and the interval has passed, one changed page is loaded.
        workHandler.post( new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (TextUtils.isEmpty( packageName )) {
                    return;
                }
                CacheEntry cacheEntry = cacheMap.get( packageName );
                if (cacheEntry == null) {
                    return;
                }
                // Marking comes first, so a change that arrives in the background or too soon is
                // still picked up by a later change.
                cacheEntry.setChanged( true );
                // With the default interval of 300000 ms, a change 4 minutes after the last switch
                // is only marked, while one at 6 minutes goes on to the loop.
                boolean needRefresh = (System.currentTimeMillis() - lastSwitchTime) > interval;//超过刷新间隔才刷新
                if (!isForeground() || !needRefresh) {
                    //应用在后台或未到刷新间隔时不处理
                    return;
                }
                try {
                    // Walks entries in insertion order and removes each changed one it reaches;
                    // the first of these cached within the last 10 minutes is loaded and the loop
                    // stops.
                    for (Map.Entry<String, CacheEntry> entry : cacheMap.entrySet()) {
                        CacheEntry cacheEntry1 = entry.getValue();
                        if (!cacheEntry1.isChanged()) {
                            continue;
                        }
                        String key = entry.getKey();
                        removeCachedPage( key );
                        // 10 * 60 * 1000 is 600000 ms, so an entry cached 9 minutes ago is loaded
                        // and one cached 11 minutes ago is only dropped.
                        if (System.currentTimeMillis() - cacheEntry1.getTimestamp() <= 10 * 60 * 1000) {
                            lastSwitchTime = System.currentTimeMillis();
                            loadPage( key );
                            break;
                        }
                    }
                } catch (Exception e) {
                    final String msg = XorDecoder.decodeXor( new byte[]{}, 155 ) + e.getMessage();
                    LogUtil.error( XorDecoder.decodeXor( new byte[]{}, 183 ), msg );
                }
                //缓存为空时注销广播
                if (cacheMap.size() == 0) {
                    // This runs on the worker thread, while a direct call to
                    // unregisterPackageReceiver runs on the caller's thread.
                    unregisterPackageReceiver();
                }
            }
        } );
    }

    private void removeCachedPage(String pageName) {
        if (TextUtils.isEmpty( pageName )) {
            return;
        }
        cacheMap.remove( pageName );
    }

}
