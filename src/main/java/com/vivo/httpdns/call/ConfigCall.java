/*
 * Fetches a Config by running a two-step interceptor chain through RealChain, using the session,
 * TLS settings and listener that BaseCall holds. No caching or strategy choice happens here, and
 * each doRequest builds a fresh chain.
 */
package com.vivo.httpdns.call;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.dispatch.DnsContext;
import com.vivo.httpdns.handler.config.ConfigFetchHandler;
import com.vivo.httpdns.handler.config.ConfigFetchTask;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.interceptor.EventListener;
import com.vivo.httpdns.interceptor.RealChain;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public class ConfigCall extends BaseCall<Config> {


    public ConfigCall(DnsContext client,
                      HttpRequest session,
                      Config config,
                      SSLSocketFactory factory,
                      HostnameVerifier verifier,
                      EventListener<Config> chain) {
        super(client, session, config, factory, verifier, chain);
    }

    @Override
    public Config doRequest() throws IOException {

        // Order matters: RealChain starts at index 0, so ConfigFetchHandler runs before
        // ConfigFetchTask.
        List list = new ArrayList<>();

        list.add(new ConfigFetchHandler());

        list.add(new ConfigFetchTask());

        // The cast relies on the chain's result being a Config; this call is passed in as the
        // context the steps read session and config from.
        return (Config) new RealChain<>(list, 0, this).proceed();
    }

}
