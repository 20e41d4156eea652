package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * A feedback option of an ad (ADItemData), with its sub-options.
 */
public class ADFeedback implements java.io.Serializable {
    public ADFeedback(JSONObject json) {
        children = JsonModels.list(json.optJSONArray("children"), ADFeedback.class);
        name = json.optString("name", null);
        id = json.optString("id", null);
        desc = json.optString("desc", null);
        icon = json.optString("icon", null);
    }

    private java.util.ArrayList<ADFeedback> children;

    public java.util.ArrayList<ADFeedback> getChildren() {
        return children;
    }

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String desc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    private String icon;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
