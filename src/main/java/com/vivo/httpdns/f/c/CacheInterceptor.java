/*
 * Resolves a DNS request from a cache entry and the next interceptor in the chain, and writes new
 * records back to the cache. The request, cache manager and config all come from the chain's
 * listener, and the entry is looked up by the request's cache key. The method then calls
 * chain.proceed() up to retryLimit times while the request still needs a lookup. Each failure path
 * builds a DnsResponse with its own negative retry count and a message, which is logged only when
 * verbose logging is on.
 */
package com.vivo.httpdns.f.c;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import com.vivo.httpdns.interceptor.Interceptor;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.task.RequestTask;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.response.DnsResponse;
import com.vivo.httpdns.cache.DnsCacheEntry;
import com.vivo.httpdns.cache.DnsCacheManager;
import com.vivo.httpdns.util.DnsUtils;

import java.io.IOException;
import java.util.Arrays;

public class CacheInterceptor extends RequestTask<DnsResponse> {
    private static final String tag = null;
    /**
     * Caps the loop at two calls of chain.proceed().
     */
    private final int retryLimit = 2;

    public CacheInterceptor() {
        super(StringDecoder.decode(new byte[]{}, 11));
    }

    @Override
    public DnsResponse fetch(Interceptor.Chain<DnsResponse> chain) throws IOException {
        int flag;
        DnsCacheEntry record;
        DnsResponse back;
        HttpRequest request = chain.getListener().getSession();
        DnsCacheManager cacheManager = chain.getListener().getDispatcher();
        DnsCacheEntry entry = cacheManager.getEntry(request.getCacheKey());
        Config config = chain.getListener().getConfig();
        // A missing, invalid or expired entry does not stop the lookup. The error response is kept
        // in back and is returned only if the loop gives no usable record.
        if (entry == null || entry.isInvalid()) {
            String message = XorDecoder.decode(new byte[]{}, 156);
            if (HttpDnsLogger.isVerboseLog) {
                HttpDnsLogger.warn(XorDecoder.decode(new byte[]{}, 158), message);
            }
            back = new DnsResponse.Builder(chain, this)
                    .setRetryCount(-42)
                    .setUrl(message).buildAndDispatch();
        } else if (!entry.isCacheExpired(config)) {// The cache has not expired
            flag = entry.getFlags();
            // With an unexpired entry the request takes the entry's flags. If it then needs no
            // request, a -5 response is returned and the chain is never called.
            request.setFlags(flag);
            boolean verbose = HttpDnsLogger.isVerboseLog;

            if (verbose) {
                HttpDnsLogger.info(StringDecoder.decode(new byte[]{}, 198),
                        StringDecoder.decode(new byte[]{}, 20) + flag
                                + StringDecoder.decode(new byte[]{}, 180) + request.getHost());
            }

            if (!request.shouldRequest()) {
                String message = XorDecoder.decode(new byte[]{}, 62);
                if (verbose) {
                    HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 41), message);
                }
                return new DnsResponse.Builder(chain, this)
                        .setRetryCount(-5)
                        .setUrl(message).buildAndDispatch();
            }

            // Only a response from the loop can be returned from here. Otherwise the final check
            // builds a -7 response.
            back = null;
        } else {// The cache has expired
            String message = XorDecoder.decode(new byte[]{}, 91);
            if (HttpDnsLogger.isVerboseLog) {
                HttpDnsLogger.warn(XorDecoder.decode(new byte[]{}, 125), message);
            }

            back = new DnsResponse.Builder(chain, this)
                    .setRetryCount(-41)
                    .setUrl(message).buildAndDispatch();
        }
        // With no next interceptor a -43 response is returned, even when back already holds an
        // error response.
        if (chain.nextInterceptor() == null) {
            String message = StringDecoder.decode(new byte[]{}, 118);
            if (HttpDnsLogger.isVerboseLog) {
                HttpDnsLogger.error(XorDecoder.decode(new byte[]{}, 142), message);
            }
            return new DnsResponse.Builder(chain, this)
                    .setRetryCount(-43)
                    .setUrl(message).buildAndDispatch();
        }

        if (HttpDnsLogger.isVerboseLog) {
            HttpDnsLogger.info(XorDecoder.decode(new byte[]{}, 95),
                    StringDecoder.decode(new byte[]{}, 39) + chain.nextInterceptor().getName()
                            + StringDecoder.decode(new byte[]{}, 59));
        }
        int retryCount = 0;

        // Ask the next interceptor, at most retryLimit times
        while (request.shouldRequest() && retryCount < retryLimit) {
            // The count goes up before proceed(), so a bad record that hits continue still uses up
            // one try.
            retryCount++;
            back = chain.proceed();
            record  = back.getRecord();
            if (record == null || record.isInvalid()) {
                continue;
            }
            String[] ips = record.getIps();
            String[] selectedItems = DnsUtils.excludeItems(ips, request.getFilter());
            // The new record gets the old entry's flags, or 0 when there was no entry.
            record.addFlag(entry == null ? 0 : entry.getFlags());
            if ( selectedItems != null && selectedItems.length > 0) {
                // The cache stores the IPs left after excluding selectedItems. The record is then
                // reset to selectedItems, so the caller and the cache hold different IP lists.
                record.setIps(DnsUtils.excludeItems(ips, selectedItems));
                if (!record.isFailed()) {
                    if (HttpDnsLogger.isVerboseLog) {
                        HttpDnsLogger.info(XorDecoder.decode(new byte[]{}, 198),
                                StringDecoder.decode(new byte[]{}, 190) + Arrays.toString(record.getIps()));
                    }
                    cacheManager.storeEntry(request.getCacheKey(), record);
                }
                record.setIps(selectedItems);
                return back;
            } else {
                // With no selected items, a record that is not failed is still cached, but the
                // caller gets a -6 response instead of it.
                if (!record.isFailed()) {
                    if (HttpDnsLogger.isVerboseLog) {
                        HttpDnsLogger.info(XorDecoder.decode(new byte[]{}, 121),
                                XorDecoder.decode(new byte[]{}, 199) + Arrays.toString(record.getIps()));
                    }
                    cacheManager.storeEntry(request.getCacheKey(), record);
                }

                String message = StringDecoder.decode(new byte[]{}, 103);
                if (HttpDnsLogger.isVerboseLog) {
                    HttpDnsLogger.error(XorDecoder.decode(new byte[]{}, 181), message);
                }


                return new DnsResponse.Builder(chain, this)
                        .setRetryCount(-6)
                        .setUrl(message).buildAndDispatch();
            }
        }
        // Reached when the loop ends without returning. For example, if both proceed() calls give
        // a null or invalid record, retryCount reaches 2 and this check replaces the last response
        // with a -7 one.
        if (back == null || back.getRecord() == null || back.getRecord().isInvalid()) {
            String message = StringDecoder.decode(new byte[]{}, 117);
            if (HttpDnsLogger.isVerboseLog) {
                HttpDnsLogger.error(XorDecoder.decode(new byte[]{}, 240), message);
            }


            back = new DnsResponse.Builder(chain, this)
                    .setRetryCount(-7)
                    .setUrl(message).buildAndDispatch();
        }
        return back;
    }
}
