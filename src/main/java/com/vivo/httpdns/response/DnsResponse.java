package com.vivo.httpdns.response;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.cache.DnsCacheEntry;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.interceptor.Interceptor;
import com.vivo.httpdns.parser.IpProvider;

/**
 * Wrapper for a http request.
 */
public class DnsResponse {

    private String url;
    private int maxAge;
    private String host;
    private int timeout;
    private boolean async;
    private int retryCount;
    private int statusCode;
    private String errorCode;
    public DnsCacheEntry record;

    private IpProvider resolver;
    private Interceptor.Chain<DnsResponse> dispatcher;
    private Interceptor<DnsResponse> callback;

    private DnsResponse(Builder builder) {
        this.statusCode = builder.statusCode;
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
                HttpRequest request = builder.dispatcher.getListener().getSession();
                Config config = builder.dispatcher.getListener().getConfig();
                this.record = builder.resolver.parse(this, request, config, builder.host);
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

    public DnsResponse setTimeout(int timeout) {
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

    public DnsResponse setAsync(boolean async) {
        this.async = async;
        return this;
    }

    public int getTimeout() {
        return timeout;
    }

    public DnsResponse setUrl(String url) {
        this.url = url;
        return this;
    }

    public DnsResponse setMaxAge(int maxAge) {
        this.maxAge = maxAge;
        return this;
    }

    public DnsResponse setRetryCount(int retryCount) {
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

    public int getStatusCode() {
        return statusCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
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
        private int statusCode;
        public DnsCacheEntry record;

        private IpProvider resolver;
        private Interceptor.Chain<DnsResponse> dispatcher;
        private Interceptor<DnsResponse> callback;

        public Builder() {
        }

        public Builder(Interceptor.Chain<DnsResponse> dispatcher,
                Interceptor<DnsResponse> fileter) {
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

        public Builder setStatusCode(int statusCode) {
            this.statusCode = statusCode;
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

        public DnsResponse build() {
            return new DnsResponse(this);
        }

        public Builder setAsync(boolean async) {
            this.async = async;
            return this;
        }

        public DnsCacheEntry resolveRecord() {
            if (record == null || record.isInvalid()) {
                if (!TextUtils.isEmpty(host) && resolver != null) {
                    HttpRequest request = dispatcher.getListener().getSession();
                    Config config = dispatcher.getListener().getConfig();
                    record = resolver.parse(null, request, config, host);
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

        public DnsResponse buildAndDispatch() {
            DnsResponse request = new DnsResponse(this);
            if (this.callback != null) {
                dispatcher.onResult(callback, request);
            }
            return request;
        }
    }
}
