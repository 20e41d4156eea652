package com.vivo.httpdns.dispatch;

import com.vivo.httpdns.network.RequestCallback;

/**
 * After a network change, fetches the server config again once it has expired.
 */
public class InitTaskCallback implements RequestCallback {

    private final InitTask task;

    public InitTaskCallback(InitTask task) {
        this.task = task;
    }

    @Override
    public void onNetworkChanged() {
        DnsManager.getConfigManager(task.dnsManager).start();
    }
}
