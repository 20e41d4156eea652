/*
 * A verification step that lets the chain continue when the auth manager reports the checked
 * capability, and otherwise opens a client page instead of proceeding. The step context is cast to
 * the session to reach the activity, so the context passed in must be a session.
 */
package com.vivo.sdkplugin.handler;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.app.Activity;

import com.vivo.sdkplugin.SdkSession;
import com.vivo.unionsdk.auth.AuthManager;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

/**
 * 检查未通过时调起客户端页面
 */
public class ClientJumpStep implements VerifyStep {

    /**
     * Builds a map holding the fixed code 1002 and one more fixed entry, appends it to a fixed
     * URL, and passes both the URL and the map to the jump together with the activity's own
     * package name.
     */
    private void jumpToClient(VerifyStep.StepContext step) {
        SdkSession session = (SdkSession)step;
        Activity activity = session.getActivity();
        HashMap<String, String> map = new HashMap<String, String>();
        String code =  String.valueOf(1002);
        map.put(StringDecoder.decodeString(new byte[]{}, 224), code);
        map.put(XorDecoder.decodeXor(new byte[]{}, 154), StringDecoder.decodeString(new byte[]{}, 193));
        String url = StringDecoder.decodeString(new byte[]{}, 113);
        String result = UrlHelpers.appendParams(url, map);
        JumpUtils.jumpToClientActivity(activity, result, activity.getPackageName(), map);
    }

    @Override
    public void handle(VerifyStep.StepContext step) {
        LOG.d(StringDecoder.decodeString(new byte[]{}, 117), XorDecoder.decodeXor(new byte[]{}, 217));
        AuthManager authManager = AuthManager.getInstance();
        String checkKey = StringDecoder.decodeString(new byte[]{}, 173);
        if (authManager.checkApkAbility2(checkKey)) {
            LOG.d(StringDecoder.decodeString(new byte[]{}, 184), XorDecoder.decodeXor(new byte[]{}, 67));
            // Proceed is called only on this branch; the jump branch leaves the chain stopped
            // here.
            step.proceed();
        } else {
            LOG.d(XorDecoder.decodeXor(new byte[]{}, 218), XorDecoder.decodeXor(new byte[]{}, 191));
            jumpToClient(step);
        }
    }

}
