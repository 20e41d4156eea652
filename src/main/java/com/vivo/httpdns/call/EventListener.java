package com.vivo.httpdns.call;

import com.vivo.httpdns.cache.DnsCacheManager;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.http.HttpRequest;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

/**
 * What an interceptor chain sees of the call that runs it.
 */
public interface EventListener<T> {

    HttpRequest getSession();

    Config getConfig();

    DnsCacheManager getDispatcher();

    SSLSocketFactory getSocketFactory();

    HostnameVerifier getHostnameVerifier();

    com.vivo.httpdns.interceptor.EventListener<T> getChain();
}
