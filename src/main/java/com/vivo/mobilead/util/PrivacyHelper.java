package com.vivo.mobilead.util;

import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;

/**
 * The device values an ad request may carry, each as the privacy settings allow: the media app's
 * {@link VCustomController} and the server's privacy bits. The values come from {@link SensitiveParamsHelper}.
 */
public class PrivacyHelper {
    public static final String KEY_PRIVACY_CONFIG = "privacyConfig";
    private static final PrivacyHelper INSTANCE = new PrivacyHelper();

    public static PrivacyHelper from() {
        return INSTANCE;
    }

    private VCustomController controller() {
        VAdConfig config = VivoAdHelper.from().getConfig();
        return config == null ? null : config.getCustomController();
    }

    /** The server's privacy bits; all set until the server says. */
    public int getDefaultConfig() {
        return FPSetting.getInstance().getInt(KEY_PRIVACY_CONFIG, SmSdkHelper.SOURCE_DEFAULT_CONFIG);
    }

    public int getPersonalRecommend() {
        VCustomController c = controller();
        return c == null || c.isCanPersonalRecommend() ? 1 : 0;
    }

    public int getVivoConnectType() {
        return NetUtils.getNetType(VivoAdHelper.from().getContext());
    }

    public String getVivoImei() {
        VCustomController c = controller();
        if (c != null && !c.isCanUsePhoneState()) {
            return c.getImei();
        }
        return SensitiveParamsHelper.from().getImei();
    }

    public String getVivoAndroidId() {
        return SensitiveParamsHelper.from().getAndroidId();
    }

    public String getVivoOaid() {
        return SensitiveParamsHelper.from().getOaid();
    }

    public String getVivoVaid() {
        return SensitiveParamsHelper.from().getVaid();
    }

    public int getVivoOaidStatus() {
        return SensitiveParamsHelper.from().getOaidStatus();
    }

    public String getVivoIp() {
        VCustomController c = controller();
        return c != null && !c.isCanUseWifiState() ? "" : SensitiveParamsHelper.from().getIp();
    }

    public String getVivoMac() {
        VCustomController c = controller();
        return c != null && !c.isCanUseWifiState() ? "" : SensitiveParamsHelper.from().getMac();
    }

    public String getVivoLocation() {
        VCustomController c = controller();
        if (c != null && !c.isCanUseLocation()) {
            return c.getLocation() == null ? "" : c.getLocation().getLng() + "," + c.getLocation().getLat();
        }
        return SensitiveParamsHelper.from().getLocationInfo();
    }

    public String getVivoUa() {
        return SensitiveParamsHelper.from().getUa();
    }

    public String getVivoCarrier() {
        return SensitiveParamsHelper.from().getCarrier();
    }

    public String getVivoMncmcc() {
        return SensitiveParamsHelper.from().getMncmcc();
    }

    public boolean isVivoCanUseApplist() {
        VCustomController c = controller();
        return c == null || c.isCanUseApplist();
    }

    public boolean isVivoServerCanUseWriteExternal() {
        VCustomController c = controller();
        return c == null || c.isCanUseWriteExternal();
    }
}
