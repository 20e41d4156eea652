package com.vivo.unionsdk.ui;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * A page of the SDK shown in an activity: the activity hands on its lifecycle, its back key and its permission
 * results; the page reads what it shows from the parameters it was opened with.
 */
public abstract class BasePage {

    protected final Activity activity;
    protected final Map<String, String> params;

    public BasePage(Activity activity, Map<String, String> params) {
        this.activity = activity;
        this.params = params == null ? new HashMap<String, String>() : params;
    }

    public void onCreate() {
        int orientation = getScreenOrientation();
        if (orientation != -1 && activity.getRequestedOrientation() != orientation) {
            activity.setRequestedOrientation(orientation);
        }
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /** Whether the page took the back key; if not the activity handles it. */
    public boolean handleBackPressed() {
        return false;
    }

    /** The orientation the page asks for (ActivityInfo.SCREEN_ORIENTATION_*), -1 for none. */
    public int getScreenOrientation() {
        return -1;
    }

    public void closePage() {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
