/*
 * Coordinates one authentication request per call. authenticate records the caller, loads the
 * account and token for the activity's package, fills the shared params map, reports an event, and
 * starts a PluginServiceClient when the dynamic client is ready; otherwise it runs SdkSession
 * directly. When a client is started, this object is its ConnectListener and onCheckResult runs
 * the session. Commands and ability checks go to the plug-in's AIDL service when the dynamic
 * client is ready and to CommandClient otherwise. notifyVerifyOk and notifyVerifyFailed deliver
 * the result, report it and clear per-request state held in this singleton.
 */
package com.vivo.unionsdk.auth;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.SdkSession;
import com.vivo.sdkplugin.info.PluginParams;
import com.vivo.sdkplugin.info.PluginRegistry;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientHelper;
import com.vivo.unionsdk.login.AuthWorker;
import com.vivo.unionsdk.login.PluginServiceClient;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

/**
 * 单例，所有的auth都使用同一份account相关info
 */
public class AuthManager implements AuthWorker.ConnectListener {
    private PluginServiceClient client;
    /**
     * Cleared by a runnable posted 1000 ms after the call, not on completion: a second
     * authenticate within that second is dropped silently, while one after it proceeds even if the
     * first is unfinished.
     */
    private boolean authInProgress = false;
    /**
     * The no-argument Handler binds to the Looper of the thread creating the singleton, so the
     * first getInstance call must happen on a Looper thread.
     */
    private Handler handler = new Handler();
    private Activity activity;
    private String appId;
    private String openId;
    private AuthenticCallback callback;
    private String token;
    private String account;
    /**
     * Reused across requests; entries are overwritten by fillParams, never removed.
     */
    private HashMap<String, String> params = new HashMap<>();

    public static class AuthManagerHolder {
        public static AuthManager instance = new AuthManager();
    }

    private AuthManager() {

    }

    public static AuthManager getInstance() {
        return AuthManagerHolder.instance;
    }

    @Override
    public void onCheckResult(int result) {
        // A non-zero result drops the client, so later plug-in commands and ability checks find no
        // execute service until another authenticate starts one.
        if (result != 0) {
            // 插件连接失败时不再使用该客户端
            client = null;
        }
        // The session runs whatever the check result was.
        SdkSession.create(callback, activity, appId, openId, account, token).run();
    }

    /**
     * With no registry entry, account and token keep the values from the previous request.
     */
    private void loadAccount(String packageName) {
        PluginParams pluginParams = PluginRegistry.getInstance().getInfoByPackage(packageName);
        if (pluginParams != null) {
            account = pluginParams.getPayload();
            token = pluginParams.getToken();
        }
    }

