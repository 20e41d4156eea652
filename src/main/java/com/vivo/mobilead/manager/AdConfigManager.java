package com.vivo.mobilead.manager;

/** The server's settings that the request code reads; they live in {@link FPSetting}. */
public class AdConfigManager {
    public static final String KEY_HTTP_DNS = "httpDnsSwitch";
    private static final AdConfigManager INSTANCE = new AdConfigManager();

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    public int getInt(String key, int def) {
        return FPSetting.getInstance().getInt(key, def);
    }

    public void putBoolean(String key, boolean value) {
        FPSetting.getInstance().putBoolean(key, value);
    }

    /** 1 where the server turned http dns on. */
    public int getHttpDnsSwitch() {
        return FPSetting.getInstance().getInt(KEY_HTTP_DNS, 0);
    }

    /** The device id the requests carry: the oaid where one was read, else the id made on this device. */
    public String getDeviceId() {
        String oaid = FPSetting.getInstance().getOaid();
        return oaid.isEmpty() ? FPSetting.getInstance().getGenerateIMEI() : oaid;
    }
}
