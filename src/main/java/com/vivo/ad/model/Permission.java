package com.vivo.ad.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A permission that an advertised app asks for: its name and what it is used for.
 */
public class Permission implements Serializable {
    private String title;
    private String describe;

    public Permission(JSONObject json) {
        this.title = json.optString("title");
        this.describe = json.optString("describe");
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescribe() {
        return describe;
    }

}
