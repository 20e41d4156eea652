package com.vivo.unionsdk;

import android.content.Context;

import app.reporting.AppController;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The union SDK's addresses, keys and texts. The server addresses are settings: the servers are not
 * here, so they stay empty (a request to them fails) until a setting points them at a server.
 */
public final class ResourceStrings {

    /** The key under which the signed-in account is kept. */
    public static final String ACCOUNT_KEY = "union_account";
    public static String accountInfo = ACCOUNT_KEY;

    /** The report server. */
    public static String url = "";
    /** The server of the SDK's remote settings. */
    public static String DATA_URL = "";
    public static String MISS_ORDER_QUERY_URL = "";
    public static String MISS_ORDER_UPLOAD_URL = "";

    private ResourceStrings() {
    }

    public static String encode(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /** The app's string resource of that name; the name itself when there is none. */
    public static String getString(String name) {
        Context context = AppController.getInstance().getContext();
        if (context == null) {
            return name;
        }
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? name : context.getString(id);
    }
}
