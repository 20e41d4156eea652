package com.vivo.ad.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A deep link of an ad: the url that opens the advertised app, and its status (1 when the link is
 * usable).
 */
public class Deeplink implements Serializable {
    private String url;
    private int status;

    public Deeplink(JSONObject json) {
        if (json != null) {
            this.url = json.optString("url", null);
            this.status = json.optInt("status");
        }
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
