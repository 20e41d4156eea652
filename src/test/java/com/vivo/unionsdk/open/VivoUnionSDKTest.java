package com.vivo.unionsdk.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.Looper;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.sdkplugin.info.PluginParams;
import com.vivo.unionsdk.auth.AccountManager;
import com.vivo.unionsdk.auth.FingerCodeManager;
import com.vivo.unionsdk.client.loader.ActivityInfoRegistry;
import com.vivo.unionsdk.cmd.ClientLaunchCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.ConfigurationChangedCommand;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientHelper;
import com.vivo.unionsdk.login.PluginServiceClient;
import com.vivo.unionsdk.manifest.ConfigVerifier;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.startup.Component;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The union SDK as the game uses it: started once the player agrees to the privacy terms, then its jobs. */
@RunWith(RobolectricTestRunner.class)
public class VivoUnionSDKTest {

    private Activity activity;

    private static volatile boolean started;

    /** Where the SDK's check of its own set-up stopped at the start (it runs on a worker thread). */
    private static Throwable selfCheckStop;

    /** A component that the settings name, as the plug-in's meta-data does. */
    public static class StartedComponent implements Component {
        static int started;

        @Override
        public void init(Context context) {
            started++;
        }
    }

    @Before
    public void startSdk() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityInfoRegistry.getInstance().putConfig("component", StartedComponent.class.getName());
        ActivityInfoRegistry.getInstance().setInitCallback(new SdkInitCallback() {
            @Override
            public void onInitFinished() {
                started = true;
            }
        });
        VivoUnionSDK.onPrivacyAgreed(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 300 && !started; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the client is loaded and started", started && DynamicClientHelper.getInstance().isReady());
        idle();
        for (int i = 0; i < 100 && selfCheckStop == null; i++) {
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                if (selfCheckStop == null && item.throwable != null && stackHas(item.throwable, ConfigVerifier.class.getName())) {
                    selfCheckStop = item.throwable;
                }
            }
            Thread.sleep(20);
        }
    }

    private static boolean stackHas(Throwable e, String className) {
        for (StackTraceElement element : e.getStackTrace()) {
            if (element.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    private static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** An account callback that notes what the game hears. */
    private static VivoAccountCallback recorder(final List<String> heard) {
        return new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String userName, String openId, String authToken) {
                heard.add("login " + openId + " " + authToken);
            }

            @Override
            public void onVivoAccountLogout(int status) {
                heard.add("logout " + status);
            }

            @Override
            public void onVivoAccountLoginCancel() {
                heard.add("cancel");
            }
        };
    }

    @Test
    public void componentsNamedInTheSettingsStartWithTheClient() {
        assertEquals(1, StartedComponent.started);
    }

    @Test
    public void selfCheckAtTheStartStopsAtItsHiddenManifestAsset() {
        // the asset that describes the wanted manifest has a hidden name, which stands empty
        assertTrue(String.valueOf(selfCheckStop), selfCheckStop instanceof IOException);
    }

    @Test(expected = IllegalArgumentException.class)
    public void selfCheckReportsTheMissingManifestAssetAsAProblem() {
        new ConfigVerifier(RuntimeEnvironment.getApplication()).doTask();
    }

    @Test
    public void loginResultFromTheSignInPageReachesTheGamesAccountCallback() {
        final List<String> heard = new ArrayList<>();
        VivoUnionSDK.registerAccountCallback(activity, recorder(heard));
        VivoUnionSDK.login(activity);
        idle();
        // what the sign-in page hands back: an account, then a cancelled login
        PluginParams account = new PluginParams();
        account.setOpenId("open-1");
        account.setToken("token-1");
        AccountManager.getInstance().notifyLoginResult(0, account, -1);
        AccountManager.getInstance().notifyLoginResult(1, null, -1);
        assertEquals("[login open-1 token-1, cancel]", heard.toString());
    }

    @Test
    public void payWithoutAnAnswerFromThePayPageIsUnpaid() {
        final AtomicReference<OrderResultInfo> result = new AtomicReference<>();
        final int[] code = {0};
        VivoPayInfo info = new VivoPayInfo.Builder().setAppId("app").setCpOrderNo("order-7").setOrderAmount("600")
                .setProductName("gems").build();
        VivoUnionSDK.payV2(activity, info, new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int resultCode, OrderResultInfo orderResultInfo) {
                code[0] = resultCode;
                result.set(orderResultInfo);
            }
        });
        idle();
        assertTrue("the pay page was asked for", PayManager.getInstance().isPaying());
        PayManager.getInstance().onPayFinished(activity);
        assertEquals(-1, code[0]);
        assertEquals("order-7", result.get().getCpOrderNumber());
        assertFalse(PayManager.getInstance().isPaying());
    }

    @Test
    public void exitAsksThePlayerAndConfirms() {
        final List<String> heard = new ArrayList<>();
        VivoUnionSDK.exit(activity, new VivoExitCallback() {
            @Override
            public void onExitCancel() {
                heard.add("cancel");
            }

            @Override
            public void onExitConfirm() {
                heard.add("confirm");
            }
        });
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("[confirm]", heard.toString());
    }

    @Test
    public void realNameQueryFailsWhenTheServerGivesNoAnswer() throws Exception {
        final List<String> heard = new ArrayList<>();
        VivoUnionSDK.getRealNameInfo(activity, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                heard.add("ok");
            }

            @Override
            public void onGetRealNameInfoFailed() {
                heard.add("failed");
            }
        });
        for (int i = 0; i < 200 && heard.isEmpty(); i++) {
            idle();
            Thread.sleep(20);
        }
        assertEquals("[failed]", heard.toString());
    }

    @Test
    public void channelOfAnApkWithoutOneIsEmpty() throws Exception {
        final List<String> heard = new ArrayList<>();
        VivoUnionSDK.getChannelInfo(new ChannelInfoCallback() {
            @Override
            public void onReadResult(String channel) {
                heard.add(channel);
            }
        });
        for (int i = 0; i < 200 && heard.isEmpty(); i++) {
            idle();
            Thread.sleep(20);
        }
        assertEquals(1, heard.size());
        assertEquals("", heard.get(0));
    }

    /** The account client app's service, as far as the game sees it: it takes the game's callbacks and commands. */
    private static class AccountService extends ExecuteServiceAIDL.Stub {
        IAccountCallBack accountCallBack;
        final List<Integer> commands = new ArrayList<>();

        @Override
        public void registerCallBack(String packageName, IAccountCallBack accountCallBack, IPayAndRechargeCallBack payCallBack,
                                     int orientation, ISinglePayCallBack singlePayCallBack) {
            this.accountCallBack = accountCallBack;
        }

        @Override
        public void registerClient(IClient client, String packageName, int clientType, int clientVersion, int sdkVersion) {
        }

        @Override
        public void registerProcessDeath(IBinder token, String packageName) {
        }

        @Override
        public void doCommand(int commandKey, String jsonArg, String packageName, int sdkVersion) {
            commands.add(commandKey);
        }

        @Override
        public boolean checkApkAbility(String packageName, String ability, String extra) {
            return false;
        }
    }

    @Test
    public void loginThroughTheAccountServiceReachesTheGame() throws Exception {
        // an account client (version 500) is installed; its package and service names are the SDK's hidden ones
        PackageInfo client = new PackageInfo();
        client.packageName = "";
        client.versionCode = 500;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(client);
        AccountService service = new AccountService();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName("", ""), service);
        final List<String> heard = new ArrayList<>();
        VivoUnionSDK.registerAccountCallback(activity, recorder(heard));
        FingerCodeManager.getInstance().handleStateUpdate();
        for (int i = 0; i < 100 && service.accountCallBack == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertNotNull("the game registered with the service", service.accountCallBack);
        assertTrue("the game's start reached the service", service.commands.contains(ClientLaunchCommand.COMMAND_KEY));
        service.accountCallBack.loginResult("open-9", "user-9", "token-9");
        service.accountCallBack.loginCancel();
        idle();
        assertEquals("[login open-9 token-9, cancel]", heard.toString());
    }

    @Test
    public void commandLeftWhileTheServiceWasAwayIsSentOnceWhenItComesBack() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName name = new ComponentName("", "");
        AccountService service = new AccountService();
        shadowOf(app).setComponentNameAndServiceForBindService(name, service);
        PluginServiceClient client = new PluginServiceClient(app, "client", 1, 600, result -> { });
        CommandClient.getInstance().onInvokerChanged(client);
        client.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ServiceConnection connection = shadowOf(app).getBoundServiceConnections().get(0);
        connection.onServiceDisconnected(name);
        // sent while the service is away: it waits, the client binds again and sends it
        client.sendCommand(new ConfigurationChangedCommand());
        idle();
        assertEquals(1, Collections.frequency(service.commands, ConfigurationChangedCommand.COMMAND_KEY));
        connection.onServiceDisconnected(name);
        connection.onServiceConnected(name, service);
        assertEquals(1, Collections.frequency(service.commands, ConfigurationChangedCommand.COMMAND_KEY));
    }
}
