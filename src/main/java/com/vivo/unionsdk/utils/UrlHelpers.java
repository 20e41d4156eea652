package com.vivo.unionsdk.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.vivo.secboxsdk.util.DigestUtil;
import com.vivo.unionsdk.ResourceStrings;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/** Builds and reads the SDK's request URLs, and signs the parameters of a request. */
public final class UrlHelpers {

    /** The parameter that carries a request's signature. */
    public static final String SIGN_KEY = "signature";

    private UrlHelpers() {
    }

    /** The URL with the parameters added to its query, each encoded. */
    public static String appendParams(String url, Map<String, String> params) {
        StringBuilder builder = new StringBuilder(url == null ? "" : url);
        if (params == null || params.isEmpty()) {
            return builder.toString();
        }
        builder.append(builder.indexOf("?") >= 0 ? '&' : '?');
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!first) {
                builder.append('&');
            }
            first = false;
            builder.append(ResourceStrings.encode(entry.getKey())).append('=').append(ResourceStrings.encode(entry.getValue()));
        }
        return builder.toString();
    }

    /** The URL without its query and fragment. */
    public static String getPureUrl(String url) {
        if (url == null) {
            return null;
        }
        int end = url.length();
        int query = url.indexOf('?');
        int fragment = url.indexOf('#');
        if (query >= 0) {
            end = query;
        }
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        return url.substring(0, end);
    }

    public static Map<String, String> getUriQueryMap(String url) {
        Map<String, String> map = new HashMap<>();
        if (url == null) {
            return map;
        }
        Uri uri = Uri.parse(url);
        for (String name : uri.getQueryParameterNames()) {
            map.put(name, uri.getQueryParameter(name));
        }
        return map;
    }

    /** The parameters every account request carries: the calling app and the device. */
    public static void appendAccountGeneralParams(Context context, Map<String, String> params) {
        String packageName = context.getPackageName();
        params.put("packageName", packageName);
        params.put("appVersionCode", String.valueOf(Helpers.getAppVersionCode(context, packageName)));
        params.put("model", Build.MODEL);
        params.put("androidVersion", String.valueOf(Build.VERSION.SDK_INT));
    }

    /**
     * The signature of a POST request: the digest of its parameters sorted by name ("k=v&..."),
     * returned as {name of the signature parameter, value}.
     */
    public static String[] getSignParamForPostRequest(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (SIGN_KEY.equals(entry.getKey()) || entry.getValue() == null) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return new String[]{SIGN_KEY, DigestUtil.digest(builder.toString().getBytes(StandardCharsets.UTF_8))};
    }
}
