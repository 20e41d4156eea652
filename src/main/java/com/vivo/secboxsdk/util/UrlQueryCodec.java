/*
 * Builds and parses query-style strings. buildQuery URL-encodes each key and value, joins the
 * pairs in the map's iteration order, then encodes the joined string as a whole once more.
 * parseQuery works on raw text: it takes the part after a separator, splits it into name/value
 * pairs and keeps them in insertion order without decoding them.
 */
package com.vivo.secboxsdk.util;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.text.TextUtils;

import com.vivo.secboxsdk.SecBoxCipherException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public final class UrlQueryCodec {
    /**
     * Keys are copied into a list so the index can detect the last pair; empty keys and values are
     * appended unencoded, so a null value prints as the text null.
     */
    public static String buildQuery(Map<String, String> map) throws UnsupportedEncodingException {
        List arrayList = new ArrayList(map.keySet());
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < arrayList.size(); i++) {
            String key = (String) arrayList.get(i);
            String value = map.get(key);
            if (!TextUtils.isEmpty(key)) {
                key = URLEncoder.encode(key, StringDecoder.decodeString(new byte[0], 203));
            }
            if (!TextUtils.isEmpty(value)) {
                value = URLEncoder.encode(value, StringDecoder.decodeString(new byte[0], 228));
            }
            // The last pair is built by its own branch and gets no trailing pair separator.
            if (i == arrayList.size() - 1) {
                stringBuilder.append(key).append(XorDecoder.decodeXor(new byte[0], 106)).append(value);
            } else {
                stringBuilder.append(key).append(XorDecoder.decodeXor(new byte[0], 107)).append(value).append(XorDecoder.decodeXor(new byte[0], 102));
            }
        }
        // The joined string is encoded again, so percent signs produced by the first pass are
        // escaped a second time.
        return URLEncoder.encode(stringBuilder.toString(), XorDecoder.decodeXor(new byte[0], 163));
    }

    // Splits the part after the separator into an ordered map; returns null on malformed or duplicate entries.
    public static Map<String, String> parseQuery(String str) {
        Map<String, String> map = new LinkedHashMap();
        // A null or empty input gives an empty map, not null.
        if (TextUtils.isEmpty(str)) {
            return map;
        }
        String query = null;
        if (str.contains(StringDecoder.decodeString(new byte[0], 176))) {
            // The limit of 2 keeps later separators inside the query part, so only the first one
            // divides the string.
            String[] parts = str.split(XorDecoder.decodeXor(new byte[0], 1), 2);
            if (parts != null && 2 == parts.length) {
                query = parts[1];
            }
        }
        if (!TextUtils.isEmpty(query)) {
            Scanner scanner = null;
            try {
                scanner = new Scanner(query);
                scanner.useDelimiter(StringDecoder.decodeString(new byte[0], 191));
                while (scanner.hasNext()) {
                    String[] split = scanner.next().split(StringDecoder.decodeString(new byte[0], 4), 2);
                    if (split.length > 2) {
                        throw new SecBoxCipherException(XorDecoder.decodeXor(new byte[0], 81), -1000);
                    }
                    String name = split[0];
                    // A pair with no value separator maps to an empty string.
                    String value = split.length == 1 ? "" : split[1];
                    if (map.containsKey(name)) {
                        throw new SecBoxCipherException(StringDecoder.decodeString(new byte[0], 29), -1000);
                    }
                    map.put(name, value);
                }
            } catch (Exception e) {
                SecLog.logError(XorDecoder.decodeXor(new byte[0], 220), new StringBuilder(StringDecoder.decodeString(new byte[0], 131)).append(e.getMessage()).toString());
                map = null;
            } finally {
                // The Scanner is closed on every path, including after an exception.
                if (scanner != null) {
                    scanner.close();
                }
            }
        }
        return map;
    }
}
