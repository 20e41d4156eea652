/*
 * Final step of the login chain: on the UI thread it asks AccountManager to open a URL for the
 * login activity, then reports an event for that same activity.
 */
package com.vivo.unionsdk.client;

import renbezo.codec.XorDecoder;

import com.vivo.unionsdk.auth.AccountManager;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.SafetyTask;

class RequestPermissionTask extends SafetyTask {

    private final LoginResultHandler loginResultHandler;

    public RequestPermissionTask(LoginResultHandler loginResultHandler) {
        this.loginResultHandler = loginResultHandler;
    }

    @Override
    public void doTask() {
        // The activity is reached through the handler's loginTask, so it is the one passed to
        // SdkImpl.login.
        AccountManager.getInstance().openUrl(loginResultHandler.loginTask.activity, XorDecoder.decodeXor(new byte[]{}, 3), 0);
        // The report is sent after openUrl returns.
        ReportHelper.reportEvent(loginResultHandler.loginTask.activity, XorDecoder.decodeXor(new byte[]{}, 3), XorDecoder.decodeXor(new byte[]{}, 69));
    }
}
