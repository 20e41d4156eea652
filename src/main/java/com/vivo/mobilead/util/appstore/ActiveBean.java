/*
 * Plain data holder for an app's package, name, icon and display settings.
 */
package com.vivo.mobilead.util.appstore;

public class ActiveBean {
    public String pkgName;
    public String appName;
    public String iconUrl;
    public int noInAdPage;
    public int countDownTime;
}
