package com.vivo.httpdns.http;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.params.HostStore;
import com.vivo.httpdns.util.NetworkState;

import java.util.HashMap;
import java.util.Map;

/**
 * Lookup of one host at the DNS server ("/d?host=..." plus the provider's parameters).
 */
public class DnsHttpRequest extends BaseHttpRequest {

    private static final int MAX_RETRY = 1;

    private boolean useClientIps;
    private String[] clientIps;
    private boolean useHttp;
    private int resolveOption = 14;
    private int retry;

    public DnsHttpRequest(Config config, HostStore hostStore, String host) {
        super(config, hostStore, host);
    }

    @Override
    public String getPath() {
        return "/d";
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>(hostStore.buildParams(this));
        if (!params.containsKey("host")) {
            params.put("host", host);
        }
        return params;
    }

    @Override
    public boolean isHttps() {
        return super.isHttps() && !useHttp;
    }

    public void setUseClientIps(boolean useClientIps) {
        this.useClientIps = useClientIps;
    }

    public void setClientIps(String[] clientIps) {
        this.clientIps = clientIps;
    }

    public void setUseHttp(boolean useHttp) {
        this.useHttp = useHttp;
    }

    public void setResolveOption(int resolveOption) {
        this.resolveOption = resolveOption;
    }

    @Override
    public int getStateMask() {
        return resolveOption;
    }

    public boolean canRetry() {
        return retry < MAX_RETRY;
    }

    public void incrementRetry() {
        retry++;
    }

    /** A lookup that hands in the ips it already holds looks in the cache first and excludes them. */
    @Override
    public boolean isCacheFirst() {
        return useClientIps;
    }

    @Override
    public String[] getFilter() {
        return clientIps;
    }

    @Override
    public boolean isExtraParamEnabled() {
        return useClientIps;
    }

    /** A lookup over plain http only asks the DNS server. */
    @Override
    public boolean isRetryable() {
        return useHttp;
    }

    public String getRegion() {
        return NetworkState.getNetworkDescription();
    }

    public String getIsp() {
        return NetworkState.getCachedNetworkName();
    }

    public String getCname() {
        return host;
    }
}
