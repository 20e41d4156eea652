package com.vivo.mobilead.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.unified.base.view.AdInstallView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps one AdDownload per app package, with the install buttons that show it, and tells each download
 * when its app gets installed and what the download manager reported (DownloadReport) of its download.
 */
public class AdDownloadManager {

    public interface InstallCallback {
        void onReceive(Context context, Intent intent);
    }

    private static final AdDownloadManager INSTANCE = new AdDownloadManager();

    private final Map<String, AdDownload> downloads = new ConcurrentHashMap<>();
    private final Map<String, InstallCallback> installCallbacks = new ConcurrentHashMap<>();
    private boolean installRegistered;

    private final BroadcastReceiver installReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Uri data = intent == null ? null : intent.getData();
            String pkgName = data == null ? null : data.getSchemeSpecificPart();
            InstallCallback callback = pkgName == null ? null : installCallbacks.get(pkgName);
            if (callback != null) {
                callback.onReceive(context, intent);
            }
        }
    };

    private AdDownloadManager() {
    }

    public static AdDownloadManager from() {
        return INSTANCE;
    }

    /** Binds the button to the download of the ad's app, making the download on first use. */
    public void addDownload(AdInstallView view, ADItemData itemData) {
        NormalAppInfo info = itemData == null ? null : itemData.getNormalAppInfo();
        String pkgName = info == null ? null : info.getAppPackage();
        if (TextUtils.isEmpty(pkgName)) {
            return;
        }
        AdDownload download = downloads.get(pkgName);
        if (download == null) {
            download = new AdDownload(itemData);
            downloads.put(pkgName, download);
        }
        download.addView(view);
    }

    public AdDownload getDownload(String pkgName) {
        return pkgName == null ? null : downloads.get(pkgName);
    }

    public void removeDownload(String pkgName) {
        if (pkgName != null) {
            downloads.remove(pkgName);
        }
    }

    public void removeDownload(String pkgName, AdInstallView view) {
        AdDownload download = getDownload(pkgName);
        if (download != null) {
            download.removeView(view);
        }
    }

    public void toBackground() {
        for (AdDownload download : downloads.values()) {
            download.toBackground();
        }
    }

    public void toFront() {
        for (AdDownload download : downloads.values()) {
            download.toFront();
        }
    }

    public synchronized void registerInstall() {
        if (installRegistered) {
            return;
        }
        Context context = VivoAdHelper.from().getContext();
        if (context == null) {
            return;
        }
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        context.registerReceiver(installReceiver, filter);
        installRegistered = true;
    }

    public void addInstallCallback(String pkgName, InstallCallback callback) {
        if (pkgName != null && callback != null) {
            installCallbacks.put(pkgName, callback);
        }
    }

    public void removeInstallCallback(String pkgName) {
        if (pkgName != null) {
            installCallbacks.remove(pkgName);
        }
    }

    /** The download manager started the package's download: it runs (status 192). */
    public void reportStartDownload(String pkgName) {
        AdDownload download = getDownload(pkgName);
        if (download != null) {
            download.reportStartDownload();
            download.downloadStatusChanged(192);
        }
    }

    public void reportFailedDownload(String pkgName, int status) {
        AdDownload download = getDownload(pkgName);
        if (download != null) {
            download.reportFailedDownload(status);
            download.downloadFailed(status);
        }
    }

    /** The package's apk is whole (status 200): the download checks it and installs it. */
    public void reportSuccessDownload(String pkgName) {
        AdDownload download = getDownload(pkgName);
        if (download != null) {
            download.reportSuccessDownload();
            download.downloadSucceed(200);
        }
    }
}
