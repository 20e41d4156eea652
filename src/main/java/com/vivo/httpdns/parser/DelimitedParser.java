/*
 * Parses a plain-text response whose first segment lists IPs and whose optional second segment is
 * a TTL, both found by splitting on decoded separators. A non-empty body marks the request as
 * responded before parsing.
 */
package com.vivo.httpdns.parser;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.text.TextUtils;

import com.vivo.httpdns.cache.DnsCacheEntry;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.response.DnsResponse;

public class DelimitedParser implements IpProvider {
    private final String tag = XorDecoder.decodeXor(new byte[] {}, 110);

    @Override
    public DnsCacheEntry parse(DnsResponse httpRequestBySand, HttpRequest originalRequest, Config config, String response) {
        if (!TextUtils.isEmpty(response)) {
            originalRequest.markResponded();
        }

        if (!TextUtils.isEmpty(response)) {
            // first part holds the ips, the optional second part the ttl
            String[] arr = response.split(StringDecoder.decodeString(new byte[] {}, 165));
            int ttl = 0;

            // A missing or non-numeric TTL segment leaves ttl at 0, and the parse failure is only
            // logged when verbose logging is on.
            if (arr.length > 1) {
                try {
                    ttl = Integer.parseInt(arr[1]);
                } catch (Throwable e) {
                    if (HttpDnsLogger.isVerboseLog) {
                        HttpDnsLogger.error(StringDecoder.decodeString(new byte[] {}, 94),
                                StringDecoder.decodeString(new byte[] {}, 182), e);
                    }
                }
            }

            // split takes its separator as a regex, and when that separator is absent it returns
            // the whole body as arr[0].
            return DnsCacheEntry.ofWithTtl(originalRequest.getHost(), arr[0].split(StringDecoder.decodeString(new byte[] {}, 152)), ttl);
        }
        return DnsCacheEntry.of(originalRequest.getHost());

    }
}
