package com.vivo.httpdns.http;

import com.vivo.httpdns.call.BaseCall;
import com.vivo.httpdns.call.ConfigCall;
import com.vivo.httpdns.call.DnsCall;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.dispatch.DnsContext;
import com.vivo.httpdns.interceptor.EventListener;
import com.vivo.httpdns.params.HostStore;
import com.vivo.httpdns.response.DnsResponse;

import javax.net.ssl.HttpsURLConnection;

/**
 * Makes the service's requests and the calls that run them.
 */
public class HttpClient {

    private final Config config;
    private final HostStore hostStore;

    public HttpClient(Config config, HostStore hostStore) {
        this.config = config;
        this.hostStore = hostStore;
    }

    public BaseHttpRequest createRequest(String host) {
        return new DnsHttpRequest(config, hostStore, host);
    }

    public BaseCall<DnsResponse> newCall(DnsContext client, HttpRequest request, EventListener<DnsResponse> listener) {
        return new DnsCall(client, request, config, HttpsURLConnection.getDefaultSSLSocketFactory(),
                HttpsURLConnection.getDefaultHostnameVerifier(), listener);
    }

    public ConfigCall newConfigCall(DnsContext client) {
        return new ConfigCall(client, new BaseHttpRequest(config, hostStore, ""), config,
                HttpsURLConnection.getDefaultSSLSocketFactory(), HttpsURLConnection.getDefaultHostnameVerifier(), null);
    }
}
