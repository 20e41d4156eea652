/*
 * Base for turning a response JSONObject into a DataResult; HttpLoadTask calls parseData with the
 * parsed body. The default hooks pass the message through unchanged and do not skip result-code
 * checks.
 */
package com.vivo.unionsdk.request;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonDataParser {
    public static final String BASE_RESP_CODE = null;
    public static final String BASE_MSG = null;
    public static final String BASE_RESP_MSG = null;
    public static final String BASE_RET_CODE = null;
    public static final String BASE_STAT = null;
    public Context mContext;

    public JsonDataParser() {
    }

    public JsonDataParser(Context context) {
        // Keeps only the application context, so a null context throws here.
        this.mContext = context.getApplicationContext();
    }

    public abstract DataResult parseData(JSONObject jsonObject) throws JSONException;

    public String resetErrorMsg(int resultCode, String message) {
        return message;
    }

    public boolean ignorResultCodeCheck() {
        return false;
    }
}
