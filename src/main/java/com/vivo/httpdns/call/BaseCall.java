/*
 * Shared base for a request that yields a T: it holds the client, session, config, TLS socket
 * factory, hostname verifier and event listener, and hands them to interceptors through the
 * CallContext getters. Subclasses supply only doRequest. execute runs it on the calling thread and
 * then notifies the client with handleCall. enqueue wraps the same doRequest in an AsyncCall task
 * that the client runs, reports the outcome to a callback, and then signals onTaskFinished.
 */
package com.vivo.httpdns.call;

import renbezo.codec.StringDecoder;

import androidx.annotation.NonNull;

import com.vivo.httpdns.cache.DnsCacheManager;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.dispatch.DnsContext;
import com.vivo.httpdns.dispatch.Task;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.interceptor.EventListener;
import com.vivo.httpdns.interceptor.RequestCallback;

import java.io.IOException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public abstract class BaseCall<T> implements CallContext<T> {

    public final DnsContext client;

    public final HttpRequest session;
    public Config config;
    private SSLSocketFactory socketFactory;
    private HostnameVerifier hostnameVerifier;
    /**
     * Cache manager read from the client once, in the constructor, and returned by getDispatcher;
     * it is not re-read from the client afterwards.
     */
    private DnsCacheManager dispatcher;
    private EventListener<T> chain;

    public BaseCall(@NonNull DnsContext client, @NonNull HttpRequest session, @NonNull Config config, SSLSocketFactory factory, HostnameVerifier verifier, EventListener<T> chain) {
        this.client = client;
        this.session = session;
        this.config = config;
        this.socketFactory = factory;
        this.hostnameVerifier = verifier;
        this.dispatcher = client.getCache();
        this.chain = chain;
    }

    @Override
    public SSLSocketFactory getSocketFactory() {
        return socketFactory;
    }

    @Override
    public EventListener<T> getChain() {
        return chain;
    }

    @Override
    public Config getConfig() {
        return config;
    }

    @Override
    public HttpRequest getSession() {
        return session;
    }

    @Override
    public HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    /**
     * Synchronous path: handleCall is reached only when doRequest returns, because an IOException
     * propagates straight out and skips it.
     */
    public T execute() throws IOException {
        T result = doRequest();
        client.handleCall(this);
        return result;
    }

    /**
     * Nothing runs here; the request executes later, whenever the client runs the queued
     * AsyncCall, and its result reaches the caller only through the callback.
     */
    public void enqueue(RequestCallback<T> callback) {
        client.enqueue(new AsyncCall(callback));
    }

    @Override
    public DnsCacheManager getDispatcher() {
        return dispatcher;
    }

    public abstract T doRequest() throws IOException;

    //---------------------------- async ----------------------------

    public final class AsyncCall extends Task {

        private final RequestCallback<T> callback;

        public AsyncCall(RequestCallback<T> callback) {
            super(StringDecoder.decodeString(new byte[]{}, 178), new Object[]{""});
            this.callback = callback;
        }

        @Override
        public void execute() {
            try {

                // 进入拦截器请求链
                T result = doRequest();

                callback.succeed(result);
            } catch (IOException e) {
                // An IOException is reported as code 500 with the exception's text, so callers see
                // a single failure code for every I/O error.
                callback.failed(500, e.toString());
            }

            // Runs after either callback branch, so the client learns the task ended whether it
            // succeeded or failed with an IOException.
            client.onTaskFinished(this);
        }
    }

}
