/*
 * Runs on a worker thread (see SdkImpl.login) and starts an account cookie sync;
 * LoginResultHandler handles that sync's completion.
 */
package com.vivo.unionsdk.client;

import android.app.Activity;

import com.vivo.unionsdk.auth.AccountCookieManager;
import com.vivo.unionsdk.utils.SafetyTask;

class LoginTask extends SafetyTask {
    final Activity activity;

    public LoginTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void doTask() {
        AccountCookieManager.getInstance(activity).syncCookies(new LoginResultHandler(this));
    }
}
