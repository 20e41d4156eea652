package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * The app of an ad of vivo's network (ADItemData): the AppAdInfo data with its version, size,
 * developer, download, rating, privacy policy and permissions.
 */
public class NormalAppInfo extends AppAdInfo {
    public NormalAppInfo(JSONObject json) {
        super(json);
        name = json.optString("name", null);
        versionName = json.optString("versionName", null);
        size = json.optInt("size");
        developer = json.optString("developer", null);
        downloadUrl = json.optString("downloadUrl", null);
        appPackage = json.optString("appPackage", null);
        iconUrl = json.optString("iconUrl", null);
        downloadCount = json.optString("downloadCount", null);
        score = json.optInt("score");
        jumpH5 = json.optInt("jumpH5");
        appointmentPackage = json.optString("appointmentPackage", null);
        privacyPolicyUrl = json.optString("privacyPolicyUrl", null);
        description = json.optString("description", null);
        permissionList = JsonModels.list(json.optJSONArray("permissionList"), Permission.class);
    }

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String versionName;

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    private int size;

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    private String developer;

    public String getDeveloper() {
        return developer;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    private String downloadUrl;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    private String appPackage;

    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    private String iconUrl;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    private String downloadCount;

    public String getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(String downloadCount) {
        this.downloadCount = downloadCount;
    }

    private int score;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    private int jumpH5;

    public int getJumpH5() {
        return jumpH5;
    }

    private String appointmentPackage;

    public String getAppointmentPackage() {
        return appointmentPackage;
    }

    public void setAppointmentPackage(String appointmentPackage) {
        this.appointmentPackage = appointmentPackage;
    }

    /** The app is downloaded from the Google Play store, not from the ad's download url. */
    public boolean is2Google() {
        return jumpH5 == 2;
    }

    private String privacyPolicyUrl;

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    private java.util.List<Permission> permissionList;

    public java.util.List<Permission> getPermissionList() {
        return permissionList;
    }

    private int direction;

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    private int dldBitCtl;

    public int getDldBitCtl() {
        return dldBitCtl;
    }

}
