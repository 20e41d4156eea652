package com.vivo.sdkplugin;

import android.content.Context;

import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

/**
 * The play-time rules for minors as the account page hands them on: when the page says the rule is in force,
 * the game stops, as the page's own kill command does; otherwise the game goes on.
 */
public class AntiAddictionManager {

    private static final AntiAddictionManager INSTANCE = new AntiAddictionManager();

    private AntiAddictionManager() {
    }

    public static AntiAddictionManager getInstance() {
        return INSTANCE;
    }

    public void handleAntiAddiction(Context context, String extraJson, boolean forceAntiResult) {
        LOG.i("AntiAddiction", context.getPackageName() + " " + extraJson + " in force: " + forceAntiResult);
        if (forceAntiResult) {
            Helpers.killCurrentProcess();
        }
    }
}
