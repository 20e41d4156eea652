package com.vivo.httpdns.request;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.cache.DnsCacheEntry;
import com.vivo.httpdns.http.HttpClient;
import com.vivo.httpdns.interceptor.Interceptor;
import com.vivo.httpdns.parser.IpProvider;

/**
 * Wrapper for a http request.
 */
public class HttpRequest {

    private String url;
    private int maxAge;
    private String host;
    private int timeout;
    private boolean async;
    private int retryCount;
    public DnsCacheEntry record;

    private IpProvider resolver;
    private Interceptor.Chain<HttpRequest> dispatcher;
    private Interceptor<HttpRequest> callback;

    private HttpRequest(Builder builder) {
        this.dispatcher = builder.dispatcher;
        this.callback = builder.callback;
        this.retryCount = builder.retryCount;
        this.maxAge = builder.maxAge;
        this.host = builder.host;
        this.resolver = builder.resolver;
        this.url = builder.url;
        this.async = builder.async;
        this.timeout = builder.timeout;
        if (builder.record == null || builder.record.isInvalid()) {
            if (!TextUtils.isEmpty(builder.host) && builder.resolver != null) {
                HttpClient request = builder.dispatcher.getListener().getHttpRequest();
                Config config = builder.dispatcher.getListener().getConfig();
                this.record = builder.resolver.resolve(this, request, config, builder.host);
            }
        } else {
            this.record = builder.record;
        }

        if (this.async) {
            applyTimeout();
        }
    }

    private void applyTimeout() {
        if (record != null) {
            record.updateStatus(timeout);
        }
    }

    public HttpRequest setTimeout(int timeout) {
        this.timeout = timeout;
        applyTimeout();
        return this;
    }

    public String getUrl() {
        return url;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public HttpRequest setAsync(boolean async) {
        this.async = async;
        return this;
    }

    public int getTimeout() {
        return timeout;
    }

    public HttpRequest setUrl(String url) {
        this.url = url;
        return this;
    }

    public HttpRequest setMaxAge(int maxAge) {
        this.maxAge = maxAge;
        return this;
    }

    public HttpRequest setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    @Nullable
    public DnsCacheEntry getRecord() {
        return record;
    }

    public boolean isAsync() {
        return async;
    }

    public void send() {
        if (callback != null) {
            dispatcher.onResult(callback, this);
        }
    }

    public static final class Builder {
        private String url;
        private int maxAge;
        private String host;
        private int timeout;
        private boolean async;
        private int retryCount;
        public DnsCacheEntry record;

        private IpProvider resolver;
        private Interceptor.Chain<HttpRequest> dispatcher;
        private Interceptor<HttpRequest> callback;

        public Builder() {
        }

        public Builder(Interceptor.Chain<HttpRequest> dispatcher,
                Interceptor<HttpRequest> fileter) {
            this.dispatcher = dispatcher;
            this.callback = fileter;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setMaxAge(int maxAge) {
            this.maxAge = maxAge;
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder setRecord(DnsCacheEntry record) {
            this.record = record;
            return this;
        }

        public Builder setHost(String host) {
            this.host = host;
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }

        public Builder setAsync(boolean async) {
            this.async = async;
            return this;
        }

        public DnsCacheEntry resolveRecord() {
            if (record == null || record.isInvalid()) {
                if (!TextUtils.isEmpty(host) && resolver != null) {
                    HttpClient request = dispatcher.getListener().getHttpRequest();
                    Config config = dispatcher.getListener().getConfig();
                    record = resolver.resolve(null, request, config, host);
                }
            }

            return record;
        }

        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder withHostAndResolver(String host, IpProvider resolver) {
            this.host = host;
            this.resolver = resolver;
            return this;
        }

        public HttpRequest buildAndDispatch() {
            HttpRequest request = new HttpRequest(this);
            if (this.callback != null) {
                dispatcher.onResult(callback, request);
            }
            return request;
        }
    }
}
