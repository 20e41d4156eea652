package com.vivo.mobilead.manager;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.cache2.ActivityCacheManager;
import com.vivo.mobilead.cache3.DiskCache;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.net.DataLoadError;
import com.vivo.mobilead.net.DataLoadListener;
import com.vivo.mobilead.net.EntityRequest;
import com.vivo.mobilead.parser.StrategyParser;
import com.vivo.mobilead.receiver.NetworkChangeReceiver;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.SensitiveParamsHelper;
import com.vivo.mobilead.util.SmSdkHelper;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.thread.SafeRunnable;

/**
 * The ad SDK's entry: the media app calls {@link #init} once. It keeps the context and settings,
 * registers the network receiver and the activity tracking, opens the material cache,
 * reads the device's ids, sends again the reports left unsent, and fetches the server's strategy
 * (config) in the background.
 */
public class VivoAdManager {
    /** The error code of an init without a media id. */
    public static final int ERROR_NO_MEDIA_ID = 402128;
    private static final VivoAdManager INSTANCE = new VivoAdManager();
    private NetworkChangeReceiver networkChangeReceiver;

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, VAdConfig config, VInitCallback callback) {
        if (application == null || config == null || TextUtils.isEmpty(config.getMediaId())) {
            if (callback != null) {
                callback.failed(new VivoAdError(ERROR_NO_MEDIA_ID, "media id is empty"));
            }
            return;
        }
        VADLog.setDebug(config.isDebug());
        VivoAdHelper.from().onInit(application, config);
        if (config.getCustomController() != null) {
            SmSdkHelper.from().initCp(config.getCustomController());
        }
        registerNetworkReceiver(application);
        ActivityCacheManager.getInstance().registerLifecycle(application);
        DiskCache.getInstance().init(application);
        SensitiveParamsHelper.from().init(application);
        ReportManager.getInstance().beginToRetryReporter();
        fetchStrategy();
        if (callback != null) {
            callback.suceess();
        }
    }

    private void registerNetworkReceiver(Context context) {
        if (networkChangeReceiver != null) {
            return;
        }
        networkChangeReceiver = new NetworkChangeReceiver();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(networkChangeReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(networkChangeReceiver, filter);
        }
    }

    /** Fetches the strategy from the server; {@link StrategyParser} hands it to {@link StrategyManager}. */
    private void fetchStrategy() {
        final EntityRequest request = new EntityRequest(1, ApiConstants.STRATEGY_URL, null, new DataLoadListener() {
            @Override
            public void onDataLoadSucceeded(Object response) {
                VADLog.d("VivoAdManager", "strategy applied");
            }

            @Override
            public void onDataLoadFailed(DataLoadError error) {
                VADLog.w("VivoAdManager", "strategy not fetched: " + error);
            }
        }, new StrategyParser());
        WorkerThread.runOnWorkerThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                request.performRequest(new Handler(Looper.getMainLooper()));
            }
        });
    }
}
