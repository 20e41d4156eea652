package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * The app or advertiser of an ad, by name.
 */
public class BaseAppInfo implements java.io.Serializable {
    public BaseAppInfo(JSONObject json) {
        name = json.optString("name", null);
    }

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
