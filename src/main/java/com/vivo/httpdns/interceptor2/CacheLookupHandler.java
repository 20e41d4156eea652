/*
 * Answers a DNS request from a cache keyed by the request's cache key before asking later
 * interceptors. A hit needs an entry that is present, not invalid, not expired under the current
 * Config, and whose state bits overlap the request's state mask. On a hit a response is dispatched
 * and returned without calling the rest of the chain. Each miss dispatches its own negative
 * setRetryCount code (-12 missing or invalid, -11 expired, -14 state mismatch). The request then
 * goes to the next interceptor, or ends with a -13 response when there is none. Downstream results
 * that are usable are written back under the same key.
 */
package com.vivo.httpdns.interceptor2;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import com.vivo.httpdns.cache.DnsCacheEntry;
import com.vivo.httpdns.cache.DnsCacheManager;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.task.RequestTask;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.interceptor.Interceptor;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.response.DnsResponse;

import java.io.IOException;
import java.util.Arrays;

public class CacheLookupHandler extends RequestTask<DnsResponse> {
    private static final String TAG = null;

    public CacheLookupHandler() {
        super(XorDecoder.decodeXor(new byte[]{}, 233));
    }

    @Override
    public DnsResponse fetch(Interceptor.Chain<DnsResponse> chain) throws IOException {
        HttpRequest request = chain.getListener().getSession();
        DnsCacheManager cacheManager = chain.getListener().getDispatcher();
        // A null entry means nothing is cached for this key and is handled by the outer else
        // branch.
        DnsCacheEntry cacheEntry = cacheManager.getEntry(request.getCacheKey());
        Config config = chain.getListener().getConfig();
        String message;
        if (cacheEntry != null && !cacheEntry.isInvalid()) {
            if (!cacheEntry.isCacheExpired(config)) {
                // Bitwise overlap test: state 0b01 with mask 0b11 gives 1, a hit; state 0b10 with
                // mask 0b01 gives 0, which falls to the -14 branch.
                if ((cacheEntry.getState() & request.getStateMask()) != 0) {
                    String hitMessage = StringDecoder.decodeString(new byte[]{}, 27) + request.getHost() + StringDecoder.decodeString(new byte[]{}, 142) + Arrays.toString(cacheEntry.getIps());
                    if (HttpDnsLogger.isVerboseLog) {
                        HttpDnsLogger.info(XorDecoder.decodeXor(new byte[]{}, 255), hitMessage);
                    }

                    // Hit path: the entry's state is passed to setTimeout, and the method returns
                    // here, so nothing is proceeded or re-stored.
                    return (new DnsResponse.Builder(chain, this)).setRetryCount(10).setAsync(true).setRecord(cacheEntry).setTimeout(cacheEntry.getState()).setUrl(hitMessage).buildAndDispatch();
                }

                // Miss responses are dispatched but their return values are dropped; only message
                // is reused for the log line below.
                message = StringDecoder.decodeString(new byte[]{}, 228);
                (new DnsResponse.Builder(chain, this)).setRecord(cacheEntry).setRetryCount(-14).setAsync(false).setUrl(message).buildAndDispatch();
            } else {
                message = StringDecoder.decodeString(new byte[]{}, 210);
                (new DnsResponse.Builder(chain, this)).setRecord(cacheEntry).setRetryCount(-11).setAsync(false).setUrl(message).buildAndDispatch();
            }
        } else {
            // Covers both a null entry and an invalid one; unlike the other miss branches,
            // setAsync is not called.
            message = XorDecoder.decodeXor(new byte[]{}, 39);
            (new DnsResponse.Builder(chain, this)).setRecord(cacheEntry).setRetryCount(-12).setUrl(message).buildAndDispatch();
        }

        boolean verbose = HttpDnsLogger.isVerboseLog;
        if (verbose) {
            HttpDnsLogger.error(StringDecoder.decodeString(new byte[]{}, 191), message);
        }

        // Without a next interceptor the request ends with a -13 response and the cache is left
        // unchanged.
        if (chain.nextInterceptor() == null) {
            String noNextMessage = StringDecoder.decodeString(new byte[]{}, 21);
            if (verbose) {
                HttpDnsLogger.error(StringDecoder.decodeString(new byte[]{}, 137), noNextMessage);
            }

            return (new DnsResponse.Builder(chain, this)).setRetryCount(-13).setUrl(noNextMessage).buildAndDispatch();
        }

        if (verbose) {
            String nextMessage = XorDecoder.decodeXor(new byte[]{}, 22) + chain.nextInterceptor().getName() + StringDecoder.decodeString(new byte[]{}, 192);
            HttpDnsLogger.warn(XorDecoder.decodeXor(new byte[]{}, 15), nextMessage);
        }

        // The downstream response replaces the earlier dispatched miss as the method's result.
        DnsResponse result = chain.proceed();
        DnsCacheEntry record = result.getRecord();
        // Only non-null records that are neither invalid nor failed are cached, overwriting
        // whatever was under this key.
        if (record != null && !record.isInvalid() && !record.isFailed()) {
            if (verbose) {
                String storeMessage = XorDecoder.decodeXor(new byte[]{}, 182) + Arrays.toString(record.getIps());
                HttpDnsLogger.info(XorDecoder.decodeXor(new byte[]{}, 241), storeMessage);
            }

            cacheManager.storeEntry(request.getCacheKey(), record);
        }

        return result;
    }
}
