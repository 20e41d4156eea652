package com.vivo.httpdns.dispatch;

import com.vivo.httpdns.BaseCollector;
import com.vivo.httpdns.cache.DnsCacheManager;
import com.vivo.httpdns.call.BaseCall;
import com.vivo.httpdns.config.ConfigManager;
import com.vivo.httpdns.http.HttpClient;
import com.vivo.httpdns.util.ProcessHelper;

/**
 * The resolver service as its calls, cache and config see it.
 */
public interface DnsContext {

    ConfigManager getConfigManager();

    ProcessHelper getConnectivityMonitor();

    BaseCollector getCollector();

    HttpClient getRequestFactory();

    DnsCacheManager getCache();

    void onTaskFinished(Task task);

    void enqueue(Task task);

    void preResolve(String host);

    void handleCall(BaseCall call);
}
