/*
 * Handles a broadcast: when the action equals the decoded constant and a data URI is present, the
 * URI's scheme-specific part is taken as a package name and passed to the shared helper's show.
 */
package com.vivo.mobilead.installtoast;

import app.util.decode.StringDecoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        //安装应用广播
        if (intent.getAction() != null && intent.getAction().equals(StringDecoder.decode(new byte[]{}, 184)) && intent.getData() != null) {
            String pkgName = intent.getData().getSchemeSpecificPart();
            InstallToastHelper.from().show(pkgName);
        }
    }
}
