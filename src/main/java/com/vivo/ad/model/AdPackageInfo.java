package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * The package of the app an ad advertises.
 */
public class AdPackageInfo implements java.io.Serializable {
    public AdPackageInfo(JSONObject json) {
        packageName = json.optString("packageName", null);
    }

    private String packageName;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
