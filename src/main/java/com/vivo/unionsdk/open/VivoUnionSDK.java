package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.auth.FingerCodeManager;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.client.loader.ActivityInfoRegistry;
import com.vivo.unionsdk.open.shared.ISdkClient;

import java.util.List;

/** The union SDK as the game calls it: each call goes to the client that the registry holds. */
public final class VivoUnionSDK {

    private VivoUnionSDK() {
    }

    private static ISdkClient client() {
        return ActivityInfoRegistry.getInstance().getProxyClient();
    }

    public static void login(Activity activity) {
        client().login(activity);
    }

    public static void payV2(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
        client().payV2(activity, info, callback);
    }

    public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        client().getRealNameInfo(activity, callback);
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        client().exit(activity, callback);
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        client().registerOrderResultEventHandler(context, handler);
    }

    public static void queryMissOrderResult(String transNo) {
        client().queryOrderResult(transNo);
    }

    public static void reportOrderComplete(List<String> transNos, boolean isCheck) {
        client().reportOrderComplete(transNos, isCheck);
    }

    public static void getChannelInfo(ChannelInfoCallback callback) {
        ChannelInfoManager.getInstance().addCallback(callback);
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        FingerCodeManager.getInstance().reportRoleInfo(roleInfo);
    }
}
