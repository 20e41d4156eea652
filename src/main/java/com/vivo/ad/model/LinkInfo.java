package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * The landing link of an ad (AdModel).
 */
public class LinkInfo implements java.io.Serializable {
    public LinkInfo(JSONObject json) {
        linkType = json.optInt("linkType");
    }

    private int linkType;

    public int getLinkType() {
        return linkType;
    }

}
