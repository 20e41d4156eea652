/*
 * Holds one tracked package: its name, when it was recorded and a flag set once a later broadcast
 * for it arrives; InstallToastHelper keys these by package name and drops any older than ten
 * minutes.
 */
package com.vivo.mobilead.installtoast;

public class AppInfo {
    private String appPackage;// 包名
    private long installTime;// 记录时间
    private boolean isNeedToast = false;//是否需要toast:收到安装广播之后标记为true

    public String getAppPackage() {
        return appPackage;
    }

    public long getInstallTime() {
        return installTime;
    }

    public boolean isNeedToast() {
        return isNeedToast;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setInstallTime(long installTime) {
        this.installTime = installTime;
    }

    public void setNeedToast(boolean isNeedToast) {
        this.isNeedToast = isNeedToast;
    }
}
