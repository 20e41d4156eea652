package com.vivo.httpdns.parser;

import android.text.TextUtils;

import com.vivo.httpdns.cache.DnsCacheEntry;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.response.DnsResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Default answer of the DNS server: {"host": name, "ips": [ip, ...], "ttl": seconds}.
 */
public class DefaultIpProvider implements IpProvider {

    @Override
    public DnsCacheEntry parse(DnsResponse response, HttpRequest request, Config config, String result) {
        try {
            JSONObject json = new JSONObject(result);
            JSONArray array = json.optJSONArray("ips");
            if (array != null && array.length() > 0) {
                String[] ips = new String[array.length()];
                for (int i = 0; i < ips.length; i++) {
                    ips[i] = array.optString(i);
                }
                String host = json.optString("host");
                return DnsCacheEntry.ofWithTtl(TextUtils.isEmpty(host) ? request.getHost() : host, ips, json.optInt("ttl"));
            }
        } catch (Exception e) {
            // not an answer of this form: an empty entry follows
        }
        return DnsCacheEntry.of(request.getHost());
    }
}
