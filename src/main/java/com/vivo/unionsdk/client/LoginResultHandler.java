/*
 * Bridges the cookie sync that LoginTask starts back to the UI thread, where RequestPermissionTask
 * runs once the sync reports completion.
 */
package com.vivo.unionsdk.client;

import com.vivo.unionsdk.auth.CookieSyncCallback;
import com.vivo.unionsdk.utils.ThreadUtils;

class LoginResultHandler implements CookieSyncCallback {

    final LoginTask loginTask;

    public LoginResultHandler(LoginTask loginTask) {
        this.loginTask = loginTask;
    }

    @Override
    public void onComplete() {
        ThreadUtils.runOnUiThread(new RequestPermissionTask(this));
    }
}
