package com.vivo.mobilead.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.vivo.mobilead.manager.AdManager3;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Watches for apps being installed while ApkDownloadTask waits for its apk's install, and tells each waiting task.
 */
public class ApkDownloadMonitor {

    public interface InstallListener {
        void onInstalled(Context context, Intent intent);
    }

    private static final ApkDownloadMonitor INSTANCE = new ApkDownloadMonitor();

    private final Map<String, InstallListener> listeners = new ConcurrentHashMap<>();
    private Context registeredContext;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            for (InstallListener listener : listeners.values()) {
                listener.onInstalled(context, intent);
            }
        }
    };

    private ApkDownloadMonitor() {
    }

    public static ApkDownloadMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void register() {
        if (registeredContext != null) {
            return;
        }
        Context context = AdManager3.getInstance().getContext();
        if (context == null) {
            return;
        }
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        context.registerReceiver(receiver, filter);
        registeredContext = context;
    }

    public void addListener(String url, InstallListener listener) {
        if (url != null && listener != null) {
            listeners.put(url, listener);
        }
    }

    public void removeListener(String url) {
        if (url != null) {
            listeners.remove(url);
        }
    }

    /** Stops waiting for the url's install; when nothing waits any more, the receiver goes. */
    public synchronized void stopWatching(String url) {
        removeListener(url);
        if (listeners.isEmpty() && registeredContext != null) {
            try {
                registeredContext.unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {
            }
            registeredContext = null;
        }
    }
}
