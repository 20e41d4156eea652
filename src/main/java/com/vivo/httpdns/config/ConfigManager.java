package com.vivo.httpdns.config;

import android.content.Context;

import com.vivo.httpdns.dispatch.DnsContext;
import com.vivo.httpdns.dispatch.Task;
import com.vivo.httpdns.http.HttpClient;
import com.vivo.httpdns.log.HttpDnsLogger;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds the service's config and fetches it again from the config server once it has expired.
 */
public class ConfigManager {

    private final DnsContext dnsContext;
    private final AtomicBoolean refreshing = new AtomicBoolean(false);
    private volatile Config config;

    public ConfigManager(DnsContext dnsContext) {
        this.dnsContext = dnsContext;
    }

    public void init(Context context, String appKey) {
        config = new Config(context, appKey);
    }

    public Config getConfig() {
        return config;
    }

    /** Expired when never fetched, or when its time to live has passed since the last fetch. */
    public boolean isExpired() {
        Config current = config;
        if (current == null) {
            return false;
        }
        long age = System.currentTimeMillis() - current.getUpdateTime();
        return current.getUpdateTime() <= 0 || age > TimeUnit.SECONDS.toMillis(current.getExpireTime());
    }

    public void start() {
        if (isExpired()) {
            refresh();
        }
    }

    /** Fetches the config on the service's executor; a fetch already running is not doubled. */
    public void refresh() {
        final HttpClient client = dnsContext.getRequestFactory();
        if (config == null || client == null || !refreshing.compareAndSet(false, true)) {
            return;
        }
        dnsContext.enqueue(new Task("httpdns-config") {
            @Override
            public void execute() {
                try {
                    config.beginFetch();
                    client.newConfigCall(dnsContext).execute();
                } catch (IOException e) {
                    if (HttpDnsLogger.isVerboseLog) {
                        HttpDnsLogger.error("ConfigManager", "config fetch failed", e);
                    }
                } finally {
                    refreshing.set(false);
                    dnsContext.onTaskFinished(this);
                }
            }
        });
    }
}
