/*
 * Reads a flat JSON response holding a host, a TTL and one IP array into a DnsCacheEntry built
 * with ofWithTtl. An empty body, bad JSON, a missing array and an empty array all yield the
 * host-only entry from DnsCacheEntry.of.
 */
package com.vivo.httpdns.parser;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.text.TextUtils;

import com.vivo.httpdns.cache.DnsCacheEntry;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.response.DnsResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class SimpleJsonParser implements IpProvider {
    private static final String keyA = null;
    private static final String keyB = null;
    private static final String keyC = null;
    private static final String keyD = null;
    private static final String keyE = null;

    @Override
    public DnsCacheEntry parse(DnsResponse httpRequestBySand, HttpRequest originalRequest, Config config, String response) {
        if (TextUtils.isEmpty(response)) {
            return DnsCacheEntry.of(originalRequest.getHost());
        }

        JSONObject jsonObject = null;
        try {
            if (!TextUtils.isEmpty(response)) {
                jsonObject = new JSONObject(response);
            }
        } catch (Exception ignore) {
        }

        if (jsonObject == null) {
            return DnsCacheEntry.of(originalRequest.getHost());
        }

        // optString returns an empty string when the host key is absent, and the return statement
        // then uses the requested host instead.
        String host = jsonObject.optString(XorDecoder.decodeXor(new byte[] {}, 142));
        // A missing TTL reads as 0 through optInt.
        int ttl = jsonObject.optInt(StringDecoder.decodeString(new byte[] {}, 112));

        JSONArray dnsArray = jsonObject.optJSONArray(StringDecoder.decodeString(new byte[] {}, 180));
        if (dnsArray == null) {
            return DnsCacheEntry.of(originalRequest.getHost());
        }
        String[] ips = new String[dnsArray.length()];
        for (int i = 0; i < dnsArray.length(); i++) {
            ips[i] = dnsArray.optString(i);
        }
        // An empty array is rejected as well as a missing one: a body whose array is [] returns
        // the host-only entry rather than an entry with zero IPs.
        if (ips.length == 0) {
            return DnsCacheEntry.of(originalRequest.getHost());
        }
        return DnsCacheEntry.ofWithTtl(TextUtils.isEmpty(host) ? originalRequest.getHost() : host, ips, ttl);
    }
}
