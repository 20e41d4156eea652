package com.vivo.httpdns;

import android.content.Context;

import com.vivo.httpdns.collector.DnsResultInfo;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.params.HostStore;

/**
 * Receives the record of each lookup (its steps) and reports it, while the server config has monitoring on.
 */
public abstract class BaseCollector {

    private Config config;
    private HostStore hostStore;

    public void init(Context context, Config config, HostStore hostStore) {
        this.config = config;
        this.hostStore = hostStore;
        init(context);
    }

    public void dealEvent(DnsResultInfo info) {
        if (info == null || (config != null && !config.isMonitorSwitch())) {
            return;
        }
        if (hostStore != null) {
            info.setToken(hostStore.getUniqueId());
            info.setSource(hostStore.getAppId());
        }
        onEvent(info.toJson());
    }

    public abstract void init(Context context);

    public abstract void onEvent(String msg);
}
