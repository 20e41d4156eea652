package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * How an ad opens its app.
 */
public class OpenAppConfig implements java.io.Serializable {
    public OpenAppConfig(JSONObject json) {
        mode = json.optInt("mode");
    }

    private int mode;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
