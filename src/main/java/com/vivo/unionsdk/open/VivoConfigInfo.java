package com.vivo.unionsdk.open;

import java.util.Map;

/**
 * How the game sets up the union SDK at start: its type (0 single game, 1 online game), whether the
 * player has agreed to the privacy terms, whether the SDK checks its own set-up, and who hears that the
 * set-up is read. It travels to the client as a map of strings.
 */
public class VivoConfigInfo {

    static final String KEY_APP_TYPE = "appType";
    static final String KEY_PASS_PRIVACY = "passPrivacy";
    static final String KEY_SELF_CHECK = "selfCheck";

    private int appType = 1;
    private boolean passPrivacy = true;
    private boolean selfCheck = true;
    private InitCallback initCallback;

    public int getAppType() {
        return appType;
    }


    public boolean isPassPrivacy() {
        return passPrivacy;
    }


    public boolean isSelfCheck() {
        return selfCheck;
    }


    public InitCallback getInitCallback() {
        return initCallback;
    }


    /** Writes the settings into the map that the client gets. */
    public void appendToMap(Map<String, String> map) {
        map.put(KEY_APP_TYPE, String.valueOf(appType));
        map.put(KEY_PASS_PRIVACY, String.valueOf(passPrivacy));
        map.put(KEY_SELF_CHECK, String.valueOf(selfCheck));
    }

    /** Reads the settings back from such a map; what the map lacks keeps its default. */
    public static VivoConfigInfo fromMap(Map<String, String> map) {
        VivoConfigInfo info = new VivoConfigInfo();
        if (map != null) {
            String appType = map.get(KEY_APP_TYPE);
            if (appType != null) {
                try {
                    info.appType = Integer.parseInt(appType);
                } catch (NumberFormatException ignored) {
                    // keeps the default type
                }
            }
            if (map.containsKey(KEY_PASS_PRIVACY)) {
                info.passPrivacy = Boolean.parseBoolean(map.get(KEY_PASS_PRIVACY));
            }
            if (map.containsKey(KEY_SELF_CHECK)) {
                info.selfCheck = Boolean.parseBoolean(map.get(KEY_SELF_CHECK));
            }
        }
        return info;
    }
}
