package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * The page of an interactive (H5) ad.
 */
public class H5Info implements java.io.Serializable {
    public H5Info(JSONObject json) {
        url = json.optString("url", null);
    }

    private String url;

    public String getUrl() {
        return url;
    }
}
