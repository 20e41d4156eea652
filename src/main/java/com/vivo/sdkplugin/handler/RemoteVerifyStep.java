/*
 * Sends the session's app id, open id, IMEI and track as request parameters through the
 * finger-code manager, tagged with the activity's package name, and decides the chain's next move
 * in the asynchronous result callback. A return code of 0 continues the chain, -500 opens a client
 * page with a code 1002 map appended to a fixed URL, and any other code goes to the session
 * callback's verifyFailed.
 */
package com.vivo.sdkplugin.handler;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.app.Activity;

import com.vivo.sdkplugin.SdkSession;
import com.vivo.sdkplugin.callback.ResultCallback;
import com.vivo.sdkplugin.request.RequestParams;
import com.vivo.unionsdk.auth.FingerCodeManager;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

public class RemoteVerifyStep implements VerifyStep {

    @Override
    public void handle(VerifyStep.StepContext step) {
        LOG.d(StringDecoder.decodeString(new byte[]{}, 133), StringDecoder.decodeString(new byte[]{}, 8));
        SdkSession session = (SdkSession)step;
        // The activity is dereferenced here without a null check, so it must be set before this
        // step runs.
        String packName = session.getActivity().getPackageName();
        RequestParams param = new RequestParams();
        HashMap<String, String> map = new HashMap<String, String>();
        String appId = session.getAppId();
        map.put(StringDecoder.decodeString(new byte[]{}, 221), appId);
        String openId = session.getOpenId();
        map.put(XorDecoder.decodeXor(new byte[]{}, 110), openId);
        String imei = session.getImei();
        map.put(StringDecoder.decodeString(new byte[]{}, 186), imei);
        String track = session.getTrack();
        map.put(StringDecoder.decodeString(new byte[]{}, 249), track);
        param.setParams(map);
        // The outcome arrives through this callback, so handle returns before the chain either
        // continues or stops.
        FingerCodeManager.getInstance().sendCommand(param, new ResultCallback() {
            @Override
            public void onResult(int retcode) {
                if (retcode == 0) {
                    session.proceed();
                } else if (retcode == -500) {
                    // The same activity reference supplies the package name for the jump, as the
                    // outer request did.
                    Activity activity = session.getActivity();
                    HashMap<String, String> map = new HashMap<String, String>();
                    String code = String.valueOf(1002);
                    map.put(StringDecoder.decodeString(new byte[]{}, 2), code);
                    map.put(StringDecoder.decodeString(new byte[]{}, 10), StringDecoder.decodeString(new byte[]{}, 33));
                    String url = XorDecoder.decodeXor(new byte[]{}, 162);
                    String result = UrlHelpers.appendParams(url, map);
                    JumpUtils.jumpToClientActivity(activity, result, activity.getPackageName(), map);
                } else {
                    // The raw return code reaches the caller unchanged, so a code of 1 arrives at
                    // verifyFailed as 1.
                    session.getCallback().verifyFailed(retcode);
                }
            }
        }, packName);
    }

}
