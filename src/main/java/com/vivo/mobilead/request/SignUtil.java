/*
 * Computes a request signature from the method, the URL path and a canonical query string. sign()
 * joins these three with carriage returns and hashes the text to hex through DigestUtil.
 * buildQuery() encodes the values, sorts the pairs by key and adds a fixed suffix.
 */
package com.vivo.mobilead.request;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

public class SignUtil {

    public static String sign(String method, String urlStr, Map<String, String> params) throws Exception {
        // Only the path is used, so the host and any query already in urlStr do not change the
        // signature. An address that cannot be parsed throws from here.
        URL url = new URL(urlStr);
        LogUtil.debug(StringDecoder.decodeString(new byte[]{}, 61), XorDecoder.decodeXor(new byte[]{}, 209) + url.getPath());

        // For example, method get and path /ads give GET, CR, /ads, CR, then the query text.
        String rawText = method.toUpperCase() + "\r" + url.getPath() + "\r" + buildQuery(params);
        return DigestUtil.digestToHex(rawText);
    }

    private static String buildQuery(Map<String, String> params) throws Exception {

        // Natural String order on the keys gives the same text for the same parameters, whatever
        // order the input map iterates in.
        Map<String, String> p = new TreeMap<>();
        StringBuilder query = new StringBuilder();

        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String value;
                // TextUtils.isEmpty is true for null or empty, and such values are stored without
                // encoding.
                if (TextUtils.isEmpty(entry.getValue())) {
                    value = entry.getValue();
                } else {
                    value = URLEncoder.encode(entry.getValue(), XorDecoder.decodeXor(new byte[]{}, 4));
                }
                p.put(entry.getKey(), value);
            }

            for (Map.Entry<String, String> entry : p.entrySet()) {
                // The separator goes only between pairs, so an empty map leaves just the suffix.
                if (query.length() > 0) {
                    query.append(XorDecoder.decodeXor(new byte[]{}, 123));
                }
                query.append(entry.getKey()).append(XorDecoder.decodeXor(new byte[]{}, 50)).append(entry.getValue());
            }

            // sorted parameters are followed by a fixed suffix
            return query.append(StringDecoder.decodeString(new byte[]{}, 56)).append(StringDecoder.decodeString(new byte[]{}, 148)).append(XorDecoder.decodeXor(new byte[]{}, 229)).append(StringDecoder.decodeString(new byte[]{}, 171)).toString();
        } catch (UnsupportedEncodingException e) {
            // An encoding failure is wrapped in a plain Exception.
            throw new Exception(e);
        }
    }
}
