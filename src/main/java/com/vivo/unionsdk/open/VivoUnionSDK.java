package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.auth.FingerCodeManager;
import com.vivo.unionsdk.auth.PluginConfig;
import com.vivo.unionsdk.auth.SdkInitManager;
import com.vivo.unionsdk.cache.DataCache;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.client.loader.ActivityInfoRegistry;
import com.vivo.unionsdk.manifest.ConfigVerifier;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.List;

/** The union SDK as the game calls it: each call goes to the client that the registry holds. */
public final class VivoUnionSDK {

    /** The SDK's own app id at start: none, each order carries the game's. */
    private static final String APP_ID = "";

    private static boolean started;

    private VivoUnionSDK() {
    }

    private static ISdkClient client() {
        return ActivityInfoRegistry.getInstance().getProxyClient();
    }

    /**
     * The player agreed to the privacy terms: the SDK starts. Its parts are set up with the game's
     * settings (the game's app id travels with each order), the SDK checks its own set-up in the
     * manifest when the settings ask for it, the account service is tried, and the
     * client that takes the game's calls is loaded; calls made before it is there wait in its queue.
     */
    public static synchronized void onPrivacyAgreed(Context context) {
        if (started) {
            return;
        }
        started = true;
        Context app = context.getApplicationContext();
        VivoConfigInfo configInfo = new VivoConfigInfo();
        FingerCodeManager.getInstance().init(app, APP_ID, configInfo.isSelfCheck(), configInfo);
        if (FingerCodeManager.getInstance().isSelfCheck()) {
            ThreadUtils.runOnWorkerThread(new ConfigVerifier(app));
        }
        ChannelInfoManager.getInstance().init(app);
        if (PluginConfig.getInstance().checkPluginEnabled(app, configInfo.getAppType())) {
            PluginConfig.getInstance().start();
        } else {
            DataCache.getInstance().init(app);
        }
        SdkInitManager.getInstance().start(app);
    }

    /** The game hears the account's events from the web sign-in (the client) and from the account service alike. */
    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        client().registerAccountCallback(activity, callback);
        FingerCodeManager.getInstance().addAccountCallback(activity, callback);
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
