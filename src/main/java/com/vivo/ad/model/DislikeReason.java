package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * A reason to dislike an ad, with its sub-reasons.
 */
public class DislikeReason implements java.io.Serializable {
    public DislikeReason(JSONObject json) {
        subReasons = JsonModels.list(json.optJSONArray("subReasons"), DislikeReason.class);
        title = json.optString("title", null);
        id = json.optString("id", null);
        subtitle = json.optString("subtitle", null);
        iconUrl = json.optString("iconUrl", null);
    }

    private java.util.ArrayList<DislikeReason> subReasons;

    public java.util.ArrayList<DislikeReason> getSubReasons() {
        return subReasons;
    }

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String subtitle;

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    private String iconUrl;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
