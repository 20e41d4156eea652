/*
 * Turns a JSON HTTP-DNS response body into a DnsCacheEntry for the requested host. It parses the
 * body and copies an error code string into the DnsResponse. Then, only when that response reports
 * status 200, it looks up a nested object keyed by the request's host and collects that object's
 * IP array. An empty body, unparseable JSON, a non-200 or absent DnsResponse, a missing host
 * object and a missing array each yield DnsCacheEntry.of for the host.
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

public class BatchJsonParser implements IpProvider {
    private static final String keyA = null;
    private static final String keyB = null;
    private static final String keyC = null;
    private static final String keyD = null;
    private static final String keyE = null;
    private static final String keyF = null;

    @Override
    public DnsCacheEntry parse(DnsResponse httpRequestBySand, HttpRequest originalRequest, Config config, String response) {
        // An empty or null body returns the host-only entry before any JSON work.
        if (TextUtils.isEmpty(response)) {
            return DnsCacheEntry.of(originalRequest.getHost());
        }

        // 解析
        JSONObject jsonObject = null;
        try {
            if (!TextUtils.isEmpty(response)) {
                jsonObject = new JSONObject(response);
            }
        } catch (Exception ignore) {
        }

        // A parse exception from malformed input is swallowed above, leaving jsonObject null and
        // landing here.
        if (jsonObject == null) {
            return DnsCacheEntry.of(originalRequest.getHost());
        }

        String errorCode = jsonObject.optString(StringDecoder.decodeString(new byte[] {}, 20));
        // The error code is recorded before the status check, so it is set on the DnsResponse even
        // when the status is not 200.
        if (httpRequestBySand != null) {
            httpRequestBySand.setErrorCode(errorCode);
        }

        // optInt returns 0 when the key is absent; this top-level value becomes the last argument
        // to createWithTime, next to the per-host innerTtl.
        int ttl = jsonObject.optInt(XorDecoder.decodeXor(new byte[] {}, 23));
        JSONObject ipsJSONObj = jsonObject.optJSONObject(StringDecoder.decodeString(new byte[] {}, 87));

        // http code 为200时才继续解析
        if (httpRequestBySand != null && httpRequestBySand.getStatusCode() == 200) {
            // The requested host string itself is the key inside ipsJSONObj, so a request for host
            // h reads the object stored under h.
            JSONObject inner = ipsJSONObj == null ? null : ipsJSONObj.optJSONObject(originalRequest.getHost());
            if (inner == null) {
                return DnsCacheEntry.of(originalRequest.getHost());
            }

            int innerTtl = inner.optInt(StringDecoder.decodeString(new byte[] {}, 75));
            JSONArray ipJSONArr = inner.optJSONArray(XorDecoder.decodeXor(new byte[] {}, 192));

            if (ipJSONArr == null) {
                return DnsCacheEntry.of(originalRequest.getHost());
            }
            // The IPs keep the JSON array's order and length, and an empty array still yields an
            // entry with no IPs.
            String[] ips = new String[ipJSONArr.length()];
            for (int i = 0; i < ipJSONArr.length(); i++) {
                ips[i] = ipJSONArr.optString(i);
            }

            return DnsCacheEntry.createWithTime(originalRequest.getHost(), ips, innerTtl, ttl);
        }
        return DnsCacheEntry.of(originalRequest.getHost());
    }
}
