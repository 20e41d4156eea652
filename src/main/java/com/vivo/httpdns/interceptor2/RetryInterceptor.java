/*
 * Re-invokes the downstream chain until it yields a DnsResponse whose record is present and not
 * invalid, or until the session request's shouldRetry() returns false, and returns the last
 * response either way. Unlike the failover stage, it changes no request state between attempts.
 */
package com.vivo.httpdns.interceptor2;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import com.vivo.httpdns.cache.DnsCacheEntry;
import com.vivo.httpdns.interceptor.Interceptor.Chain;
import com.vivo.httpdns.http.DnsHttpRequest;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.task.RequestTask;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.response.DnsResponse;

import java.io.IOException;

public class RetryInterceptor extends RequestTask<DnsResponse> {


    private static final String TAG = null;

    public RetryInterceptor() {
        super(XorDecoder.decodeString(new byte[]{}, 51));
    }

    /**
     * As in the failover stage, a null response, a null record or an invalid record means another
     * attempt may be made.
     */
    private boolean hasUsableResult(DnsResponse request) {
        boolean result = false;
        if (request == null) {
            return result;
        }

        DnsCacheEntry dnsResult = request.getRecord();
        if (dnsResult == null) {
            return result;
        }

        if (!dnsResult.isInvalid()) {
            return true;
        }
        return result;
    }

    @Override
    public DnsResponse fetch(Chain<DnsResponse> chain) throws IOException {
        // The session must be a DnsHttpRequest or the cast throws ClassCastException; after that
        // it is used only through HttpRequest methods.
        HttpRequest httpRequest = (DnsHttpRequest) chain.getListener().getSession();
        String msg;
        if (HttpDnsLogger.isVerboseLog) {
            msg = XorDecoder.decodeString(new byte[]{}, 97)
                    + httpRequest.getPath();
            HttpDnsLogger.info(XorDecoder.decodeString(new byte[]{}, 131), msg);
        }
        DnsResponse result = chain.proceed();
        // This loop updates no counter, so it ends only when shouldRetry() itself returns false or
        // a usable response arrives.
        while (! hasUsableResult(result) && httpRequest.shouldRetry()) {
            if (HttpDnsLogger.isVerboseLog) {
                msg = StringDecoder.decodeString(new byte[]{}, 22)
                        + httpRequest.getPath();
                HttpDnsLogger.info(StringDecoder.decodeString(new byte[]{}, 63), msg);
            }
            result = chain.proceed();
        }
        return result;
    }

}
