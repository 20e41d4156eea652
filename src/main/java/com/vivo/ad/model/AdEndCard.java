package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * The end card of a video ad.
 */
public class AdEndCard implements java.io.Serializable {
    public AdEndCard(JSONObject json) {
        url = json.optString("url", null);
        endCardType = json.optInt("endCardType");
        endCardUrl = json.optString("endCardUrl", null);
        landingUrl = json.optString("landingUrl", null);
        flags = json.optInt("flags");
        maxDuration = json.optInt("maxDuration");
    }

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private int endCardType;

    public int getEndCardType() {
        return endCardType;
    }

    public void setEndCardType(int endCardType) {
        this.endCardType = endCardType;
    }

    private String endCardUrl;

    public String getEndCardUrl() {
        return endCardUrl;
    }

    public void setEndCardUrl(String endCardUrl) {
        this.endCardUrl = endCardUrl;
    }

    private String landingUrl;

    public String getLandingUrl() {
        return landingUrl;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    private int flags;

    public int getFlags() {
        return flags;
    }

    private int maxDuration;

    public int getMaxDuration() {
        return maxDuration;
    }

}
