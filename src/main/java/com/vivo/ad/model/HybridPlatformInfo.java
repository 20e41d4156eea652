/*
 * Holds a version name and version code for a package and for a platform. It has no constructor or
 * parsing, so the names start null and the codes start at 0 until the setters are called, and
 * nothing here checks the values.
 */
package com.vivo.ad.model;

public class HybridPlatformInfo {
    private String mPkgVersionName;
    private int pkgVersionCode;
    private String mPlatformVersionName;
    private int platformVersionCode;

    public int getPkgVersionCode() {
        return this.pkgVersionCode;
    }

    public String getPkgVersionName() {
        return this.mPkgVersionName;
    }

    public int getPlatformVersionCode() {
        return this.platformVersionCode;
    }

    public String getPlatformVersionName() {
        return this.mPlatformVersionName;
    }

    public void setPkgVersionCode(int i) {
        this.pkgVersionCode = i;
    }

    public void setPkgVersionName(String pkgVersionName) {
        this.mPkgVersionName = pkgVersionName;
    }

    public void setPlatformVersionCode(int i) {
        this.platformVersionCode = i;
    }

    public void setPlatformVersionName(String platformVersionName) {
        this.mPlatformVersionName = platformVersionName;
    }
}
