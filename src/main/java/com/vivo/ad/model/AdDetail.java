package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * The detail page data of an ad.
 */
public class AdDetail implements java.io.Serializable {
    public AdDetail(JSONObject json) {
        type = json.optInt("type");
    }

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
