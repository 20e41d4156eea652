package com.vivo.mobilead.manager;

import com.vivo.ad.model.SplashBtnConfig;
import com.vivo.mobilead.model.StrategyModel;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Applies the strategy the server sends (see {@code StrategyParser}): request controls, refresh
 * intervals, the outside networks' switch and ids go into {@link FPSetting}; the latest strategy stays here.
 */
public class StrategyManager {
    private static final StrategyManager INSTANCE = new StrategyManager();
    private volatile StrategyModel model;
    private final VivoAdConfig vivoAdConfig = new VivoAdConfig();

    public static StrategyManager getInstance() {
        return INSTANCE;
    }

    public StrategyModel save(JSONObject json) {
        if (json == null) {
            return model;
        }
        FPSetting setting = FPSetting.getInstance();
        if (json.has(FPSetting.KEY_REQ_CTL)) setting.putInt(FPSetting.KEY_REQ_CTL, json.optInt(FPSetting.KEY_REQ_CTL));
        if (json.has(FPSetting.KEY_BANNER_REFRESH)) setting.putInt(FPSetting.KEY_BANNER_REFRESH, json.optInt(FPSetting.KEY_BANNER_REFRESH));
        if (json.has(FPSetting.KEY_ICON_INTERVAL)) setting.putInt(FPSetting.KEY_ICON_INTERVAL, json.optInt(FPSetting.KEY_ICON_INTERVAL));
        if (json.has(FPSetting.KEY_VIDEO_OPT)) setting.putInt(FPSetting.KEY_VIDEO_OPT, json.optInt(FPSetting.KEY_VIDEO_OPT));
        if (json.has(AdConfigManager.KEY_HTTP_DNS)) setting.putInt(AdConfigManager.KEY_HTTP_DNS, json.optInt(AdConfigManager.KEY_HTTP_DNS));
        if (json.has(FPSetting.KEY_CHANNEL)) setting.putString(FPSetting.KEY_CHANNEL, json.optString(FPSetting.KEY_CHANNEL));
        if (json.has("gdtAppId")) setting.putString("gdtAppId", json.optString("gdtAppId"));
        VivoAdHelper.from().getThirdSdk().setThird(json.optInt("thirdSdk", 0) == 1);
        model = new StrategyModel(json, System.currentTimeMillis());
        return model;
    }

    public StrategyModel getModel() {
        return model;
    }

    public String getGDTAppId() {
        return FPSetting.getInstance().getString("gdtAppId", "");
    }

    public VivoAdConfig getVivoAdConfig() {
        return vivoAdConfig;
    }

    /** The server's looks for the splash ad's button, by ad type and by state. */
    public static class VivoAdConfig {
        public final HashMap<Integer, HashMap<String, SplashBtnConfig>> splashBtnMap = new HashMap<>();
    }
}
