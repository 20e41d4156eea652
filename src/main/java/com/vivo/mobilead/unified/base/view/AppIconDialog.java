package com.vivo.mobilead.unified.base.view;

import android.app.Activity;

/**
 * The smaller form of AppInfoDialog: the installed app's icon and the button that opens it.
 */
public class AppIconDialog extends AppInfoDialog {

    public AppIconDialog(Activity activity, String iconUrl, String packageName) {
        super(activity, null, iconUrl, packageName, 0);
    }
}
