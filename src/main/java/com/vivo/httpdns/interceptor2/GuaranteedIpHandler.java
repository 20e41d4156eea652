/*
 * Answers a DNS request from IP addresses configured per host in Config, after removing those
 * listed as error IPs or patterns. A forbidden config ends the request with a -2 response, and a
 * disabled guarantee ends it with -33; neither case calls the next interceptor. When at least one
 * configured IP survives filtering, a cache entry holding only those IPs is dispatched and
 * returned at once. An empty list (-32) or one with nothing usable left (-31) dispatches a miss
 * and then hands over to the next interceptor if there is one. Otherwise that miss response is
 * returned.
 */
package com.vivo.httpdns.interceptor2;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.text.TextUtils;

import com.vivo.httpdns.cache.DnsCacheEntry;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.task.RequestTask;
import com.vivo.httpdns.interceptor.Interceptor;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.response.DnsResponse;
import com.vivo.httpdns.util.DnsUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GuaranteedIpHandler extends RequestTask<DnsResponse> {
    private static final String TAG = null;

    public GuaranteedIpHandler() {
        super(StringDecoder.decodeString(new byte[]{}, 56));
    }

    @Override
    public DnsResponse fetch(Interceptor.Chain<DnsResponse> chain) throws IOException {
        Config config = chain.getListener().getConfig();
        // The host is used both to look up the guaranteed IPs and to name the cache entry built
        // from them.
        String host = chain.getListener().getSession().getHost();
        DnsResponse result;
        // The forbidden check runs first, so it wins even when the guarantee is enabled.
        if (config.isForbiden()) {
            result = (new DnsResponse.Builder(chain, this)).setRetryCount(-2)
                    .setUrl(XorDecoder.decodeXor(new byte[]{}, 124)).buildAndDispatch();
        } else if (!config.isIpGuaranteedEnable()) {
            String message = StringDecoder.decodeString(new byte[]{}, 123);
            if (HttpDnsLogger.isVerboseLog) {
                HttpDnsLogger.error(XorDecoder.decodeXor(new byte[]{}, 79), message);
            }

            // The disabled case returns this response directly and does not fall through to the
            // chain.
            result = (new DnsResponse.Builder(chain, this)).setRetryCount(-33).setUrl(message).buildAndDispatch();
        } else {
            String guaranteedIps = config.getGuaranteedIps(host);
            String message;
            // TextUtils.isEmpty is true for null or "", so a host with no configured list takes
            // the -32 branch.
            if (!TextUtils.isEmpty(guaranteedIps)) {
                // String.split drops trailing empty strings, so a value made only of separators
                // yields an empty array and goes to -31.
                String[] ips = guaranteedIps.split(XorDecoder.decodeXor(new byte[]{-50}, 226));
                if (ips.length > 0) {
                    // Keeps only the guaranteed IPs that match none of the configured error IPs or patterns
                    List<String> usableIps = new ArrayList<>();
                    int length = ips.length;

                    for (int i = 0; i < length; ++i) {
                        String ip = ips[i];
                        // For two entries where the second matches an error IP or regex, only the
                        // first reaches usableIps.
                        if (DnsUtils.notMatchesAny(ip, config.getErrorIpsOrRegexs())) {
                            usableIps.add(ip);
                        }
                    }

                    if (usableIps.size() > 0) {
                        // The entry holds only the filtered IPs, never the raw configured list.
                        DnsCacheEntry cacheEntry = DnsCacheEntry.ofWithIps(host, usableIps.toArray(new String[usableIps.size()]));
                        String hitMessage = XorDecoder.decodeXor(new byte[]{}, 93) + host + StringDecoder.decodeString(new byte[]{}, 92) + usableIps;
                        if (HttpDnsLogger.isVerboseLog) {
                            HttpDnsLogger.info(XorDecoder.decodeXor(new byte[]{}, 190), hitMessage);
                        }

                        // Hit path: returns with setRetryCount 30 and setTimeout 8 without calling
                        // later interceptors.
                        return (new DnsResponse.Builder(chain, this)).setAsync(true).setRetryCount(30).setRecord(cacheEntry).setTimeout(8).setUrl(hitMessage).buildAndDispatch();
                    }
                }

                // Reached when every IP was filtered out or the split produced nothing.
                message = XorDecoder.decodeXor(new byte[]{}, 132);
                result = (new DnsResponse.Builder(chain, this)).setRetryCount(-31).setUrl(message).buildAndDispatch();
            } else {
                message = XorDecoder.decodeXor(new byte[]{}, 45);
                result = (new DnsResponse.Builder(chain, this)).setRetryCount(-32).setUrl(message).buildAndDispatch();
            }

            boolean verbose = HttpDnsLogger.isVerboseLog;
            if (verbose) {
                HttpDnsLogger.error(XorDecoder.decodeXor(new byte[]{}, 181), message);
            }

            // With a next interceptor, its result replaces the -31 or -32 miss; without one, that
            // miss is returned.
            if (chain.nextInterceptor() != null) {
                if (verbose) {
                    String nextMessage = StringDecoder.decodeString(new byte[]{}, 206) + chain.nextInterceptor().getName() + XorDecoder.decodeXor(new byte[]{}, 203);
                    HttpDnsLogger.warn(StringDecoder.decodeString(new byte[]{}, 37), nextMessage);
                }

                // The downstream response is returned as is; it is not filtered or stored here.
                result = chain.proceed();
            }
        }

        return result;
    }
}
