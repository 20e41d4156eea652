package com.vivo.unionsdk.cookie;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Which pages may get the account's cookies: network URLs without user info whose host ends with one of the
 * account servers' host names. The servers are a setting: none is listed until the SDK or a test adds one.
 */
public final class HostMatcher {

    public static final List<String> ALLOWED_HOSTS = new ArrayList<>();

    private HostMatcher() {
    }

    public static boolean isAllowedUrl(String url) {
        if (TextUtils.isEmpty(url) || !URLUtil.isNetworkUrl(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (uri.getUserInfo() != null || TextUtils.isEmpty(host)) {
            return false;
        }
        for (String allowed : ALLOWED_HOSTS) {
            if (host.equals(allowed) || host.endsWith("." + allowed)) {
                return true;
            }
        }
        return false;
    }
}
