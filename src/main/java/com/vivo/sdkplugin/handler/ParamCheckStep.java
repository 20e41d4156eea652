/*
 * Validates the session's inputs before the chain goes on. App id, activity, callback, open id,
 * IMEI and track are checked in that order, and only the first missing one sets the reason. With
 * no reason the next step runs; otherwise the reason is logged and the auth manager is told of
 * failure with code 100, and proceed is not called.
 */
package com.vivo.sdkplugin.handler;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.text.TextUtils;

import com.vivo.sdkplugin.SdkSession;
import com.vivo.unionsdk.auth.AuthManager;
import com.vivo.unionsdk.utils.LOG;

/**
 * 校验入参
 */
public class ParamCheckStep implements VerifyStep {

    @Override
    public void handle(StepContext step) {
        LOG.d(StringDecoder.decodeString(new byte[]{}, 25), XorDecoder.decodeXor(new byte[]{}, 170));
        SdkSession session = (SdkSession) step;
        String failedMsg = "";
        // Each branch sets the reason only when its field is empty or null, so a session with an
        // app id but no activity stops at the second check.
        if (TextUtils.isEmpty(session.getAppId())) {
            failedMsg = StringDecoder.decodeString(new byte[]{}, 64);
        } else if (session.getActivity() == null) {
            failedMsg = StringDecoder.decodeString(new byte[]{}, 29);
        } else if (session.getCallback() == null) {
            failedMsg = StringDecoder.decodeString(new byte[]{}, 228);
        } else if (TextUtils.isEmpty(session.getOpenId())) {
            failedMsg = XorDecoder.decodeXor(new byte[]{}, 7);
        } else if (TextUtils.isEmpty(session.getImei())) {
            failedMsg = XorDecoder.decodeXor(new byte[]{}, 16);
        } else if (TextUtils.isEmpty(session.getTrack())) {
            failedMsg = XorDecoder.decodeXor(new byte[]{}, 165);
        }
        if (TextUtils.isEmpty(failedMsg)) {
            LOG.i(StringDecoder.decodeString(new byte[]{}, 156), StringDecoder.decodeString(new byte[]{}, 95));
            step.proceed();
        } else {
            // A fixed prefix goes before the reason so the logged message carries both.
            failedMsg = XorDecoder.decodeXor(new byte[]{}, 141) + failedMsg;
            LOG.i(StringDecoder.decodeString(new byte[]{}, 143), failedMsg);
            AuthManager.getInstance().notifyVerifyFailed(100);
        }
    }
}
