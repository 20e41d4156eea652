package com.vivo.sdkplugin;

import android.app.Activity;

import com.vivo.sdkplugin.handler.ClientJumpStep;
import com.vivo.sdkplugin.handler.ParamCheckStep;
import com.vivo.sdkplugin.handler.RemoteVerifyStep;
import com.vivo.sdkplugin.handler.VerifyStep;
import com.vivo.unionsdk.open.AuthenticCallback;

import java.util.Arrays;
import java.util.List;

/**
 * One account check of the game: the parameters are checked, the account client must be there, then the
 * server verifies the account. Each step proceeds to the next; when the last one proceeds the check passed
 * and the callback hears it, as it hears the server's refusal.
 */
public class SdkSession implements VerifyStep.StepContext {

    private final List<VerifyStep> steps;
    private final AuthenticCallback callback;
    private final Activity activity;
    private final String appId;
    private final String openId;
    private final String imei;
    private final String track;
    private int next;

    SdkSession(List<VerifyStep> steps, AuthenticCallback callback, Activity activity, String appId,
            String openId, String imei, String track) {
        this.steps = steps;
        this.callback = callback;
        this.activity = activity;
        this.appId = appId;
        this.openId = openId;
        this.imei = imei;
        this.track = track;
    }

    public static SdkSession create(AuthenticCallback callback, Activity activity, String appId, String openId,
            String imei, String track) {
        List<VerifyStep> steps = Arrays.asList(new ParamCheckStep(), new ClientJumpStep(), new RemoteVerifyStep());
        return new SdkSession(steps, callback, activity, appId, openId, imei, track);
    }

    public void run() {
        next = 0;
        proceed();
    }

    @Override
    public void proceed() {
        if (next < steps.size()) {
            steps.get(next++).handle(this);
        } else {
            callback.verifyOk();
        }
    }

    public AuthenticCallback getCallback() {
        return callback;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAppId() {
        return appId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getImei() {
        return imei;
    }

    public String getTrack() {
        return track;
    }
}
