package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/** The union SDK's own settings in the app: the last login, where the floating assistant stands, the header. */
public final class SdkPreferences {

    private static final String PREFS = "union_sdk_prefs";
    private static final String KEY_LAST_UID = "last_uid";
    private static final String KEY_ASSIST_X = "assist_x";
    private static final String KEY_ASSIST_Y = "assist_y";
    private static final String KEY_HEADER = "header";

    private static SdkPreferences instance;

    private final SharedPreferences prefs;

    private SdkPreferences(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized SdkPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new SdkPreferences(context);
        }
        return instance;
    }

    /** Keeps the account that logged in last (its channel or package, as PluginParams gives it). */
    public void setLastUid(String uid) {
        prefs.edit().putString(KEY_LAST_UID, uid).apply();
    }

    /** The login to restore: the account that logged in last, or null. */
    public String getLoginInfo() {
        return prefs.getString(KEY_LAST_UID, null);
    }

    public void setAssistViewPosition(int x, int y) {
        prefs.edit().putInt(KEY_ASSIST_X, x).putInt(KEY_ASSIST_Y, y).apply();
    }

    /** Where the floating assistant stood last, {x, y}; the top left corner at first. */
    public int[] getAssistViewPosition() {
        return new int[]{prefs.getInt(KEY_ASSIST_X, 0), prefs.getInt(KEY_ASSIST_Y, 0)};
    }

    /** The header that the user center is opened with; empty when none was kept. */
    public String getHeader() {
        return prefs.getString(KEY_HEADER, "");
    }
}
