/*
 * Converts a JSON response carrying a status code, a message, an optional host, a TTL and separate
 * IPv4 and IPv6 arrays into a DnsCacheEntry. The body is accepted only when the numeric code is
 * below 400 and the message is empty. Otherwise the code and message are logged when verbose
 * logging is on, and a host-only entry is returned. The IP array used is the one matching the
 * request's IpType, and the entry is stamped with DnsCacheEntry.nowSeconds().
 */
package com.vivo.httpdns.parser;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.text.TextUtils;

import com.vivo.httpdns.cache.DnsCacheEntry;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.dispatch.IpType;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.response.DnsResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class ErrorAwareParser implements IpProvider {
    private static final String keyA = null;
    private static final String keyB = null;
    private static final String keyC = null;
    private static final String keyD = null;
    private static final String keyE = null;
    private static final String keyF = null;
    private static final String keyG = null;
    private static final String keyH = null;
    private static final String keyI = null;

    @Override
    public DnsCacheEntry parse(DnsResponse httpRequestBySand, HttpRequest originalRequest, Config config, String response) {
        if (TextUtils.isEmpty(response)) {
            return DnsCacheEntry.of(originalRequest.getHost());
        }

        // 解析
        JSONObject jsonObject = null;
        try {
            if (!TextUtils.isEmpty(response)) {
                jsonObject = new JSONObject(response);
            }
        } catch (Exception ignore){
        }

        if (jsonObject == null) {
            return DnsCacheEntry.of(originalRequest.getHost());
        }

        // optInt yields 0 for a missing code, so a body with neither a code nor a message counts
        // as success.
        int code = jsonObject.optInt(StringDecoder.decodeString(new byte[] {}, 75));
        String msg = jsonObject.optString(XorDecoder.decodeXor(new byte[] {}, 159));

        // only a code below 400 without a message is parsed
        if (code < 400 && TextUtils.isEmpty(msg)) {
            // A host named in the body overrides the requested host; an empty or missing value
            // falls back to originalRequest.getHost().
            String host = jsonObject.optString(StringDecoder.decodeString(new byte[] {}, 102));
            if (TextUtils.isEmpty(host)) {
                host = originalRequest.getHost();
            }
            int ttl = jsonObject.optInt(XorDecoder.decodeXor(new byte[] {}, 19));

            // v4 stack
            JSONArray v4DnsArray = jsonObject.optJSONArray(StringDecoder.decodeString(new byte[] {}, 116));
            // Starts empty, so a request whose matching array is absent, or whose IpType is
            // neither IPV4 nor IPV6, still produces an entry with no IPs.
            String[] resultIps = new String[0];
            if (v4DnsArray != null && originalRequest.getIpType() == IpType.IPV4) {
                resultIps = new String[v4DnsArray.length()];
                for (int i = 0; i < v4DnsArray.length(); i++) {
                    resultIps[i] = v4DnsArray.optString(i);
                }
            }

            // v6 stack
            JSONArray v6DnsArray = jsonObject.optJSONArray(XorDecoder.decodeXor(new byte[] {}, 111));
            // A request of type IPV6 skips the v4 block, so for it only this array fills
            // resultIps.
            if (v6DnsArray != null && originalRequest.getIpType() == IpType.IPV6) {
                resultIps = new String[v6DnsArray.length()];
                for (int i = 0; i < v6DnsArray.length(); i++) {
                    resultIps[i] = v6DnsArray.optString(i);
                }
            }

            // The fourth argument is the current time in seconds, where BatchJsonParser passes a
            // TTL read from the body.
            return DnsCacheEntry.createWithTime(host, resultIps, ttl, DnsCacheEntry.nowSeconds());
        } else {
            // For example, code 503 with an empty message, or code 200 with a non-empty message,
            // lands here; the error text is only built when verbose logging is on.
            if (HttpDnsLogger.isVerboseLog) {
                String error = XorDecoder.decodeXor(new byte[] {}, 92) + code
                        + StringDecoder.decodeString(new byte[] {}, 194) + msg;
                HttpDnsLogger.error(StringDecoder.decodeString(new byte[] {}, 134), error);
            }
            return DnsCacheEntry.of(originalRequest.getHost());
        }
    }
}
