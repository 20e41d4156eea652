package com.vivo.unionsdk.cmd;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens a page of the account/pay client app by its URI, telling it the calling package.
 * Where that app is not installed nothing opens and the jump answers false.
 */
public final class JumpUtils {

    private JumpUtils() {
    }

    public static boolean jumpToClientActivity(Activity activity, String uri, String callerPackage, Map<String, String> params) {
        if (activity == null || uri == null || uri.length() == 0) {
            return false;
        }
        Map<String, String> query = params == null ? new HashMap<String, String>() : new HashMap<>(params);
        query.put("callerPackage", callerPackage);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(UrlHelpers.appendParams(uri, query)));
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            LOG.e("JumpUtils", "no client for " + uri, e);
            return false;
        }
    }

    public static boolean jumpTo(Activity activity, String uri, String callerPackage, Map<String, String> params) {
        return jumpToClientActivity(activity, uri, callerPackage, params);
    }

    /** Opens the client page of that number. */
    public static boolean jumpTo(Activity activity, int page, String callerPackage, Map<String, String> params) {
        Map<String, String> query = params == null ? new HashMap<String, String>() : new HashMap<>(params);
        query.put("page", String.valueOf(page));
        return jumpToClientActivity(activity, "vivounion://client", callerPackage, query);
    }
}
