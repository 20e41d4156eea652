package com.vivo.mobilead.util;

import android.app.Activity;
import android.widget.Toast;

/** Tells the user, over the current screen, that an ad's app page is being opened. */
public class PageLoader {
    private final Activity activity;
    private Toast toast;

    public PageLoader(Activity activity) {
        this.activity = activity;
    }

    public void show(String pageName, String appLabel) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        toast = Toast.makeText(activity, appLabel, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void release() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