    public void authenticate(final AuthenticCallback callback, final Activity activity, String appId) {
        if (authInProgress) {
            return;
        }
        // activity must be non-null; its package name is used here and to load the account.
        LOG.d(XorDecoder.decode(new byte[]{}, 191), XorDecoder.decode(new byte[]{}, 247) + activity.getPackageName());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                authInProgress = false;
            }
        }, 1000);
        // Set only after the reset is posted; the steps below run in order because fillParams
        // reads the account and token that loadAccount just set.
        authInProgress = true;
        this.callback = callback;
        this.activity = activity;
        this.appId = appId;
        //1.获取账号
        loadAccount(activity.getPackageName());
        //2.批量加入参数
        fillParams();
        //3.上报事件
        ReportHelper.reportEvent(this.activity, XorDecoder.decode(new byte[]{}, 160));
        //4.动态库初始化，获取aidl
        initPlugin(activity);
        //5.发起验签
        if (client == null) {
            // When a client was started, the session runs later from onCheckResult instead.
            SdkSession.create(callback, activity, appId, openId, account, token).run();
        }
    }

    private void sendCommandToPlugin(String token, BaseCommand cmd) {
        try {
            if(getExecuteService() != null) {
                // With no execute service the command is dropped; a RemoteException is logged and
                // swallowed.
                getExecuteService().doCommand(cmd.getCommandKey(), cmd.getJsonArg(), token, 4771);
            }
        } catch (RemoteException e) {
            LOG.i(XorDecoder.decode(new byte[]{}, 196), XorDecoder.decode(new byte[]{}, 170), e);
        }
    }

    /**
     * Null when there is no client or the client has no execute service yet.
     */
    private ExecuteServiceAIDL getExecuteService() {
        if (client != null && client.getExecuteService() != null) {
            return client.getExecuteService();
        }
        return null;
    }

    /**
     * Returns false both when the service is absent and when the remote call throws.
     */
    private boolean checkPluginApk(String pkgName) {
        boolean result = false;
        // 如果插件没有初始化好，返回ability不存在
        if (getExecuteService() != null) {
            try {
                result = getExecuteService().checkApkAbility(pkgName, null, null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<String, String> getParams() {
        return params;
    }

    /**
     * Only affects the params and session of a later authenticate call.
     */
    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public boolean isDynamicClientReady() {
        return DynamicClientHelper.getInstance().isReady();
    }

    /**
     * 初始化动态库
     */
    private void initPlugin(Context context) {
        if (isDynamicClientReady()) {
            int clientVersionCode = Helpers.getAppVersionCode(context, XorDecoder.decode(new byte[]{}, 218));
            // Passing this as listener makes the client call onCheckResult, which runs the
            // session.
            client = new PluginServiceClient(context, XorDecoder.decode(new byte[]{}, 207), 1, clientVersionCode, this);
            client.start();
            CommandClient.getInstance().init(context);
        } else {
            // Clearing the client makes authenticate run the session directly.
            client = null;
        }
    }

    /**
     * 发送命令
     */
    public void sendCommand(String cmd, BaseCommand command) {
        if (isDynamicClientReady()) {
            sendCommandToPlugin(cmd, command);
        } else {
            CommandClient.getInstance().sendCommandToServer(cmd, command);
        }
    }

    /**
     * 判断能力
     */
    public boolean checkApkAbility2(String pkgName) {
        if (isDynamicClientReady()) {
            return checkPluginApk(pkgName);
        } else {
            return CommandClient.getInstance().checkApkAbility(pkgName);
        }
    }

    /**
     * 批量加入参数
     */
    private void fillParams() {
        // Values may be null when no account was loaded; HashMap stores null values.
        params.put(StringDecoder.decode(new byte[]{}, 130), openId);
        params.put(StringDecoder.decode(new byte[]{}, 108), account);
        params.put(XorDecoder.decode(new byte[]{}, 57), token);
    }

    /**
     * 重置临时变量
     */
    private void resetState() {
        // account, token, openId, appId and params are left as they are and carry into the next
        // request.
        activity = null;
        client = null;
        callback = null;
        FingerCodeManager.getInstance().clearCommandListener();
        FingerCodeManager.getInstance().clearPayListener();
    }

    /**
     * 验证失败
     */
    public void notifyVerifyFailed(int errorCode) {
        String errMsg = StringDecoder.decode(new byte[]{}, 69) + errorCode;
        LOG.d(StringDecoder.decode(new byte[]{}, 200), errMsg);
        if (callback != null) {
            callback.verifyFailed(errorCode);
        }
        // Reported before resetState, which nulls activity; reordering would pass a null activity.
        ReportHelper.reportEvent(activity, XorDecoder.decode(new byte[]{}, 17), String.valueOf(errorCode));
        resetState();
    }

    /**
     * 验证成功
     */
    public void notifyVerifyOk() {
        LOG.d(XorDecoder.decode(new byte[]{}, 80), XorDecoder.decode(new byte[]{}, 8));
        if (callback != null) {
            callback.verifyOk();
        }
        // Same ordering as the failure path: report first, then clear state.
        ReportHelper.reportEvent(activity, XorDecoder.decode(new byte[]{}, 130), XorDecoder.decode(new byte[]{}, 209));
        resetState();
    }
}
