package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * The app of an ad (AdModel): its name, version, size, developer, download and privacy data.
 */
public class AppInfo extends BaseAppInfo implements java.io.Serializable {
    public AppInfo(JSONObject json) {
        super(json);
        versionName = json.optString("versionName", null);
        size = json.optInt("size");
        developer = json.optString("developer", null);
        title = json.optString("title", null);
        appId = json.optString("appId", null);
        tip = json.optString("tip", null);
        downloadUrl = json.optString("downloadUrl", null);
        versionCode = json.optInt("versionCode");
        appName = json.optString("appName", null);
        subtitle = json.optString("subtitle", null);
        downloadCount = json.optString("downloadCount", null);
        score = json.optInt("score");
        packageName = json.optString("packageName", null);
        version = json.optString("version", null);
        appSize = json.optInt("appSize");
        downloadType = json.optInt("downloadType");
        rating = (float) json.optDouble("rating", 0);
        appVersion = json.optString("appVersion", null);
        privacyText = json.optString("privacyText", null);
        quickAppPackage = json.optString("quickAppPackage", null);
        appPackage = json.optString("appPackage", null);
        appointmentPackage = json.optString("appointmentPackage", null);
        downloadMode = json.optInt("downloadMode");
        category = json.optString("category", null);
        privacyUrl = json.optString("privacyUrl", null);
        permissionList = JsonModels.list(json.optJSONArray("permissionList"), Permission.class);
        description = json.optString("description", null);
        scriptName = json.optString("scriptName", null);
        scriptUrl = json.optString("scriptUrl", null);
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

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String appId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    private String tip;

    public String getTip() {
        return tip;
    }

    private String downloadUrl;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    private int versionCode;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    private String appName;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    private String subtitle;

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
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

    private String packageName;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    private int appSize;

    public int getAppSize() {
        return appSize;
    }

    public void setAppSize(int appSize) {
        this.appSize = appSize;
    }

    private int downloadType;

    public int getDownloadType() {
        return downloadType;
    }

    private float rating;

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    private String appVersion;

    public String getAppVersion() {
        return appVersion;
    }

    private String privacyText;

    public String getPrivacyText() {
        return privacyText;
    }

    private String quickAppPackage;

    public String getQuickAppPackage() {
        return quickAppPackage;
    }

    private String appPackage;

    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    private String appointmentPackage;

    public String getAppointmentPackage() {
        return appointmentPackage;
    }

    public void setAppointmentPackage(String appointmentPackage) {
        this.appointmentPackage = appointmentPackage;
    }

    private int downloadMode;

    public int getDownloadMode() {
        return downloadMode;
    }

    public void setDownloadMode(int downloadMode) {
        this.downloadMode = downloadMode;
    }

    private String category;

    public String getCategory() {
        return category;
    }

    private String privacyUrl;
    private java.util.List<Permission> permissionList;
    private String description;

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public java.util.List<Permission> getPermissionList() {
        return permissionList;
    }

    public String getDescription() {
        return description;
    }

    private String scriptName;

    public String getScriptName() {
        return scriptName;
    }

    private String scriptUrl;

    public String getScriptUrl() {
        return scriptUrl;
    }

}
