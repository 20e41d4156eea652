package com.vivo.mobilead.model;

/**
 * What the media app lets the SDK read from the device. A media app overrides the answers it wants
 * to change; by default each use is allowed.
 */
public abstract class VCustomController {

    public boolean isCanUseLocation() {
        return true;
    }

    public VLocation getLocation() {
        return null;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public String getImei() {
        return null;
    }

    public boolean isCanUseImsi() {
        return true;
    }

    public boolean isCanUseWifiState() {
        return true;
    }

    public boolean isCanUseApplist() {
        return true;
    }

    public boolean isCanPersonalRecommend() {
        return true;
    }

    public boolean isCanUseWriteExternal() {
        return true;
    }
}
