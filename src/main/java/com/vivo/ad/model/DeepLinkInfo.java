package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * The deep link of an ad (AdModel).
 */
public class DeepLinkInfo implements java.io.Serializable {
    public DeepLinkInfo(JSONObject json) {
        opened = json.optBoolean("opened");
    }

    private boolean opened;

    public void setOpened(boolean opened) {
        this.opened = opened;
    }
}
