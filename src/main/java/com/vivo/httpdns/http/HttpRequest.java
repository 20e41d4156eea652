package com.vivo.httpdns.http;

import android.net.Uri;
import android.text.TextUtils;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.dispatch.IpType;
import com.vivo.httpdns.params.HostStore;
import com.vivo.httpdns.util.DnsUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A request to the servers named in the config: which server is in use, the url with its parameters,
 * and the stages (2 system DNS, 4 HTTP DNS) that a lookup may still use.
 */
public abstract class HttpRequest {

    public static final int STAGE_DNS = 2;
    public static final int STAGE_HTTP = 4;

    protected final Config config;
    protected final HostStore hostStore;
    protected final String host;
    private final Map<String, String> headers = new HashMap<>();
    private int serverIndex;
    private int mode;
    private int flags;
    private boolean flagEnabled;
    private boolean responded;

    protected HttpRequest(Config config, HostStore hostStore, String host) {
        this.config = config;
        this.hostStore = hostStore;
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    public IpType getIpType() {
        return IpType.IPV4;
    }

    public abstract String getPath();

    public abstract Map<String, String> getParams();

    public boolean isHttps() {
        return config.isHttps();
    }

    private List<String> getServers() {
        return Config.split(isHttps() ? config.getHttpsServerIps() : config.getHttpServerIps());
    }

    public String getServerAddress() {
        List<String> servers = getServers();
        return serverIndex < servers.size() ? servers.get(serverIndex) : null;
    }

    /** Moves to the next server of the config; false when none is left. */
    public boolean switchServer() {
        if (serverIndex + 1 < getServers().size()) {
            serverIndex++;
            return true;
        }
        return false;
    }

    public boolean shouldRetry() {
        return switchServer();
    }

    public String getUrl() {
        String server = getServerAddress();
        if (TextUtils.isEmpty(server)) {
            return null;
        }
        Uri.Builder builder = Uri.parse((isHttps() ? "https://" : "http://") + server + getPath()).buildUpon();
        Map<String, String> params = getParams();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }

    public void addHeader(String name, String value) {
        if (!TextUtils.isEmpty(name)) {
            headers.put(name, value);
        }
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getCacheKey() {
        return DnsUtils.buildKey(host, getIpType());
    }

    /** States of a cached answer that this request accepts. */
    public int getStateMask() {
        return 14;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** Stages that already gave the cached answer: only the others are asked again. */
    public void setFlags(int flags) {
        this.flags = flags;
        this.flagEnabled = true;
    }

    public boolean isFlagEnabled() {
        return flagEnabled;
    }

    /** True when the stage may run and has not run yet. */
    public boolean hasFlag(int stage) {
        return (mode & stage) != 0 && (flags & stage) == 0;
    }

    public void addFlag(int stage) {
        flags |= stage;
    }

    public boolean shouldRequest() {
        return (mode & ~flags & (STAGE_DNS | STAGE_HTTP)) != 0;
    }

    public String[] getFilter() {
        return null;
    }

    public boolean isExtraParamEnabled() {
        return false;
    }

    public void markResponded() {
        responded = true;
    }

    public boolean isCacheFirst() {
        return false;
    }

    public boolean isGuaranteed() {
        return false;
    }

    public boolean isRetryable() {
        return false;
    }
}
