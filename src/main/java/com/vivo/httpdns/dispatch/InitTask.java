/*
 * Runs a DnsManager's initialization, reading and setting the manager's state through DnsManager's
 * static accessors. The order matters: the config manager is initialized first, its config feeds
 * ParamBuilder, and both feed HttpClient. Next come the optional collector, network monitoring,
 * the cache and the config manager's start. The state becomes 2 last.
 */
package com.vivo.httpdns.dispatch;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;

import com.vivo.httpdns.cache.DnsCacheManager;
import com.vivo.httpdns.http.HttpClient;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.network.NetworkMonitor;
import com.vivo.httpdns.params.ParamBuilder;
import com.vivo.httpdns.util.PackageHelper;

public class InitTask extends Task {

    public final DnsManager dnsManager;
    public final Context context;

    public InitTask(DnsManager dnsManager, String action, Object[] params, Context context) {
        super(action, params);
        this.dnsManager = dnsManager;
        this.context = context;
    }

    @Override
    public void execute() {
        // Must come first, because every later step reads getConfig() from this config manager.
        DnsManager.getConfigManager(dnsManager).init(DnsManager.getContext(dnsManager),DnsManager.getAppKey(dnsManager));
        DnsManager.setHostStore(dnsManager, new ParamBuilder(DnsManager.getContext(dnsManager), DnsManager.getAppKey(dnsManager), DnsManager.getConfigManager(dnsManager).getConfig()));
        DnsManager.setRequestFactory(dnsManager, new HttpClient(DnsManager.getConfigManager(dnsManager).getConfig(), DnsManager.getHostStore(dnsManager)));

        // The collector is optional and is only initialized if one was set on the manager before
        // this task ran.
        if (DnsManager.getCollector(dnsManager) != null) {
            DnsManager.getCollector(dnsManager).init(DnsManager.getContext(dnsManager), DnsManager.getConfigManager(dnsManager).getConfig(), DnsManager.getHostStore(dnsManager));
        }
        NetworkMonitor networkMonitor = new NetworkMonitor(DnsManager.getContext(dnsManager));
        // The register result is ignored, and the monitor is not stored; it lives on through the
        // callback it registers.
        networkMonitor.register(new InitTaskCallback(this));


        DnsManager.setCache(dnsManager, new DnsCacheManager(DnsManager.getContext(dnsManager), DnsManager.getAppKey(dnsManager),dnsManager));
        DnsManager.getConfigManager(dnsManager).start();
        // Set only after every earlier step returned; an exception before this line leaves the
        // state unchanged.
        DnsManager.setState(dnsManager,2);

        // Uses this task's own context field, not the manager's, to resolve the package name for
        // the log line.
        String sb = XorDecoder.decode(new byte[]{}, 4) + PackageHelper.resolvePackageName(context,DnsManager.getAppKey(dnsManager));
        HttpDnsLogger.info(StringDecoder.decode(new byte[]{}, 45), sb);
    }
}
