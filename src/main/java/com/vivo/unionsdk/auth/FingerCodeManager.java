/*
 * Acts as a process-wide singleton that sits between the host app and a remote service reached
 * through CommandClient. Each public request builds a command object and sends it with this app's
 * package name, while the notify and on methods form the return path that hand results to stored
 * callbacks and then drop them. init must run first: it keeps the application context, starts the
 * AuthController and registers the lifecycle, configuration and package-change listeners. Requests
 * run on a main-looper handler and are gated by checkServiceAvailable; when the controller is not
 * in state 0 the request is parked in the pending fields and pendingAction, and initService
 * replays it once the connection is up.
 */
package com.vivo.unionsdk.auth;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.callback.PayCallback;
import com.vivo.sdkplugin.callback.ResultCallback;
import com.vivo.sdkplugin.info.DataMasker;
import com.vivo.sdkplugin.info.PluginParams;
import com.vivo.sdkplugin.info.PluginRegistry;
import com.vivo.sdkplugin.order.MissOrderManager;
import com.vivo.unionsdk.AccountLoginHelper;
import com.vivo.unionsdk.CacheStore;
import com.vivo.unionsdk.ResourceStrings;
import com.vivo.unionsdk.SdkPreferences;
import com.vivo.unionsdk.lifecycle.LifecycleListener;
import com.vivo.unionsdk.lifecycle.LifecycleManager;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CancelVibrateCommand;
import com.vivo.unionsdk.cmd.ClientLaunchCommand;
import com.vivo.unionsdk.cmd.ClientLoginCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.ClientRequestLogoutCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.ConfigurationChangedCommand;
import com.vivo.unionsdk.cmd.GameVibrateCommand;
import com.vivo.unionsdk.cmd.GetRealNameInfoCommand;
import com.vivo.unionsdk.cmd.HideAssitViewCommand;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.cmd.MissOrderHandlerCommand;
import com.vivo.unionsdk.cmd.QueryVibrateEnableStatusCommand;
import com.vivo.unionsdk.cmd.RegisterLoginCommand;
import com.vivo.unionsdk.cmd.RegisterSecretaryCommand;
import com.vivo.unionsdk.cmd.RequestCommunityCommand;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.cmd.RoleInfoReportCommand;
import com.vivo.unionsdk.cmd.ShowAssitViewCommand;
import com.vivo.unionsdk.cmd.ShowCoolLightCommand;
import com.vivo.unionsdk.cmd.ShowSecretaryCommand;
import com.vivo.unionsdk.cmd.VivoUnionCommand;
import com.vivo.unionsdk.login.AuthController;
import com.vivo.unionsdk.login.AuthWorker;
import com.vivo.unionsdk.login.PluginServiceClient;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class FingerCodeManager {
    /**
     * Created lazily by getInstance and never replaced, so every caller shares the same fields and
     * callback maps.
     */
    private static FingerCodeManager instance;
    /**
     * Source of recharge trans numbers; nextTransSequence post-increments it, so the first
     * recharge gets 0, the next 1, and so on for the life of the process.
     */
    private static int transSequence;
    /**
     * One-shot callback: onRealNameStatus invokes it once and then nulls it, so a later result
     * with no new callback is ignored.
     */
    private FillRealNameCallback realNameCallback;
    /**
     * Application context stored by init; a non-null value is what makes a second init call return
     * early, and release nulls it again.
     */
    private Context context;
    /**
     * Bound to the main looper in init; until then it is null and postToHandler silently drops the
     * runnables it is given.
     */
    private Handler handler;
    /**
     * Its getState value decides readiness (only 0 counts as ready), and its getWorker supplies
     * the connection client whose type and version many requests branch on.
     */
    private AuthController stateMachine;
    private String packageName;
    /**
     * Created lazily on the main thread by addAccountCallback; as a HashSet it keeps one entry for
     * a callback added twice, and notifyLoginResult walks it to announce login, logout or cancel.
     */
    private HashSet<VivoAccountCallback> accountCallbacks;
    /**
     * Taken from the config in init; the values 0, 1 and 2 select different login, logout and pay
     * paths, and payWithCallback treats -1 as unset.
     */
    private int appType;
    /**
     * One-shot exit callback set by exit and cleared after confirm or cancel is delivered.
     */
    private VivoExitCallback exitCallback;
    private VivoCommunityCallback communityCallback;
    private VivoRealNameInfoCallback realNameInfoCallback;
    private PayLauncher assistViewManager;
    /**
     * Two-element array holding x at index 0 and y at index 1; filled from SdkPreferences on first
     * use if setAssistViewBounds has not run.
     */
    private int[] assistViewBounds;
    private AccountLoginHelper accountLoginHelper;
    private VivoPayInfo pendingPayInfo;
    private ProgressDialog progressDialog;
    /**
     * Counts assist-view retries after disconnects; onServiceDisconnected only retries while it is
     * below 5.
     */
    private int autoRetryCount;
    /**
     * Activity captured when a request is parked; initService passes it back to the replayed
     * method and to dismissLoadingDialog.
     */
    private Activity pendingActivity;
    private VivoRechargeInfo pendingRechargeInfo;
    private VivoPayCallback pendingPayCallback;
    private SignPayInfo pendingSignPayInfo;
    private int pendingPayMode;
    private SignPayResultCallback pendingSignPayCallback;
    private String pendingUserName;
    private String pendingPassword;
    /**
     * Set by sendCommand and kept until clearCommandListener, so each new sendCommand replaces the
     * previous listener.
     */
    private ResultCallback commandListener;
    /**
     * Becomes true in startMissOrderCheck and false when withhold support is missing;
     * verifyRealName and reportMessageList refuse to run while it is false.
     */
    private boolean initialized;
    private String pendingRegisterArg1;
    private String pendingRegisterArg2;
    private MissOrderManager missOrderManager;
    private MissOrderEventHandler missOrderHandler;
    private VibrateStatusCallback vibrateStatusCallback;
    private SecretaryHandler secretaryHandler;
    private PayCallback payListener;
    /**
     * Read by updateAssistViewState; the shown code only ever assigns true, in the initializer and
     * in init.
     */
    private boolean serviceReady = true;
    private boolean selfCheck = true;
    /**
     * Built once in initService and reused on later calls so the same thread object is offered to
     * addShutdownHook each time.
     */
    private Thread shutdownHookThread = null;
    /**
     * Pay callbacks waiting for a result, keyed by the pay info's callback key or, for recharges,
     * by the generated trans number; each notify method removes the entry it serves.
     */
    private HashMap<String, VivoPayCallback> payCallbacks = new HashMap<>();
    /**
     * Sign-pay callbacks keyed by the agreement number; onSignPayCallback removes the entry as it
     * delivers the result.
     */
    private HashMap<String, SignPayResultCallback> signPayCallbacks = new HashMap<>();
    /**
     * Callbacks for callVivoUnion keyed by the request code; a second request with the same code
     * overwrites the first.
     */
    private Map<String, VivoCallback> callbackMap = new HashMap<>();
    // Action deferred until the service is connected, replayed in initService
    private int pendingAction = -1;
    /**
     * Set by registerSecretary; notifyMessageCount only forwards counts once it is true.
     */
    private boolean secretaryRegistered = false;
    /**
     * Restarts the controller when a broadcast for one specific package arrives with either of two
     * fixed actions; both branches remove any queued refreshRunnable before posting a new one 500
     * ms out, so a burst of broadcasts yields a single restart 500 ms after the last.
     */
    private BroadcastReceiver packageChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Uri data = intent.getData();
            // Broadcasts without a data URI give a null package part, which simply fails the
            // package comparison below.
            String schemePart = data != null ? data.getSchemeSpecificPart() : null;
            String log = XorDecoder.decodeXor(new byte[]{}, 233) + action + XorDecoder.decodeXor(new byte[]{}, 91) + schemePart;
            LOG.i(StringDecoder.decodeString(new byte[]{}, 8), log);
            // Calling equals on the fixed string rather than on schemePart keeps a null package
            // part from throwing.
            if (XorDecoder.decodeXor(new byte[]{}, 145).equals(schemePart)) {
                if (StringDecoder.decodeString(new byte[]{}, 52).equals(action)) {
                    FingerCodeManager.this.handler.removeCallbacks(FingerCodeManager.this.refreshRunnable);
                    FingerCodeManager.this.handler.postDelayed(FingerCodeManager.this.refreshRunnable, 500L);
                } else if (StringDecoder.decodeString(new byte[]{}, 78).equals(action)) {
                    FingerCodeManager.this.handler.removeCallbacks(FingerCodeManager.this.refreshRunnable);
                    FingerCodeManager.this.handler.postDelayed(FingerCodeManager.this.refreshRunnable, 500L);
                }
            }

        }
    };
    /**
     * Posted with a delay by the package receiver; starts the controller again and clears the
     * assist manager's pending flags so stale state from before the package change is dropped.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            FingerCodeManager.this.stateMachine.start();
            if (FingerCodeManager.this.assistViewManager != null) {
                FingerCodeManager.this.assistViewManager.clearPendingFlags();
            }

        }
    };

    private FingerCodeManager() {
    }

    /**
     * Synchronized so two threads racing on first use cannot create two instances.
     */
    public static synchronized FingerCodeManager getInstance() {
        if (instance == null) {
            instance = new FingerCodeManager();
        }

        return instance;
    }

    /**
     * Only the first call takes effect; later calls log a warning while context is still set.
     * vivoConfigInfo is dereferenced without a check, and the stored selfCheck comes from it, not
     * from the selfCheck argument.
     */
    public void init(Context context, String appId, boolean selfCheck, VivoConfigInfo vivoConfigInfo) {
        if (this.context != null) {
            LOG.w(XorDecoder.decodeXor(new byte[]{}, 3), XorDecoder.decodeXor(new byte[]{}, 36));
        } else {
            // Keeping the application context instead of the passed one keeps this long-lived
            // singleton from holding an Activity.
            this.context = context.getApplicationContext();
            this.serviceReady = true;
            // PluginConfig is initialized before anything else here, so it is in place before the
            // helpers created below.
            PluginConfig.getInstance().init(context, appId, vivoConfigInfo);
            this.selfCheck = vivoConfigInfo.isSelfCheck();
            this.appType = vivoConfigInfo.getAppType();
            this.packageName = this.context.getPackageName();
            String log = StringDecoder.decodeString(new byte[]{}, 107) + this.packageName;
            LOG.i(StringDecoder.decodeString(new byte[]{}, 199), log);
            this.handler = new Handler(this.context.getMainLooper());
            this.accountLoginHelper = new AccountLoginHelper(this.context, this.appType);
            // The receiver needs handler and refreshRunnable, so it is registered only after the
            // handler exists.
            this.registerPackageReceiver();
            this.assistViewManager = new PayLauncher(this.context);
            this.stateMachine = new AuthController(this.context, appId, this.appType);
            // When SdkInitManager is disabled the controller stays unstarted; refreshRunnable,
            // handleStateUpdate or checkServiceAvailable start it later.
            if (SdkInitManager.getInstance().isEnabled()) {
                this.stateMachine.start();
            }

            this.registerListeners();
        }
    }

    public boolean isSelfCheck() {
        return this.selfCheck;
    }

    private void registerPackageReceiver() {
        IntentFilter filter = new IntentFilter();
        // Two fixed actions are listed; onReceive reacts to the same pair.
        filter.addAction(XorDecoder.decodeXor(new byte[]{}, 59));
        filter.addAction(XorDecoder.decodeXor(new byte[]{}, 143));
        // With a data scheme in the filter, only intents carrying a matching data URI are
        // delivered, which is why onReceive can read the package from getSchemeSpecificPart.
        filter.addDataScheme(StringDecoder.decodeString(new byte[]{}, 196));
        this.context.registerReceiver(this.packageChangeReceiver, filter);
    }

    private void registerListeners() {
        LifecycleManager.getInstance().addListener(new LifecycleListener() {
            @Override
            public void onStateChanged(int stateType) {
                // Reacts to lifecycle states 4 to 7; any other state is ignored. State 4 is also
                // the only state in which updateAssistViewState shows the assist view.
                switch (stateType) {
                    case 4:
                        // The login helper is refreshed only for app types 0 and 1, and only while
                        // it is running.
                        if (FingerCodeManager.this.appType == 0 || FingerCodeManager.this.appType == 1) {
                            if (FingerCodeManager.this.accountLoginHelper.isRunning()) {
                                FingerCodeManager.this.accountLoginHelper.refresh();
                            }
                        }

                        FingerCodeManager.this.updateAssistViewState(XorDecoder.decodeXor(new byte[]{}, 67));
                        if (FingerCodeManager.this.appType == 0) {
                            FingerCodeManager.this.accountLoginHelper.onResume();
                        }
                        break;
                    case 5:
                        // Hides the assist view with a 200 ms delay, unlike state 7, which hides
                        // it at once.
                        FingerCodeManager.this.hideAssistViewLater(200L, XorDecoder.decodeXor(new byte[]{}, 196));
                        if (FingerCodeManager.this.appType == 0) {
                            FingerCodeManager.this.accountLoginHelper.onPause();
                        }
                        break;
                    case 6:
                        // Waits 200 ms and rechecks that the lifecycle is still in state 6, so a
                        // brief pass through that state does not log the user out.
                        FingerCodeManager.this.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (LifecycleManager.getInstance().getState() == 6) {
                                    FingerCodeManager.this.requestLogout(20001);
                                    if (FingerCodeManager.this.appType == 0 || FingerCodeManager.this.appType == 1) {
                                        if (!FingerCodeManager.this.accountLoginHelper.isRunning()) {
                                            // onExit runs only when the login helper is not
                                            // running.
                                            FingerCodeManager.this.accountLoginHelper.onExit();
                                        }
                                    }
                                }

                            }
                        }, 200L);
                        break;
                    case 7:
                        FingerCodeManager.this.hideAssistViewLater(0L, StringDecoder.decodeString(new byte[]{}, 27));
                        if (FingerCodeManager.this.appType == 0) {
                            FingerCodeManager.this.accountLoginHelper.onPause();
                        }
                        break;
                    default:
                        break;
                }

            }
        });
        this.context.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                // Configuration changes are forwarded only while the controller is in state 0;
                // passing false keeps this check from showing a toast.
                if (!FingerCodeManager.this.checkServiceAvailable(false)) {
                    return;
                }
                ConfigurationChangedCommand cmd = new ConfigurationChangedCommand();
                CommandClient.getInstance().sendCommandToServer(FingerCodeManager.this.context.getPackageName(), cmd);
            }

            @Override
            public void onLowMemory() {
            }
        });
    }

    // Fails every pending payment and retries showing the assist view a limited number of times
    public void onServiceDisconnected() {
        // Whether an activity is present at the moment of disconnect decides whether an
        // assist-view retry is attempted below.
        boolean hasActivity = LifecycleManager.getInstance().getCurrentActivity() != null;
        String log = XorDecoder.decodeXor(new byte[]{}, 217) + hasActivity;
        LOG.i(XorDecoder.decodeXor(new byte[]{}, 189), log);
        try {
            // Each waiting pay callback receives -100 with an order result that carries only its
            // map key as trans number, so callers never wait forever on a lost connection.
            for (Map.Entry<String, VivoPayCallback> entry : this.payCallbacks.entrySet()) {
                String key = entry.getKey();
                VivoPayCallback callback = entry.getValue();
                this.notifyPayCallback(-100, new OrderResultInfo.Builder().transNo(key).build(), callback);
            }
            // The map is cleared after the loop instead of inside it, since removing from a
            // HashMap while iterating its entry set would throw ConcurrentModificationException.
            this.payCallbacks.clear();
            AuthWorker worker = this.stateMachine.getWorker();
            // The retry needs all three: a PluginServiceClient worker, a current activity, and a
            // worker not reporting isVersionBelow620.
            if (worker instanceof PluginServiceClient && hasActivity && !((PluginServiceClient) worker).isVersionBelow620()) {
                int count = this.autoRetryCount;
                // With the limit of 5, disconnects one to five retry and every later one is
                // skipped.
                if (count < 5) {
                    this.autoRetryCount = count + 1;
                    LOG.d(XorDecoder.decodeXor(new byte[]{}, 93), StringDecoder.decodeString(new byte[]{}, 150));
                    this.updateAssistViewState(StringDecoder.decodeString(new byte[]{}, 115));
                }
            }
        } catch (Exception e) {
            String error = StringDecoder.decodeString(new byte[]{}, 91) + e;
            LOG.e(StringDecoder.decodeString(new byte[]{}, 153), error);
        }
    }

    /**
     * Only what == 0 proceeds. While SdkInitManager is disabled the value is handed to setMode and
     * the method returns before any other check, so the mode is recorded even when context is
     * null.
     */
    public void initService(int what) {
        String log = StringDecoder.decodeString(new byte[]{}, 182) + what + StringDecoder.decodeString(new byte[]{}, 43) + this.stateMachine.getWorker() + StringDecoder.decodeString(new byte[]{}, 91) + getAppType4(this.context, this.context.getPackageName()) + XorDecoder.decodeXor(new byte[]{}, 161) + "4771" + XorDecoder.decodeXor(new byte[]{}, 97) + StringDecoder.decodeString(new byte[]{}, 134) + XorDecoder.decodeXor(new byte[]{}, 20) + this.context.getPackageName();
        LOG.i(XorDecoder.decodeXor(new byte[]{}, 70), log);
        if (!SdkInitManager.getInstance().isEnabled()) {
            LOG.i(XorDecoder.decodeXor(new byte[]{}, 185), StringDecoder.decodeString(new byte[]{}, 172));
            SdkInitManager.getInstance().setMode(what);
            return;
        }
        if (what != 0) {
            return;
        }
        if (this.context == null) {
            return;
        }

        // Registry and client are initialized and the client is told about the current worker
        // before the first command is sent, so the commands below travel through that worker.
        PluginRegistry.getInstance().init(this.context);
        CommandClient.getInstance().init(this.context);
        CommandClient.getInstance().onInvokerChanged(this.stateMachine.getWorker());
        // The launch command carries channel info and the formatted package version, and it is
        // sent before the reconnect and restore-login commands.
        ClientLaunchCommand clientLaunchCommand = new ClientLaunchCommand();
        clientLaunchCommand.setParams(ChannelInfoManager.getInstance().getChannelInfo(), Helpers.formatPackageVersion(this.context));
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), clientLaunchCommand);
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), new ClientReconnectRemoteCommand());
        // Login state is restored only when the registry already holds params for this package;
        // with no entry the command is skipped.
        PluginParams params = PluginRegistry.getInstance().getInfoByPackage(this.context.getPackageName());
        if (params != null) {
            String msg = XorDecoder.decodeXor(new byte[]{}, 178) + params.getOpenId();
            LOG.d(XorDecoder.decodeXor(new byte[]{}, 104), msg);
            RestoreLoginStateCommand restoreLoginStateCommand = new RestoreLoginStateCommand();
            restoreLoginStateCommand.setCommandPrams(params);
            // A parent entry is looked up and attached only when the params report isValid and the
            // registry has an entry for their parent id.
            if (params.isValid()) {
                PluginParams parentPluginParams = PluginRegistry.getInstance().getInfoById(params.getParentId());
                if (parentPluginParams != null) {
                    String parentMsg = XorDecoder.decodeXor(new byte[]{}, 148) + parentPluginParams.getOpenId();
                    LOG.d(XorDecoder.decodeXor(new byte[]{}, 86), parentMsg);
                    restoreLoginStateCommand.addParentParam(parentPluginParams);
                }
            }

            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), restoreLoginStateCommand);
        }

        this.assistViewManager.onResume();
        ReportHelper.clearCookies(this.context);
        if (this.appType == 0 || this.appType == 1) {
            // The login helper is told the service is ready only for app types 0 and 1.
            this.accountLoginHelper.onServiceReady();
        }

        // The thread is built only once, so later initService calls reuse the same object.
        if (this.shutdownHookThread == null) {
            this.shutdownHookThread = ThreadUtils.sThreadFactory.newThread(new Runnable() {
                @Override
                public void run() {
                    LOG.i(StringDecoder.decodeString(new byte[]{}, 100), StringDecoder.decodeString(new byte[]{}, 126));
                    FingerCodeManager.this.hideAssistView(FingerCodeManager.this.packageName, 0L, StringDecoder.decodeString(new byte[]{}, 248));
                }
            });
        }

        // addShutdownHook throws IllegalArgumentException when the same thread is already
        // registered, so on repeated initService calls the catch logs and the method carries on.
        try {
            Runtime.getRuntime().addShutdownHook(this.shutdownHookThread);
        } catch (Exception e) {
            LOG.e(XorDecoder.decodeXor(new byte[]{}, 198), XorDecoder.decodeXor(new byte[]{}, 161), e);
        }

        this.updateAssistViewState(XorDecoder.decodeXor(new byte[]{}, 142));
        // Replays the request parked while the service was not ready. The replayed methods
        // re-check readiness themselves: if ready they set pendingAction back to -1, and if not
        // they park the request again.
        switch (this.pendingAction) {
            case 0:
                // Every case except 6 first dismisses the loading dialog that the parking code
                // showed.
                this.dismissLoadingDialog(this.pendingActivity);
                if (this.pendingActivity != null) {
                    this.jumpToUserCenter(this.pendingActivity);
                }
                break;
            case 1:
                this.dismissLoadingDialog(this.pendingActivity);
                if (this.pendingActivity != null && this.pendingPayInfo != null && this.pendingPayCallback != null) {
                    this.payWithCallback(this.pendingActivity, this.pendingPayInfo, this.pendingPayCallback);
                    // Pending fields are cleared here so a later replay cannot send the same
                    // payment twice.
                    this.pendingActivity = null;
                    this.pendingPayInfo = null;
                    this.pendingPayCallback = null;
                }
                break;
            case 2:
                this.dismissLoadingDialog(this.pendingActivity);
                if (this.pendingActivity != null && this.pendingPayInfo != null && this.pendingPayCallback != null) {
                    this.payWithModeAsync(this.pendingActivity, this.pendingPayInfo, this.pendingPayCallback, this.pendingPayMode);
                }
                break;
            case 3:
                this.dismissLoadingDialog(this.pendingActivity);
                if (this.pendingActivity != null && this.pendingRechargeInfo != null && this.pendingPayCallback != null) {
                    this.recharge(this.pendingActivity, this.pendingRechargeInfo, this.pendingPayCallback);
                }
                break;
            case 4:
                this.dismissLoadingDialog(this.pendingActivity);
                if (this.pendingActivity != null && this.pendingUserName != null) {
                    this.registerLogin(this.pendingActivity, this.pendingUserName, this.pendingPassword, this.pendingRegisterArg1, this.pendingRegisterArg2);
                }
                break;
            case 5:
                this.dismissLoadingDialog(this.pendingActivity);
                if (this.pendingActivity != null && this.pendingSignPayInfo != null && this.pendingSignPayCallback != null) {
                    this.signPay(this.pendingActivity, this.pendingSignPayInfo, this.pendingSignPayCallback);
                    this.pendingActivity = null;
                    this.pendingSignPayInfo = null;
                    this.pendingSignPayCallback = null;
                }
                break;
            case 6:
                // The miss-order case shows no dialog while parked, so none is dismissed here.
                this.startMissOrderCheck();
                break;
            default:
                break;
        }
    }

    /**
     * The variant used for user-initiated requests: the same checks, but a toast appears when the
     * service is not in state 0 or 2.
     */
    private boolean checkServiceReady() {
        return this.checkServiceAvailable(true);
    }

    /**
     * Throws when init has not run or when the stored package name is empty or differs from the
     * context's. For example, state 1 warns (with an optional toast) and returns false without a
     * restart, state 3 warns, posts a controller restart and returns false, and state 0 returns
     * true quietly.
     */
    private boolean checkServiceAvailable(boolean isShowToast) {
        if (this.context == null) {
            throw new IllegalArgumentException(StringDecoder.decodeString(new byte[]{}, 177));
        } else {
            final int state = this.stateMachine.getState();
            // States 0 and 2 skip the warning; every other state logs it with a stack trace and
            // may show a toast.
            if (state != 2 && state != 0) {
                if (isShowToast) {
                    Toast.makeText(this.context, ResourceStrings.getString(XorDecoder.decodeXor(new byte[]{}, 171)), Toast.LENGTH_SHORT).show();
                }

                LOG.w(StringDecoder.decodeString(new byte[]{}, 97), XorDecoder.decodeXor(new byte[]{}, 103) + state, new Throwable());
            }

            if (!isCurrentPackage(this.context)) {
                throw new IllegalArgumentException(StringDecoder.decodeString(new byte[]{}, 222));
            } else {
                // A restart is posted only for states outside 0, 1 and 2, so states 1 and 2 wait
                // for the controller instead of being restarted.
                if (state != 0 && state != 2 && state != 1) {
                    this.postToHandler(new Runnable() {
                        @Override
                        public void run() {
                            LOG.i(StringDecoder.decodeString(new byte[]{}, 207), XorDecoder.decodeXor(new byte[]{}, 58) + state);
                            FingerCodeManager.this.stateMachine.start();
                        }
                    });
                }

                return state == 0;
            }
        }
    }

    /**
     * Before init the handler is null and the runnable is dropped without running.
     */
    private void postToHandler(Runnable runnable) {
        if (this.handler != null) {
            this.handler.post(runnable);
        }

    }

    /**
     * Plain login delegates with needCheck false, so success is reported at once.
     */
    public void login(PluginParams params) {
        this.loginWithCheck(params, false, StringDecoder.decodeString(new byte[]{}, 193));
    }

    public Activity getCurrentActivity() {
        return LifecycleManager.getInstance().getCurrentActivity();
    }

    /**
     * Sends the saved login info to the service. With needCheck false, account callbacks are told
     * of success (code 0) with the given params right away and an event is reported; with
     * needCheck true the outcome arrives later through another notify method. Nothing happens when
     * context is null.
     */
    public void loginWithCheck(PluginParams params, boolean needCheck, String code) {
        String log = StringDecoder.decodeString(new byte[]{}, 247) + needCheck;
        LOG.i(StringDecoder.decodeString(new byte[]{}, 61), log);
        if (this.context != null) {
            // The assist view is refreshed before the login command is sent.
            this.updateAssistViewState(StringDecoder.decodeString(new byte[]{}, 172));
            ClientLoginCommand clientLoginCommand = new ClientLoginCommand();
            clientLoginCommand.setCommandParams(SdkPreferences.getInstance(this.context).getLoginInfo(), needCheck);
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), clientLoginCommand);
            if (!needCheck) {
                this.notifyLoginResult(0, params, -1);
                ReportHelper.reportEvent(this.context, StringDecoder.decodeString(new byte[]{}, 71), new String[]{XorDecoder.decodeXor(new byte[]{}, 248), code});
            }

        }
    }

    /**
     * Delivers code 0. The key must match the one used when the callback was stored: the cp order
     * number when result is true, the trans number otherwise; a missing entry yields a null
     * callback that notifyPayCallback skips.
     */
    public void notifyPayResult(OrderResultInfo orderResultInfo, boolean result) {
        String log = StringDecoder.decodeString(new byte[]{}, 94) + orderResultInfo.toString();
        LOG.d(XorDecoder.decodeXor(new byte[]{}, 184), log);
        String key;
        if (result) {
            key = orderResultInfo.getCpOrderNumber();
        } else {
            key = orderResultInfo.getTransNo();
        }

        this.notifyPayCallback(0, orderResultInfo, this.payCallbacks.get(key));
        this.removePayCallback(key);
    }

    /**
     * The code string becomes the result code: "6000" gives 6000, while an empty or unparsable
     * string such as "abc" leaves the default -100. The map entry is removed even when no callback
     * was found.
     */
    public void notifyPayResultWithCode(OrderResultInfo orderResultInfo, String code, boolean result) {
        String log = XorDecoder.decodeXor(new byte[]{}, 208) + orderResultInfo.toString() + StringDecoder.decodeString(new byte[]{}, 81) + code;
        LOG.d(StringDecoder.decodeString(new byte[]{}, 192), log);
        String key;
        if (result) {
            key = orderResultInfo.getCpOrderNumber();
        } else {
            key = orderResultInfo.getTransNo();
        }

        VivoPayCallback callback = this.payCallbacks.get(key);
        if (callback != null) {
            int codeInt = -100;

            try {
                if (!TextUtils.isEmpty(code)) {
                    codeInt = Integer.valueOf(code);
                }
            } catch (NumberFormatException e) {
                LOG.i(StringDecoder.decodeString(new byte[]{}, 211), e.toString());
            }

            this.notifyPayCallback(codeInt, orderResultInfo, callback);
        }

        this.removePayCallback(key);
    }

    /**
     * Always delivers -1; the success flag appears only in the log, and result only picks the key.
     */
    public void notifyPayFinished(OrderResultInfo orderResultInfo, boolean success, boolean result) {
        String log = StringDecoder.decodeString(new byte[]{}, 74) + orderResultInfo.toString() + XorDecoder.decodeXor(new byte[]{}, 193) + success;
        LOG.d(XorDecoder.decodeXor(new byte[]{}, 228), log);
        String key;
        if (result) {
            key = orderResultInfo.getCpOrderNumber();
        } else {
            key = orderResultInfo.getTransNo();
        }

        this.notifyPayCallback(-1, orderResultInfo, this.payCallbacks.get(key));
        this.removePayCallback(key);
    }

    /**
     * Both the result and the callback must be non-null; otherwise nothing is delivered and no
     * event is reported.
     */
    public void notifyPayCallback(int code, OrderResultInfo orderResultInfo, VivoPayCallback callback) {
        if (orderResultInfo != null && callback != null) {
            callback.onVivoPayResult(code, orderResultInfo);
            ReportHelper.reportEvent(this.context, StringDecoder.decodeString(new byte[]{}, 8), new String[]{null, String.valueOf(code), orderResultInfo.getTransNo()});
        }
    }

    /**
     * A pending exit callback triggers a logout request of type 20000 before onExitConfirm, and is
     * then dropped so it fires only once. The assist manager's pending flags are cleared even when
     * no exit callback was waiting.
     */
    public void notifyExitConfirm(String authcode) {
        String log = XorDecoder.decodeXor(new byte[]{}, 177) + authcode;
        LOG.d(XorDecoder.decodeXor(new byte[]{}, 18), log);
        if (this.exitCallback != null) {
            this.requestLogout(20000);
            this.exitCallback.onExitConfirm();
            this.exitCallback = null;
        }

        if (this.assistViewManager != null) {
            this.assistViewManager.clearPendingFlags();
        }

    }

    /**
     * Delivers cancel once and drops the callback; no logout is requested on this path.
     */
    public void notifyExitCancel(String authcode) {
        String log = XorDecoder.decodeXor(new byte[]{}, 35) + authcode;
        LOG.d(XorDecoder.decodeXor(new byte[]{}, 36), log);
        if (this.exitCallback != null) {
            this.exitCallback.onExitCancel();
            this.exitCallback = null;
        }

    }

    public void updateSecretaryState(boolean isPay, boolean isRemove, int messageCount) {
        this.assistViewManager.onPayStatusChanged(isPay, isRemove, messageCount);
    }

    public void updateAssistState(int actionId, boolean isConsume) {
        this.assistViewManager.finishWithResult(actionId, isConsume);
    }

    /**
     * Code 0 announces login, code 2 announces logout with status, and any other code announces
     * cancel. The stored preference flag is true only for code 0 with non-null params, and commit
     * writes it synchronously before the callbacks run.
     */
    private void notifyLoginResult(int code, PluginParams params, int status) {
        if (this.context != null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
            boolean isLogin = code == 0 && params != null;
            preferences.edit().putBoolean(StringDecoder.decodeString(new byte[]{}, 111), isLogin).commit();
            if (params != null) {
                // The payload of any non-null params is saved as the last uid, whatever the code.
                SdkPreferences.getInstance(this.context).setLastUid(params.getPayload());
            }
        }

        if (this.accountCallbacks != null) {
            for (VivoAccountCallback callback : this.accountCallbacks) {
                if (callback != null) {
                    LOG.d(XorDecoder.decodeXor(new byte[]{}, 162), StringDecoder.decodeString(new byte[]{}, 62) + callback.toString());
                    if (code == 0) {
                        // The token handed to the callback is the auth token, or the fallback
                        // token when the auth token is empty.
                        String openId = params.getAuthToken();
                        if (TextUtils.isEmpty(openId)) {
                            LOG.i(XorDecoder.decodeXor(new byte[]{}, 91), StringDecoder.decodeString(new byte[]{}, 240));
                            openId = params.getFallbackToken();
                        }

                        // The user name is masked before it leaves the SDK, and PayManager
                        // receives the params so later payments can use them.
                        callback.onVivoAccountLogin(DataMasker.maskValue(params.getUserName()), params.getOpenId(), openId);
                        PayManager.getInstance().setParams(params);
                    } else if (code == 2) {
                        callback.onVivoAccountLogout(status);
                    } else {
                        callback.onVivoAccountLoginCancel();
                    }
                }
            }
        }

    }

    /**
     * Counts arriving before registerSecretary has run are logged as errors and dropped.
     */
    public void notifyMessageCount(int messageCount) {
        if (!this.secretaryRegistered) {
            LOG.e(StringDecoder.decodeString(new byte[]{}, 175), StringDecoder.decodeString(new byte[]{}, 91));
        } else {
            this.secretaryHandler.onMessageCountChanged(messageCount);
        }

    }

    public void notifySecretaryEnable(boolean enable, int code) {
        if (this.secretaryHandler != null) {
            this.secretaryHandler.onSecretaryEnable(enable, code);
        }

    }

    /**
     * Hands the user name to the miss-order manager only after startMissOrderCheck has created it.
     */
    public void notifyRealName(String userName) {
        if (this.missOrderManager != null) {
            this.missOrderManager.dispatchOrders(userName);
        }

    }

    /**
     * Only context is cleared; afterwards checkServiceAvailable throws, and init can run again
     * because its early-return check sees a null context.
     */
    public void release() {
        this.context = null;
    }

    public void onUserChanged(String userName) {
    }

    /**
     * CacheStore is asked with the current context, which is null after release.
     */
    public String getUserId() {
        return CacheStore.getInstance(this.context).getUserId();
    }

    /**
     * A defenseType of -1 means failure; any other value is passed through with isSupport. The
     * callback is one-shot.
     */
    public void onRealNameInfo(boolean isSupport, int defenseType) {
        if (this.realNameInfoCallback != null) {
            if (defenseType == -1) {
                this.realNameInfoCallback.onGetRealNameInfoFailed();
            } else {
                this.realNameInfoCallback.onGetRealNameInfoSucc(isSupport, defenseType);
            }

            this.realNameInfoCallback = null;
        }

    }

    /**
     * Status "true" in any letter case maps to 1; any other text, or null, maps to 2. Nothing
     * happens unless a real-name callback is waiting.
     */
    public void onRealNameResult(String action, String status) {
        String log = XorDecoder.decodeXor(new byte[]{}, 104) + action + XorDecoder.decodeXor(new byte[]{}, 202) + status;
        LOG.d(StringDecoder.decodeString(new byte[]{}, 7), log);
        if (this.realNameCallback != null) {
            if (status != null) {
                if (Boolean.parseBoolean(status)) {
                    this.onRealNameStatus(1);
                } else {
                    this.onRealNameStatus(2);
                }
            } else {
                this.onRealNameStatus(2);
            }
        }

    }

    /**
     * Reports the status code as an event, then invokes and clears the one-shot callback; callers
     * must first check that it is non-null.
     */
    private void onRealNameStatus(int statusCode) {
        ReportHelper.reportEvent(this.context, StringDecoder.decodeString(new byte[]{}, 160), new String[]{String.valueOf(statusCode)});
        this.realNameCallback.onRealNameStatus(statusCode);
        this.realNameCallback = null;
    }

    public void onCommunityResult2(boolean isLogin, String openid, String token) {
        if (this.communityCallback != null) {
            this.communityCallback.onCommunityResult(isLogin, openid, token);
            this.communityCallback = null;
        }

    }

    /**
     * The entry is removed even when no callback was stored under cmdId, so a stray result leaves
     * nothing behind.
     */
    public void onCallbackResult(String cmdId, String code, String result) {
        VivoCallback callback = this.callbackMap.get(cmdId);
        if (callback != null) {
            callback.onCallbackResult(cmdId, code, result);
        }

        this.callbackMap.remove(cmdId);
    }

    /**
     * Removing a key that is absent is harmless, so notify paths call this whether or not a
     * callback was found.
     */
    private void removePayCallback(String key) {
        String log = XorDecoder.decodeXor(new byte[]{}, 62) + key;
        LOG.d(XorDecoder.decodeXor(new byte[]{}, 12), log);
        this.payCallbacks.remove(key);
    }

    /**
     * Compares the singleton's stored package name with the given context's; an empty stored name,
     * which is the case before init, always gives false.
     */
    private static boolean isCurrentPackage(Context context) {
        String currentPackage = getInstance().getPackageName3();
        return !TextUtils.isEmpty(currentPackage) && currentPackage.equals(context.getPackageName());
    }

    /**
     * Uses the local app type for this package and otherwise asks CommandServer for the type
     * registered under packageName.
     */
    public static int getAppType4(Context context, String packageName) {
        return isCurrentPackage(context) ? getInstance().getAppType3() : CommandServer.getInstance(context).getAppType(packageName);
    }

    private String getPackageName3() {
        return this.packageName;
    }

    private int getAppType3() {
        return this.appType;
    }

    /**
     * Runs on the main thread and does nothing when the service is not in state 0. A client
     * version from 1 to 639 fails the callback at once; a version of 0 or less, or 640 and above,
     * sends the query and leaves the callback waiting for onRealNameInfo.
     */
    public void queryRealName(final Activity activity, final VivoRealNameInfoCallback callback) {
        if (activity != null) {
            this.postToHandler(new Runnable() {
                @Override
                public void run() {
                    if (FingerCodeManager.this.checkServiceReady()) {
                        FingerCodeManager.this.realNameInfoCallback = callback;
                        int appVersion = Helpers.getAppVersionCode(activity, XorDecoder.decodeXor(new byte[]{}, 248));
                        if (appVersion > 0 && appVersion < 640) {
                            if (FingerCodeManager.this.realNameInfoCallback != null) {
                                FingerCodeManager.this.realNameInfoCallback.onGetRealNameInfoFailed();
                                FingerCodeManager.this.realNameInfoCallback = null;
                            }
                        } else {
                            GetRealNameInfoCommand cmd = new GetRealNameInfoCommand();
                            CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), cmd);
                        }
                    }
                }
            });
        }
    }

    /**
     * App types 0 and 2 never send a logout command and only clear the assist manager's pending
     * flags. Other types send it unless the client version is below 1500 and the registry has no
     * entry: version 1400 without an entry returns early, while 1400 with an entry sends.
     */
    public void requestLogout(int logoutType) {
        if (this.appType != 0 && this.appType != 2) {
            if (this.context == null) {
                return;
            }

            boolean hasPlugin = PluginRegistry.getInstance().getInfoByPackage(this.context.getPackageName()) != null;
            String log = StringDecoder.decodeString(new byte[]{}, 177) + logoutType + XorDecoder.decodeXor(new byte[]{}, 88) + hasPlugin;
            LOG.i(XorDecoder.decodeXor(new byte[]{}, 220), log);
            if (1500 > Helpers.getAppVersionCode(this.context, StringDecoder.decodeString(new byte[]{}, 11)) && !hasPlugin) {
                return;
            }

            ClientRequestLogoutCommand cmd = new ClientRequestLogoutCommand();
            cmd.setCommandParams(logoutType);
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), cmd);
        } else {
            if (this.assistViewManager != null) {
                this.assistViewManager.clearPendingFlags();
            }

        }
    }

    /**
     * Only FORUM and SECRETARY are acted on; a null jump type or a missing context is logged and
     * ignored.
     */
    public void openJumpPage(VivoConstants.JumpType jumpType) {
        if (jumpType == null) {
            LOG.e(XorDecoder.decodeXor(new byte[]{}, 148), XorDecoder.decodeXor(new byte[]{}, 117));
        } else if (this.context == null) {
            LOG.e(XorDecoder.decodeXor(new byte[]{}, 153), XorDecoder.decodeXor(new byte[]{}, 12));
        } else {
            switch (jumpType) {
                case FORUM:
                    this.openForum();
                    break;
                case SECRETARY:
                    this.showSecretary();
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Picks one of three routes. With a registry entry and version 1540 or higher an indirect jump
     * command is sent; with an entry and version 600 to 1539 a direct jump with a path is used;
     * without an entry and version 1500 or higher the jump targets page 2; every other case, such
     * as no entry with version 1400, opens a client activity with the value 26.
     */
    private void openForum() {
        int appVersion = Helpers.getAppVersionCode(this.context, StringDecoder.decodeString(new byte[]{}, 50));
        boolean hasPluginInstalled = PluginRegistry.getInstance().getInfoByPackage(this.packageName) != null;
        if (hasPluginInstalled && appVersion >= 600) {
            if (appVersion >= 1540) {
                JumpIndirectCommand cmd = new JumpIndirectCommand();
                cmd.setParams(VivoConstants.JumpType.FORUM);
                CommandClient.getInstance().sendCommandToServer(this.packageName, cmd);
            } else {
                Map<String, String> params = new HashMap<>();
                params.put(StringDecoder.decodeString(new byte[]{}, 170), StringDecoder.decodeString(new byte[]{}, 167));
                params.put(XorDecoder.decodeXor(new byte[]{}, 187), StringDecoder.decodeString(new byte[]{}, 53));
                String packagePath = StringDecoder.decodeString(new byte[]{}, 248);
                // This app's package name is substituted for a marker inside the fixed path.
                packagePath = packagePath.replace(StringDecoder.decodeString(new byte[]{}, 229), this.packageName);
                JumpUtils.jumpTo(this.getCurrentActivity(), packagePath, this.packageName, params);
            }
        } else if (!hasPluginInstalled && appVersion >= 1500) {
            Map<String, String> params = new HashMap<>();
            params.put(XorDecoder.decodeXor(new byte[]{}, 216), String.valueOf(true));
            JumpUtils.jumpTo(this.getCurrentActivity(), 2, this.packageName, params);
        } else {
            Map<String, String> params = new HashMap<>();
            params.put(XorDecoder.decodeXor(new byte[]{}, 47), String.valueOf(26));
            params.put(XorDecoder.decodeXor(new byte[]{}, 36), String.valueOf(true));
            JumpUtils.jumpToClientActivity(this.getCurrentActivity(), StringDecoder.decodeString(new byte[]{}, 182), this.context.getPackageName(), params);
        }

    }

    /**
     * Only issues a logout request of type 20002.
     */
    public void showAccountCenter() {
        this.requestLogout(20002);
    }

    /**
     * The position is kept in memory and persisted, so after a restart updateAssistViewState reads
     * it back.
     */
    public void setAssistViewBounds(int x, int y) {
        if (this.assistViewBounds == null) {
            this.assistViewBounds = new int[2];
        }

        this.assistViewBounds[0] = x;
        this.assistViewBounds[1] = y;
        SdkPreferences.getInstance(this.context).setAssistViewPosition(x, y);
    }

    public void showAssistView() {
        this.updateAssistViewState(StringDecoder.decodeString(new byte[]{}, 248));
    }

    public void hideAssistViewNow() {
        this.updateAssistViewState(StringDecoder.decodeString(new byte[]{}, 97));
    }

    /**
     * Shows the view when the package has a registry entry, or when the client is at version 1500
     * or above and serviceReady is set; && binds tighter than ||, so the registry entry alone is
     * enough. Display also requires lifecycle state 4, and with no current activity the view is
     * treated as full screen.
     */
    private void updateAssistViewState(String action) {
        LOG.d(XorDecoder.decodeXor(new byte[]{}, 152), StringDecoder.decodeString(new byte[]{}, 22));
        boolean isInstall = PluginRegistry.getInstance().getInfoByPackage(this.context.getPackageName()) != null;
        boolean versionBelow15 = Helpers.getAppVersionCode(this.context, XorDecoder.decodeXor(new byte[]{}, 109)) < 1500;
        if (isInstall || !versionBelow15 && this.serviceReady) {
            if (LifecycleManager.getInstance().getState() == 4) {
                if (this.assistViewBounds == null) {
                    this.assistViewBounds = SdkPreferences.getInstance(this.context).getAssistViewPosition();
                }

                Activity currentActivity = this.getCurrentActivity();
                boolean isFullScreen = true;
                if (currentActivity != null) {
                    isFullScreen = Helpers.isFullScreen(currentActivity);
                }

                // The actual command is sent only when the controller is in state 0, which
                // showAssistView checks again.
                this.showAssistView(this.context.getPackageName(), this.assistViewBounds[0], this.assistViewBounds[1], isFullScreen, action);
            }
        } else {
            String log = StringDecoder.decodeString(new byte[]{}, 254) + isInstall + XorDecoder.decodeXor(new byte[]{}, 216) + versionBelow15 + StringDecoder.decodeString(new byte[]{}, 69) + this.serviceReady;
            LOG.i(StringDecoder.decodeString(new byte[]{}, 224), log);
        }

    }

    /**
     * Hides only when the lifecycle is not in state 4, the one state in which the view is shown.
     */
    private void hideAssistViewLater(long delay, String action) {
        String log = StringDecoder.decodeString(new byte[]{}, 156) + action;
        LOG.d(XorDecoder.decodeXor(new byte[]{}, 253), log);
        if (LifecycleManager.getInstance().getState() != 4) {
            this.hideAssistView(this.context.getPackageName(), delay, action);
        }

    }

    /**
     * Checks readiness without a toast and sends nothing when the assist manager lacks its
     * tertiary ability.
     */
    public void showSecretary() {
        this.postToHandler(new Runnable() {
            @Override
            public void run() {
                if (FingerCodeManager.this.checkServiceAvailable(false)) {
                    if (!FingerCodeManager.this.assistViewManager.hasTertiaryAbility()) {
                        return;
                    }
                    ShowSecretaryCommand cmd = new ShowSecretaryCommand();
                    CommandClient.getInstance().sendCommandToServer(FingerCodeManager.this.packageName, cmd);
                }
            }
        });
    }

    /**
     * Needs state 0 and the primary ability; without that ability a warning is logged and no
     * command is sent.
     */
    public void showCoolLight(final int level) {
        this.postToHandler(new Runnable() {
            @Override
            public void run() {
                if (FingerCodeManager.this.checkServiceReady()) {
                    if (!FingerCodeManager.this.assistViewManager.hasPrimaryAbility()) {
                        LOG.w(XorDecoder.decodeXor(new byte[]{}, 165), StringDecoder.decodeString(new byte[]{}, 172));
                        return;
                    }
                    ShowCoolLightCommand cmd = new ShowCoolLightCommand();
                    cmd.setLevel(level);
                    CommandClient.getInstance().sendCommandToServer(FingerCodeManager.this.context.getPackageName(), cmd);
                }
            }
        });
    }

    /**
     * Needs state 0 and the secondary ability; the effect id is passed through unchanged.
     */
    public void vibrateGame(final int actionId) {
        this.postToHandler(new Runnable() {
            @Override
            public void run() {
                if (FingerCodeManager.this.checkServiceReady()) {
                    if (!FingerCodeManager.this.assistViewManager.hasSecondaryAbility()) {
                        LOG.w(XorDecoder.decodeXor(new byte[]{}, 33), StringDecoder.decodeString(new byte[]{}, 209));
                        return;
                    }
                    GameVibrateCommand cmd = new GameVibrateCommand();
                    cmd.setEffectID(actionId);
                    CommandClient.getInstance().sendCommandToServer(FingerCodeManager.this.context.getPackageName(), cmd);
                }
            }
        });
    }

    /**
     * Gated the same way as vibrateGame, on the secondary ability.
     */
    public void cancelVibrate() {
        this.postToHandler(new Runnable() {
            @Override
            public void run() {
                if (FingerCodeManager.this.checkServiceReady()) {
                    if (!FingerCodeManager.this.assistViewManager.hasSecondaryAbility()) {
                        LOG.w(XorDecoder.decodeXor(new byte[]{}, 241), XorDecoder.decodeXor(new byte[]{}, 225));
                        return;
                    }
                    CancelVibrateCommand cmd = new CancelVibrateCommand();
                    CommandClient.getInstance().sendCommandToServer(FingerCodeManager.this.context.getPackageName(), cmd);
                }
            }
        });
    }

    /**
     * The callback is stored before the checks so onVibrateStatus can answer in every branch: 1
     * when the service is not ready, 2 when the secondary ability is missing, otherwise the value
     * the service sends back.
     */
    public void queryVibrateEnable(final VibrateStatusCallback callback) {
        this.postToHandler(new Runnable() {
            @Override
            public void run() {
                FingerCodeManager.this.vibrateStatusCallback = callback;
                if (!FingerCodeManager.this.checkServiceReady()) {
                    FingerCodeManager.this.onVibrateStatus(1);
                } else if (!FingerCodeManager.this.assistViewManager.hasSecondaryAbility()) {
                    FingerCodeManager.this.onVibrateStatus(2);
                } else {
                    QueryVibrateEnableStatusCommand cmd = new QueryVibrateEnableStatusCommand();
                    CommandClient.getInstance().sendCommandToServer(FingerCodeManager.this.context.getPackageName(), cmd);
                }
            }
        });
    }

    /**
     * One-shot: a status that arrives with no waiting callback is dropped.
     */
    public void onVibrateStatus(int status) {
        if (this.vibrateStatusCallback != null) {
            this.vibrateStatusCallback.onReceivedVibrateStatus(status);
            this.vibrateStatusCallback = null;
        }

    }

    /**
     * Requires the miss-order flow started by setMissOrderHandler; before that an error is logged.
     * The order query itself runs on the main thread, while the event is reported from the calling
     * thread.
     */
    public void verifyRealName(String token) {
        if (!this.initialized) {
            LOG.e(XorDecoder.decodeXor(new byte[]{}, 22), XorDecoder.decodeXor(new byte[]{}, 161));
        } else if (this.missOrderManager == null) {
            throw new RuntimeException(XorDecoder.decodeXor(new byte[]{}, 13));
        } else {
            this.postToHandler(new Runnable() {
                @Override
                public void run() {
                    FingerCodeManager.this.missOrderManager.queryOrders();
                }
            });
            ReportHelper.reportEvent(this.context, XorDecoder.decodeXor(new byte[]{}, 163), new String[]{XorDecoder.decodeXor(new byte[]{}, 104)});
        }
    }

    public void clearPayListener() {
        this.payListener = null;
    }

    public void clearCommandListener() {
        this.commandListener = null;
    }

    /**
     * Forwards to the listener set by the latest sendCommand; it stays set until
     * clearCommandListener.
     */
    public void notifyCommandResult(int code) {
        if (this.commandListener != null) {
            this.commandListener.onResult(code);
        }

    }

    /**
     * Forwards to the listener set by the latest sendPayCommand; it stays set until
     * clearPayListener.
     */
    public void notifyPayListener(VivoPayInfo info) {
        if (this.payListener != null) {
            this.payListener.onPay(info);
        }

    }

    /**
     * When ready, loads channel info, clears any parked action and asks beginPay for permission
     * before sending a jump to page 2. When not ready, parks the request as action 0 with a
     * loading dialog for initService to replay.
     */
    public void jumpToUserCenter(final Activity activity) {
        if (activity != null) {
            this.postToHandler(new Runnable() {
                @Override
                public void run() {
                    if (FingerCodeManager.this.checkServiceReady()) {
                        ChannelInfoManager.getInstance().loadChannelInfo();
                        FingerCodeManager.this.pendingAction = -1;
                        if (FingerCodeManager.this.assistViewManager.beginPay(activity, FingerCodeManager.this.appType)) {
                            Map<String, String> params = new HashMap<>();
                            params.put(StringDecoder.decodeString(new byte[]{}, 26), String.valueOf(false));
                            String header = SdkPreferences.getInstance(FingerCodeManager.this.context).getHeader();
                            params.put(XorDecoder.decodeXor(new byte[]{}, 201), header);
                            // An extra flag is added only when CacheStore holds true under this
                            // package's name.
                            boolean unionIdFromPreference = CacheStore.getInstance(activity).getBoolean(activity.getPackageName(), false);
                            if (unionIdFromPreference) {
                                LOG.i(XorDecoder.decodeXor(new byte[]{}, 109), XorDecoder.decodeXor(new byte[]{}, 179));
                                params.put(XorDecoder.decodeXor(new byte[]{}, 231), String.valueOf(true));
                            }

                            ReportHelper.reportEvent(FingerCodeManager.this.context, StringDecoder.decodeString(new byte[]{}, 103), new String[0]);
                            JumpCommand cmd = new JumpCommand(activity, 2, params);
                            CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), cmd);
                        }
                    } else {
                        FingerCodeManager.this.pendingAction = 0;
                        FingerCodeManager.this.pendingActivity = activity;
                        FingerCodeManager.this.showLoadingDialog(activity);
                        LOG.i(XorDecoder.decodeXor(new byte[]{}, 154), XorDecoder.decodeXor(new byte[]{}, 239));
                    }

                }
            });
        }

    }

    /**
     * Builds a new non-cancelable dialog on each call and schedules a check 3000 ms later that
     * dismisses it and shows a toast if the controller still is not in state 0. Nothing happens
     * for a null or finishing activity.
     */
    private void showLoadingDialog(final Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            this.progressDialog = new ProgressDialog(activity);
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setMessage(ResourceStrings.getString(XorDecoder.decodeXor(new byte[]{}, 111)));
            if (!this.progressDialog.isShowing()) {
                this.progressDialog.show();
            }

            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    FingerCodeManager.this.dismissLoadingDialog(activity);
                    if (FingerCodeManager.this.stateMachine != null) {
                        int state = FingerCodeManager.this.stateMachine.getState();
                        if (state != 0) {
                            Toast.makeText(FingerCodeManager.this.context, ResourceStrings.getString(XorDecoder.decodeXor(new byte[]{}, 246)), Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            }, 3000L);
        }

    }

    /**
     * Skipped for a null or finishing activity, since dismissing a dialog whose window is gone can
     * fail.
     */
    private void dismissLoadingDialog(Activity activity) {
        if (activity != null && !activity.isFinishing() && this.progressDialog != null) {
            this.progressDialog.dismiss();
        }

    }

    /**
     * A withhold payment needs an agreement number; the flag is set on the info before delegating,
     * and payBySdk then also requires an order number. Missing data fails the callback with -1.
     */
    public void payWithHold(Activity activity, VivoPayInfo info, VivoPayCallback payCallback) {
        if (info != null && !TextUtils.isEmpty(info.getCpAgreementNo())) {
            info.setWithHoldPay(true);
            this.payBySdk(activity, info, payCallback);
        } else {
            this.notifyPayCallback(-1, OrderResultInfo.fromOrderResultInfo(info), payCallback);
        }

    }

    /**
     * Rejects null info or an empty order number with -1 and otherwise marks the info as pushed by
     * the SDK before the regular pay flow.
     */
    public void payBySdk(Activity activity, VivoPayInfo info, VivoPayCallback payCallback) {
        if (info != null && !TextUtils.isEmpty(info.getCpOrderNo())) {
            info.setPushBySdk(true);
            this.payWithCallback(activity, info, payCallback);
        } else {
            this.notifyPayCallback(-1, OrderResultInfo.fromOrderResultInfo(info), payCallback);
        }

    }

    /**
     * Same validation as payBySdk, but continues into the flow that carries payMode.
     */
    public void payWithMode(Activity activity, VivoPayInfo info, VivoPayCallback payCallback, int payMode) {
        if (info != null && !TextUtils.isEmpty(info.getCpOrderNo())) {
            info.setPushBySdk(true);
            this.payWithModeAsync(activity, info, payCallback, payMode);
        } else {
            this.notifyPayCallback(-1, OrderResultInfo.fromOrderResultInfo(info), payCallback);
        }

    }

    /**
     * The listener is replaced on every call, so only the latest command's listener receives
     * notifyCommandResult.
     */
    public void sendCommand(BaseCommand baseCommand, ResultCallback callback, String cmd) {
        this.commandListener = callback;
        AuthManager.getInstance().sendCommand(cmd, baseCommand);
    }

    /**
     * As with sendCommand, only the latest pay listener is kept.
     */
    public void sendPayCommand(BaseCommand baseCommand, PayCallback callback, String cmd) {
        this.payListener = callback;
        AuthManager.getInstance().sendCommand(cmd, baseCommand);
    }

    /**
     * Without withhold support the flow is marked uninitialized and reported. A null context or
     * handler throws. When ready, the first handler ever set is kept and the check starts now;
     * when not ready the handler is replaced and the request is parked as action 6.
     */
    public void setMissOrderHandler(Context activity, MissOrderEventHandler eventHandler) {
        if (!this.assistViewManager.supportsWithhold(activity)) {
            ReportHelper.reportEvent(this.context, StringDecoder.decodeString(new byte[]{}, 87), new String[0]);
            this.initialized = false;
            LOG.e(StringDecoder.decodeString(new byte[]{}, 246), StringDecoder.decodeString(new byte[]{}, 194));
        } else if (this.context == null) {
            throw new RuntimeException(StringDecoder.decodeString(new byte[]{}, 49));
        } else if (eventHandler == null) {
            throw new RuntimeException(StringDecoder.decodeString(new byte[]{}, 219));
        } else {
            if (this.checkServiceReady()) {
                this.pendingAction = -1;
                if (this.missOrderHandler == null) {
                    this.missOrderHandler = eventHandler;
                }

                this.startMissOrderCheck();
            } else {
                this.pendingAction = 6;
                this.missOrderHandler = eventHandler;
                LOG.i(XorDecoder.decodeXor(new byte[]{}, 114), XorDecoder.decodeXor(new byte[]{}, 185));
            }

        }
    }

    /**
     * Each call creates a fresh MissOrderManager bound to the current handler, replacing any
     * earlier one.
     */
    private void startMissOrderCheck() {
        MissOrderHandlerCommand cmd = new MissOrderHandlerCommand();
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), cmd);
        this.missOrderManager = new MissOrderManager(this.context, this.missOrderHandler);
        this.initialized = true;
    }

    /**
     * Does nothing but log for a null or empty list. Otherwise the orders are sent on the main
     * thread, and the entries are joined with a separator between neighbours, so ["a", "b", "c"]
     * becomes a, separator, b, separator, c, and reported with a flag telling whether any entry
     * matched a known trans number.
     */
    public void reportMessageList(final List<String> msgList) {
        if (msgList != null && !msgList.isEmpty()) {
            if (!this.initialized) {
                LOG.e(XorDecoder.decodeXor(new byte[]{}, 67), XorDecoder.decodeXor(new byte[]{}, 60));
            } else if (this.missOrderManager == null) {
                throw new RuntimeException(StringDecoder.decodeString(new byte[]{}, 11));
            } else {
                this.postToHandler(new Runnable() {
                    @Override
                    public void run() {
                        FingerCodeManager.this.missOrderManager.sendCompleteOrders(msgList);
                    }
                });
                StringBuilder msgBuilder = new StringBuilder();

                for (int i = 0; i < msgList.size(); ++i) {
                    msgBuilder.append(msgList.get(i));
                    if (i < msgList.size() - 1) {
                        msgBuilder.append(StringDecoder.decodeString(new byte[]{}, 158));
                    }
                }

                boolean findMissOrder = this.missOrderManager.containsAnyTransNo(msgList);
                // A list made only of empty strings joins to empty text, and then no event is
                // reported.
                if (!TextUtils.isEmpty(msgBuilder.toString())) {
                    ReportHelper.reportEvent(this.context, XorDecoder.decodeXor(new byte[]{}, 6), findMissOrder ? StringDecoder.decodeString(new byte[]{}, 127) : StringDecoder.decodeString(new byte[]{}, 148), msgBuilder.toString());
                }

            }
        } else {
            LOG.e(StringDecoder.decodeString(new byte[]{}, 139), XorDecoder.decodeXor(new byte[]{}, 152));
        }

    }

    /**
     * The set is changed only on the main thread, where notifyLoginResult also walks it; a null
     * callback is ignored.
     */
    public void addAccountCallback(final Activity activity, final VivoAccountCallback callback) {
        if (callback != null) {
            this.postToHandler(new Runnable() {
                @Override
                public void run() {
                    if (FingerCodeManager.this.accountCallbacks == null) {
                        FingerCodeManager.this.accountCallbacks = new HashSet<>();
                    }

                    FingerCodeManager.this.accountCallbacks.add(callback);
                }
            });
        }

    }

    /**
     * Does nothing before init or when the service is not ready. A worker reporting
     * isVersionBelow620 gets false with null ids at once; otherwise the callback waits for
     * onCommunityResult2.
     */
    public void requestCommunity(final VivoCommunityCallback callback) {
        if (this.context != null) {
            this.postToHandler(new Runnable() {
                @Override
                public void run() {
                    if (FingerCodeManager.this.checkServiceReady()) {
                        FingerCodeManager.this.communityCallback = callback;
                        AuthWorker worker = FingerCodeManager.this.stateMachine.getWorker();
                        if (worker instanceof PluginServiceClient && ((PluginServiceClient) worker).isVersionBelow620()) {
                            FingerCodeManager.this.communityCallback.onCommunityResult(false, null, null);
                            FingerCodeManager.this.communityCallback = null;
                        } else {
                            RequestCommunityCommand cmd = new RequestCommunityCommand();
                            CommandClient.getInstance().sendCommandToServer(FingerCodeManager.this.context.getPackageName(), cmd);
                        }
                    }
                }
            });
        }
    }

    /**
     * Dropped silently when the service is not ready.
     */
    public void reportRoleInfo(final VivoRoleInfo info) {
        if (this.context != null) {
            this.postToHandler(new Runnable() {
                @Override
                public void run() {
                    if (FingerCodeManager.this.checkServiceReady()) {
                        RoleInfoReportCommand cmd = new RoleInfoReportCommand();
                        cmd.setCommandParams(info);
                        CommandClient.getInstance().sendCommandToServer(FingerCodeManager.this.context.getPackageName(), cmd);
                    }
                }
            });
        }
    }

    /**
     * Same as payBySdk.
     */
    public void pay(Activity activity, VivoPayInfo info, VivoPayCallback payCallback) {
        this.payBySdk(activity, info, payCallback);
    }

    /**
     * For app type 2 the registry's current package is switched to the ext uid before the request
     * is queued. Null info or activity does nothing.
     */
    public void payWithCallback(final Activity activity, final VivoPayInfo info, final VivoPayCallback callback) {
        if (info != null) {
            if (activity != null) {
                if (this.appType == 2) {
                    PluginRegistry.getInstance().setCurrentPackage(info.getExtUid());
                }

                this.postToHandler(new Runnable() {
                    @Override
                    public void run() {
                        if (FingerCodeManager.this.checkServiceReady()) {
                            FingerCodeManager.this.pendingAction = -1;
                            // An order with a second number also needs checkPaySupport;
                            // beginPayment may veto the payment as well, and in both cases the
                            // callback is never stored.
                            if (info.hasSecondNum() && !FingerCodeManager.this.assistViewManager.checkPaySupport(activity)) {
                                return;
                            }

                            if (!FingerCodeManager.this.assistViewManager.beginPayment(activity, info, callback, FingerCodeManager.this.appType)) {
                                return;
                            }

                            FingerCodeManager.this.resetAutoRetry();
                            // The callback is stored under the info's callback key before the
                            // command goes out, so a result that comes back quickly still finds
                            // it.
                            FingerCodeManager.this.payCallbacks.put(info.getCallbackKey(), callback);
                            JumpCommand cmd = null;
                            int appVersion = Helpers.getAppVersionCode(FingerCodeManager.this.context, StringDecoder.decodeString(new byte[]{}, 204));
                            // Jump page 45 for withhold. With neither ext uid nor access openid,
                            // versions below 1500 convert units and use page 27 only when the
                            // worker is a PluginServiceClient, while 1500 and up use page 39.
                            // Otherwise page 3 is used with the account-filled params.
                            if (info.isWithHoldPay()) {
                                cmd = new JumpCommand(activity, 45, FingerCodeManager.this.getPayParams(info));
                            } else if (TextUtils.isEmpty(info.getExtUid()) && TextUtils.isEmpty(info.getAccessOpenid())) {
                                if (appVersion < 1500) {
                                    info.unitConvert();
                                    AuthWorker worker = FingerCodeManager.this.stateMachine.getWorker();
                                    if (worker instanceof PluginServiceClient) {
                                        ((PluginServiceClient) worker).registerClient(0);
                                        cmd = new JumpCommand(activity, 27, info.toMapParams());
                                    }
                                } else {
                                    cmd = new JumpCommand(activity, 39, info.toMapParams());
                                }
                            } else {
                                // For clients below 1500 the worker is registered with this app
                                // type, or with 1 when the type is -1: app type -1 on version 1200
                                // registers 1, app type 2 registers 2.
                                int appType = 1;
                                if (appVersion < 1500) {
                                    if (FingerCodeManager.this.appType != -1) {
                                        appType = FingerCodeManager.this.appType;
                                    }

                                    AuthWorker worker = FingerCodeManager.this.stateMachine.getWorker();
                                    if (worker instanceof PluginServiceClient) {
                                        ((PluginServiceClient) worker).registerClient(appType);
                                    }
                                }

                                Map<String, String> params = FingerCodeManager.this.getPayParams(info);
                                cmd = new JumpCommand(activity, 3, params);
                            }

                            FingerCodeManager.this.logPayInfo(info);
                            CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), cmd);
                            ReportHelper.reportPayInfo(activity, info);
                        } else {
                            // Not ready: parks as action 1 with a loading dialog; initService
                            // replays it and then clears these fields.
                            FingerCodeManager.this.pendingAction = 1;
                            FingerCodeManager.this.pendingActivity = activity;
                            FingerCodeManager.this.pendingPayInfo = info;
                            FingerCodeManager.this.pendingPayCallback = callback;
                            FingerCodeManager.this.showLoadingDialog(activity);
                        }

                    }
                });
            }
        }
    }

    /**
     * Like payWithCallback, but payMode is added to the params and the jump pages are 27 or 39 for
     * plain orders and 40 for account orders; the account path sets a command only when the worker
     * is a PluginServiceClient.
     */
    public void payWithModeAsync(final Activity activity, final VivoPayInfo info, final VivoPayCallback callback, final int payMode) {
        if (info != null) {
            if (activity != null) {
                this.postToHandler(new Runnable() {
                    @Override
                    public void run() {
                        if (FingerCodeManager.this.checkServiceReady()) {
                            FingerCodeManager.this.pendingAction = -1;
                            boolean propAppSign = !TextUtils.isEmpty(info.getExtUid());
                            if (info.hasSecondNum() && !FingerCodeManager.this.assistViewManager.checkPaySupport(activity)) {
                                return;
                            } else if (FingerCodeManager.this.assistViewManager.payOrJumpToClient(activity, info, callback, payMode, FingerCodeManager.this.appType, propAppSign)) {
                                FingerCodeManager.this.resetAutoRetry();
                                FingerCodeManager.this.payCallbacks.put(info.getCallbackKey(), callback);
                                JumpCommand cmd = null;
                                if (TextUtils.isEmpty(info.getExtUid()) && TextUtils.isEmpty(info.getAccessOpenid())) {
                                    int appVersion = Helpers.getAppVersionCode(FingerCodeManager.this.context, StringDecoder.decodeString(new byte[]{}, 12));
                                    Map<String, String> params;
                                    if (appVersion < 1500) {
                                        info.unitConvert();
                                        params = info.toMapParams();
                                        params.put(StringDecoder.decodeString(new byte[]{}, 71), String.valueOf(payMode));
                                        AuthWorker worker = FingerCodeManager.this.stateMachine.getWorker();
                                        if (worker instanceof PluginServiceClient) {
                                            ((PluginServiceClient) worker).registerClient(0);
                                            cmd = new JumpCommand(activity, 27, params);
                                        }
                                    } else {
                                        params = info.toMapParams();
                                        params.put(XorDecoder.decodeXor(new byte[]{}, 231), String.valueOf(payMode));
                                        cmd = new JumpCommand(activity, 39, params);
                                    }
                                } else {
                                    AuthWorker worker = FingerCodeManager.this.stateMachine.getWorker();
                                    Map<String, String> params = FingerCodeManager.this.getPayParams(info);
                                    params.put(XorDecoder.decodeXor(new byte[]{}, 130), String.valueOf(payMode));
                                    if (worker instanceof PluginServiceClient) {
                                        cmd = new JumpCommand(activity, 40, params);
                                    }
                                }

                                FingerCodeManager.this.logPayInfo(info);
                                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), cmd);
                                ReportHelper.reportPayInfo(activity, info);
                            }
                        } else {
                            // Parks as action 2, keeping payMode so the replay passes it back
                            // unchanged.
                            FingerCodeManager.this.pendingAction = 2;
                            FingerCodeManager.this.pendingActivity = activity;
                            FingerCodeManager.this.pendingPayInfo = info;
                            FingerCodeManager.this.pendingPayCallback = callback;
                            FingerCodeManager.this.pendingPayMode = payMode;
                            FingerCodeManager.this.showLoadingDialog(activity);
                        }

                    }
                });
            }
        }
    }

    /**
     * Does nothing without a callback; null info fails with -3 at once. Once ready, a failed info
     * check gives -3, a missing jump capability gives -1, and otherwise the callback is stored by
     * agreement number and a jump to page 49 is sent.
     */
    public void signPay(final Activity activity, final SignPayInfo info, final SignPayResultCallback callback) {
        if (callback != null) {
            if (info == null) {
                callback.onSignPayResult(-3, null);
            } else if (activity != null) {
                this.postToHandler(new Runnable() {
                    @Override
                    public void run() {
                        if (FingerCodeManager.this.checkServiceReady()) {
                            FingerCodeManager.this.pendingAction = -1;
                            if (!info.check()) {
                                LOG.d(XorDecoder.decodeXor(new byte[]{}, 62), info.toString());
                                callback.onSignPayResult(-3, null);
                            } else if (!FingerCodeManager.this.assistViewManager.checkJumpSupport(activity)) {
                                callback.onSignPayResult(-1, null);
                            } else {
                                FingerCodeManager.this.signPayCallbacks.put(info.getCpAgreementNo(), callback);
                                // An empty uid is filled from the registry payload of this
                                // package; with no registry entry it stays empty.
                                if (TextUtils.isEmpty(info.getUid())) {
                                    PluginParams params = PluginRegistry.getInstance().getInfoByPackage(FingerCodeManager.this.packageName);
                                    if (params != null) {
                                        info.setUid(params.getPayload());
                                    }
                                }

                                JumpCommand cmd = new JumpCommand(activity, 49, info.toMapParams());
                                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), cmd);
                            }
                        } else {
                            FingerCodeManager.this.pendingAction = 5;
                            FingerCodeManager.this.pendingActivity = activity;
                            FingerCodeManager.this.pendingSignPayInfo = info;
                            FingerCodeManager.this.pendingSignPayCallback = callback;
                            FingerCodeManager.this.showLoadingDialog(activity);
                        }

                    }
                });
            }
        }
    }

    /**
     * Codes 0 and 1 are announced to account callbacks as a logout carrying that code; any other
     * code clears the assist manager's pending flags instead. The assist view is hidden
     * immediately in both cases.
     */
    public void onSignPayCompleted(int code) {
        LOG.i(StringDecoder.decodeString(new byte[]{}, 94), XorDecoder.decodeXor(new byte[]{}, 20) + code);
        if (code != 0 && code != 1) {
            if (this.assistViewManager != null) {
                this.assistViewManager.clearPendingFlags();
            }
        } else {
            this.notifyLoginResult(2, null, code);
        }

        this.hideAssistView(this.context.getPackageName(), 0L, XorDecoder.decodeXor(new byte[]{}, 71));
    }

    /**
     * Does nothing for an empty agreement number. The result code is parsed like a pay code, so
     * empty or non-numeric text becomes -100, and the callback is removed from the map as it is
     * fetched so it fires at most once.
     */
    public void onSignPayCallback(String resultCode, String resultMsg, String cpAgreementNo) {
        LOG.d(XorDecoder.decodeXor(new byte[]{}, 62), XorDecoder.decodeXor(new byte[]{}, 137) + resultCode + XorDecoder.decodeXor(new byte[]{}, 137) + resultMsg + XorDecoder.decodeXor(new byte[]{}, 14) + cpAgreementNo);
        if (!TextUtils.isEmpty(cpAgreementNo)) {
            int codeInt = -100;

            try {
                if (!TextUtils.isEmpty(resultCode)) {
                    codeInt = Integer.valueOf(resultCode);
                }
            } catch (NumberFormatException e) {
                LOG.i(StringDecoder.decodeString(new byte[]{}, 252), e.toString());
            }

            SignPayResultCallback callback = this.signPayCallbacks.remove(cpAgreementNo);
            if (callback != null) {
                callback.onSignPayResult(codeInt, resultMsg);
            }
        }

    }

    /**
     * Each ready call takes a fresh trans number from the counter and stores the callback under
     * it. Clients below version 622 get -1 at once and the entry is removed; newer ones receive a
     * jump to page 13. Not ready parks as action 3.
     */
    public void recharge(final Activity activity, final VivoRechargeInfo rechargeInfo, final VivoPayCallback payCallback) {
        if (activity != null) {
            this.postToHandler(new Runnable() {
                @Override
                public void run() {
                    if (FingerCodeManager.this.checkServiceReady()) {
                        FingerCodeManager.this.pendingAction = -1;
                        rechargeInfo.setTransNo(String.valueOf(FingerCodeManager.nextTransSequence()));
                        Map<String, String> params = rechargeInfo.toMapParams();
                        FingerCodeManager.this.payCallbacks.put(rechargeInfo.getTransNo(), payCallback);
                        params.put(StringDecoder.decodeString(new byte[]{}, 148), String.valueOf(true));
                        int appVersion = Helpers.getAppVersionCode(activity, XorDecoder.decodeXor(new byte[]{}, 123));
                        if (appVersion < 622) {
                            String transNo = rechargeInfo.getTransNo();
                            OrderResultInfo rechargeResult = (new OrderResultInfo.Builder()).transNo(transNo).build();
                            FingerCodeManager.this.notifyPayCallback(-1, rechargeResult, FingerCodeManager.this.payCallbacks.get(transNo));
                            FingerCodeManager.this.payCallbacks.remove(transNo);
                        } else {
                            JumpCommand cmd = new JumpCommand(activity, 13, params);
                            CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), cmd);
                        }
                    } else {
                        FingerCodeManager.this.pendingAction = 3;
                        FingerCodeManager.this.pendingActivity = activity;
                        FingerCodeManager.this.pendingRechargeInfo = rechargeInfo;
                        FingerCodeManager.this.pendingPayCallback = payCallback;
                        FingerCodeManager.this.showLoadingDialog(activity);
                    }

                }
            });
        }
    }

    /**
     * Code 1 falls into notifyLoginResult's cancel branch, so account callbacks see a login cancel
     * before the event is reported with the message.
     */
    public void launchAuthPage(String message) {
        LOG.i(XorDecoder.decodeXor(new byte[]{}, 140), XorDecoder.decodeXor(new byte[]{}, 33));
        this.notifyLoginResult(1, null, -1);
        ReportHelper.reportEvent(this.context, StringDecoder.decodeString(new byte[]{}, 153), new String[]{XorDecoder.decodeXor(new byte[]{}, 33), message});
    }

    /**
     * Post-increment returns the current value and then advances it, so the sequence runs 0, 1, 2
     * from process start.
     */
    public static int nextTransSequence() {
        return transSequence++;
    }

    /**
     * Reports an event before each payment command is sent.
     */
    private void resetAutoRetry() {
        ReportHelper.reportEvent(this.context, StringDecoder.decodeString(new byte[]{}, 254), new String[]{});
    }

    /**
     * Sends only when the controller is in state 0; no toast, since these calls come from
     * lifecycle and login paths rather than the user.
     */
    private void showAssistView(String packageName, int x, int y, boolean isFullScreen, String eventId) {
        if (this.checkServiceAvailable(false)) {
            ShowAssitViewCommand cmd = new ShowAssitViewCommand();
            cmd.setCommandParams(x, y, isFullScreen, eventId);
            CommandClient.getInstance().sendCommandToServer(packageName, cmd);
        }

    }

    /**
     * Gated the same way as showAssistView; the delay is passed to the service rather than waited
     * out here.
     */
    private void hideAssistView(String packageName, long delay, String eventId) {
        if (this.checkServiceAvailable(false)) {
            HideAssitViewCommand cmd = new HideAssitViewCommand();
            cmd.setCommandParams(delay, eventId);
            CommandClient.getInstance().sendCommandToServer(packageName, cmd);
        }
    }

    /**
     * Unlike most requests, readiness is checked on the calling thread. The registry entry is
     * written before the command is sent, and both run in one posted runnable, so the registry
     * already holds the credentials when the service handles the command. Not ready parks as
     * action 4.
     */
    public void registerLogin(final Activity activity, final String userName, final String password, final String value1, final String value2) {
        if (this.context != null) {
            if (this.checkServiceReady()) {
                this.pendingAction = -1;
                final PluginParams params = new PluginParams();
                params.setAccountName(userName);
                params.setAccountPassword(password);
                params.setExtraInfo(value1);
                params.setExtraData(value2);
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        PluginRegistry.getInstance().register(FingerCodeManager.this.context.getPackageName(), params, null);
                        RegisterLoginCommand cmd = new RegisterLoginCommand();
                        cmd.setCommandParams(userName, password, value1, value2);
                        CommandClient.getInstance().sendCommandToServer(FingerCodeManager.this.context.getPackageName(), cmd);
                    }
                });
            } else {
                this.pendingAction = 4;
                this.showLoadingDialog(activity);
                this.pendingUserName = userName;
                this.pendingActivity = activity;
                this.pendingPassword = password;
                this.pendingRegisterArg1 = value1;
                this.pendingRegisterArg2 = value2;
            }

        }
    }

    /**
     * A worker that is not a PluginServiceClient, or one reporting isVersionBelow600, confirms
     * exit at once; otherwise a jump to page 31 is sent and the callback waits for
     * notifyExitConfirm or notifyExitCancel.
     */
    public void exit(final Activity activity, final VivoExitCallback callback) {
        if (activity != null) {
            this.postToHandler(new Runnable() {
                @Override
                public void run() {
                    FingerCodeManager.this.exitCallback = callback;
                    AuthWorker worker = FingerCodeManager.this.stateMachine.getWorker();
                    if (worker instanceof PluginServiceClient) {
                        if (((PluginServiceClient) worker).isVersionBelow600()) {
                            FingerCodeManager.this.exitCallback.onExitConfirm();
                            FingerCodeManager.this.exitCallback = null;
                        } else {
                            JumpCommand cmd = new JumpCommand(activity, 31, null);
                            CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), cmd);
                        }
                    } else {
                        FingerCodeManager.this.exitCallback.onExitConfirm();
                        FingerCodeManager.this.exitCallback = null;
                    }

                }
            });
        }
    }

    /**
     * A null handler throws. The handler is told (false, 1) when the service is not in state 0 and
     * (false, 2) when the tertiary ability is missing; otherwise registration is sent and the
     * answer comes later through notifySecretaryEnable.
     */
    public void setSecretaryHandler(Context context, SecretaryHandler handler) {
        if (handler == null) {
            throw new RuntimeException(XorDecoder.decodeXor(new byte[]{}, 7));
        } else {
            this.secretaryHandler = handler;
            if (this.checkServiceAvailable(false)) {
                if (!this.assistViewManager.hasTertiaryAbility()) {
                    this.secretaryHandler.onSecretaryEnable(false, 2);
                } else {
                    this.registerSecretary();
                }
            } else {
                this.secretaryHandler.onSecretaryEnable(false, 1);
            }

        }
    }

    /**
     * The flag is set right after sending, without waiting for a reply, so message counts are
     * forwarded from then on.
     */
    private void registerSecretary() {
        RegisterSecretaryCommand cmd = new RegisterSecretaryCommand();
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), cmd);
        this.secretaryRegistered = true;
    }

    /**
     * A client at version 640 or lower answers at once with a fixed code and an empty result, so
     * 640 itself is refused while 641 sends. Otherwise the callback is stored by code until
     * onCallbackResult. Nothing happens when the service is not ready.
     */
    public void callVivoUnion(final Context context, final String code, final String bundle, final VivoCallback callback) {
        String log = StringDecoder.decodeString(new byte[]{}, 100) + code;
        LOG.d(XorDecoder.decodeXor(new byte[]{}, 50), log);
        if (context != null) {
            this.postToHandler(new Runnable() {
                @Override
                public void run() {
                    if (FingerCodeManager.this.checkServiceReady()) {
                        int appVersion = Helpers.getAppVersionCode(context, XorDecoder.decodeXor(new byte[]{}, 70));
                        if (appVersion <= 640) {
                            callback.onCallbackResult(code, XorDecoder.decodeXor(new byte[]{}, 156), "");
                        } else {
                            FingerCodeManager.this.callbackMap.put(code, callback);
                            VivoUnionCommand cmd = new VivoUnionCommand();
                            cmd.setCommandParams(code, bundle);
                            CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
                        }
                    }
                }
            });
        }
    }

    /** The device's build fingerprint, which the SDK's web pages ask for through their bridge. */
    public String getFingerCode() {
        return Build.FINGERPRINT;
    }

    /**
     * Returns the controller's worker, or null before init.
     */
    public AuthWorker getState() {
        return this.stateMachine == null ? null : this.stateMachine.getWorker();
    }

    /**
     * Leaves a controller in state 0 alone and restarts it in every other state.
     */
    public void handleStateUpdate() {
        if (this.stateMachine != null) {
            if (this.stateMachine.getState() == 0) {
                LOG.d(StringDecoder.decodeString(new byte[]{}, 200), StringDecoder.decodeString(new byte[]{}, 163));
            } else {
                this.stateMachine.start();
            }

        }
    }

    private void logPayInfo(VivoPayInfo payInfo) {
        String log = StringDecoder.decodeString(new byte[]{}, 119) + payInfo;
        LOG.d(XorDecoder.decodeXor(new byte[]{}, 22), log);
    }

    /**
     * For app type 1 the uid, ext uid and token are filled from this package's registry entry and
     * its open id is added under a fixed key. Type 2 copies the ext uid into uid, and other types
     * only log. In every case but a found type-1 entry the open id key is put with a null value.
     */
    private Map<String, String> getPayParams(VivoPayInfo payInfo) {
        String openid = null;
        if (this.appType == 1) {
            PluginParams accountParams = PluginRegistry.getInstance().getInfoByPackage(this.packageName);
            if (accountParams != null) {
                openid = accountParams.getOpenId();
                payInfo.setUid(accountParams.getPayload());
                payInfo.setExtUid(accountParams.getOpenId());
                payInfo.setToken(accountParams.getToken());
            }
        } else if (this.appType == 2) {
            payInfo.setUid(payInfo.getExtUid());
        } else {
            LOG.e(XorDecoder.decodeXor(new byte[]{}, 41), XorDecoder.decodeXor(new byte[]{}, 226));
        }

        Map<String, String> params = payInfo.toMapParams();
        // The key is written after toMapParams, so it overrides any value toMapParams put under
        // the same key.
        params.put(StringDecoder.decodeString(new byte[]{}, 145), openid);
        return params;
    }
}
