/*
 * Binds the host app to an external plugin service over AIDL and relays login, payment and command
 * traffic between them. start() may launch the plugin activity first, then binds after 100 ms, and
 * bindWithRetry makes up to three bind attempts before it reports code 3 to the connect listener.
 * Once bound, onServiceConnected registers either the older per-feature callbacks or a single
 * command client, depending on sdkVersion. After a lost connection it replays a reconnect command,
 * the saved login state and any pending command. Binder callbacks hop onto mainHandler before they
 * reach FingerCodeManager.
 */
package com.vivo.unionsdk.login;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.sdkplugin.info.PluginParams;
import com.vivo.sdkplugin.info.PluginRegistry;
import com.vivo.unionsdk.auth.FingerCodeManager;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

/**
 * Connection state is spread over executeService, serviceConnected, retryCount, activityStarted
 * and pendingCommand, and the callbacks, binding helpers and sendCommand all read and write these
 * fields.
 */
public class PluginServiceClient extends AuthWorker {
    /**
     * Set only after startPluginActivity has returned without error. While it is true, recursive
     * bindWithRetry calls skip relaunching the activity. It is reset to false once a bind succeeds
     * or the retries run out.
     */
    private boolean activityStarted = false;
    /**
     * Registered with the service only on the sdkVersion < 600 path in onServiceConnected.
     */
    private IAccountCallBack accountCallBack = new IAccountCallBack.Stub() {

        @Override // com.vivo.plugin.aidl.IAccountCallBack
        public void loginResult(String openId, String userId, String token) {
            LOG.i(XorDecoder.decodeXor(new byte[]{}, 67), StringDecoder.decodeString(new byte[]{}, 142));
            // The login result arrives on a binder thread. It is packed into PluginParams here,
            // and the registry and FingerCodeManager work is posted to the main looper.
            final PluginParams pluginParams = new PluginParams();
            pluginParams.setOpenId(openId);
            pluginParams.setUserId(userId);
            pluginParams.setToken(token);
            PluginServiceClient.this.mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    // The params are stored under the host package name, which is the key
                    // onServiceConnected later uses with getInfoByPackage to restore login state
                    // after a reconnect.
                    PluginRegistry.getInstance().register(PluginServiceClient.this.context.getPackageName(), pluginParams, null);
                    FingerCodeManager.getInstance().login(pluginParams);
                }
            });
        }

        @Override // com.vivo.plugin.aidl.IAccountCallBack
        public void loginCancel() {
            LOG.i(StringDecoder.decodeString(new byte[]{}, 76), XorDecoder.decodeXor(new byte[]{}, 45));
            PluginServiceClient.this.mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    // A cancelled login sends the user back to the auth page rather than reporting
                    // a failure.
                    FingerCodeManager.getInstance().launchAuthPage(XorDecoder.decodeXor(new byte[]{}, 198));
                }
            });
        }

        @Override // com.vivo.plugin.aidl.IAccountCallBack
        public void updateCancel() {
            LOG.i(StringDecoder.decodeString(new byte[]{}, 89), XorDecoder.decodeXor(new byte[]{}, 166));
            PluginServiceClient.this.mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    FingerCodeManager.getInstance().launchAuthPage(StringDecoder.decodeString(new byte[]{}, 184));
                }
            });
        }
    };
    /**
     * Used instead of the older callbacks when sdkVersion >= 600. Every command id and payload
     * from the service is forwarded unchanged to CommandClient.
     */
    private IClient clientCallback = new IClient.Stub() {

        @Override // com.vivo.plugin.aidl.IClient
        public void doCommandCallback(int i, String data) {
            CommandClient.getInstance().onReceiveServerCommand(i, data, true);
        }
    };
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override // android.content.ServiceConnection
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The interface is stored before registration, so sendCommand can use it even if
            // registration below throws.
            PluginServiceClient.this.executeService = ExecuteServiceAIDL.Stub.asInterface(iBinder);
            try {
                // Versions below 600 get the three separate callbacks plus the current screen
                // orientation. Later versions get one command client plus a process binder.
                if (PluginServiceClient.this.sdkVersion < 600) {
                    PluginServiceClient.this.executeService.registerCallBack(PluginServiceClient.this.context.getPackageName(), PluginServiceClient.this.accountCallBack, PluginServiceClient.this.payAndRechargeCallBack, PluginServiceClient.this.context.getResources().getConfiguration().orientation, PluginServiceClient.this.singlePayCallBack);
                } else {
                    // clientVersion is still 0 here unless registerClient(int) has run earlier.
                    PluginServiceClient.this.executeService.registerClient(PluginServiceClient.this.clientCallback, PluginServiceClient.this.context.getPackageName(), PluginServiceClient.this.type, PluginServiceClient.this.clientVersion, 4771);
                    PluginServiceClient.this.executeService.registerProcessDeath(new Binder(), PluginServiceClient.this.context.getPackageName());
                }
            } catch (RemoteException e) {
                StringBuilder sb = new StringBuilder();
                sb.append(XorDecoder.decodeXor(new byte[]{}, 83));
                sb.append(PluginServiceClient.this.activityStarted);
                sb.append(XorDecoder.decodeXor(new byte[]{}, 108));
                sb.append(PluginServiceClient.this.retryCount);
                LOG.e(StringDecoder.decodeString(new byte[]{}, 4), sb.toString());
                // A registration failure triggers another bind cycle and returns early, so neither
                // the connect listener nor the serviceConnected flag is touched.
                PluginServiceClient.this.bindWithRetry();
                e.printStackTrace();
                return;
            }
            LOG.i(XorDecoder.decodeXor(new byte[]{}, 43), XorDecoder.decodeXor(new byte[]{}, 52) + PluginServiceClient.this.serviceConnected);
            // The flag is true only after onServiceDisconnected has run. The first connection
            // reports 0 to the listener, and a later reconnection takes the restore branch
            // instead.
            if (!PluginServiceClient.this.serviceConnected) {
                PluginServiceClient.this.connectListener.onResult(0);
            } else {
                // reconnecting after a lost connection: restore the previous state on the server side
                CommandClient.getInstance().sendCommandToServer(PluginServiceClient.this.context.getPackageName(), new ClientReconnectRemoteCommand());
                // Restore works only if a login was recorded earlier by accountCallBack's
                // loginResult or by other code using the same package key.
                PluginParams infoByPackage = PluginRegistry.getInstance().getInfoByPackage(PluginServiceClient.this.context.getPackageName());
                if (infoByPackage != null) {
                    LOG.d(XorDecoder.decodeXor(new byte[]{}, 12), XorDecoder.decodeXor(new byte[]{}, 162) + infoByPackage.describe());
                    RestoreLoginStateCommand restoreLoginStateCommand = new RestoreLoginStateCommand();
                    restoreLoginStateCommand.setCommandPrams(infoByPackage);
                    // Parent params are attached only when the child params are valid and the
                    // registry holds an entry for their parent id.
                    if (infoByPackage.isValid()) {
                        PluginParams infoById = PluginRegistry.getInstance().getInfoById(infoByPackage.getParentId());
                        if (infoById != null) {
                            LOG.d(StringDecoder.decodeString(new byte[]{}, 53), StringDecoder.decodeString(new byte[]{}, 156) + infoById.describe());
                            restoreLoginStateCommand.addParentParam(infoById);
                        }
                    }
                    CommandClient.getInstance().sendCommandToServer(PluginServiceClient.this.context.getPackageName(), restoreLoginStateCommand);
                }
                // The pending command is cleared before it is sent, so each reconnect replays it
                // at most once. It is resent only on this reconnect branch.
                if (PluginServiceClient.this.pendingCommand != null) {
                    BaseCommand pending = PluginServiceClient.this.pendingCommand;
                    PluginServiceClient.this.pendingCommand = null;
                    CommandClient.getInstance().sendCommandToServer(PluginServiceClient.this.context.getPackageName(), pending);
                }
            }
            // Resetting the flag makes a later connection without an intervening disconnect count
            // as a first connection again.
            PluginServiceClient.this.serviceConnected = false;
        }

        @Override // android.content.ServiceConnection
        public void onServiceDisconnected(ComponentName componentName) {
            LOG.i(XorDecoder.decodeXor(new byte[]{}, 88), XorDecoder.decodeXor(new byte[]{}, 107) + componentName);
            PluginServiceClient.this.executeService = null;
            // Marks the connection as lost so the next onServiceConnected restores state instead
            // of reporting 0.
            PluginServiceClient.this.serviceConnected = true;
            FingerCodeManager.getInstance().onServiceDisconnected();
        }
    };
    /**
     * Counts bind attempts in the current retry cycle. bindWithRetry and start stop retrying once
     * it reaches 3, and it is zeroed when a cycle ends.
     */
    private int retryCount;
    /**
     * Null before the first connection and again after a disconnect. sendCommand relies on that
     * null to decide whether to rebind.
     */
    private ExecuteServiceAIDL executeService;
    private ISinglePayCallBack singlePayCallBack = new ISinglePayCallBack.Stub() {

        @Override // com.vivo.plugin.aidl.ISinglePayCallBack
        public void payResult(final String transNo, final boolean success, final String resultCode, String extraInfo, String extraData) {
            LOG.i(XorDecoder.decodeXor(new byte[]{}, 113), XorDecoder.decodeXor(new byte[]{}, 5) + transNo + XorDecoder.decodeXor(new byte[]{}, 183) + resultCode);
            PluginServiceClient.this.mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    OrderResultInfo build = new OrderResultInfo.Builder().transNo(transNo).build();
                    // There are three outcomes: success, one specific failure code that is treated
                    // as the order simply finishing, and any other code, which is passed through
                    // with the order.
                    if (success) {
                        FingerCodeManager.getInstance().notifyPayResult(build, false);
                    } else if (XorDecoder.decodeXor(new byte[]{}, 45).equals(resultCode)) {
                        FingerCodeManager.getInstance().notifyPayFinished(build, false, false);
                    } else {
                        FingerCodeManager.getInstance().notifyPayResultWithCode(build, resultCode, false);
                    }
                }
            });
        }
    };
    private boolean serviceConnected = false;
    /**
     * Holds only one command. A newer failed command overwrites an older one that has not yet been
     * replayed.
     */
    private BaseCommand pendingCommand = null;
    /**
     * Built on the context's main looper in the constructor. All binder callbacks and start()'s
     * delayed bind run through it.
     */
    private Handler mainHandler;
    private IPayAndRechargeCallBack payAndRechargeCallBack = new IPayAndRechargeCallBack.Stub() {

        @Override // com.vivo.plugin.aidl.IPayAndRechargeCallBack
        public void payResult(final String transNo, final boolean success, final String resultCode, String extraInfo, String extraData) {
            LOG.i(StringDecoder.decodeString(new byte[]{}, 147), StringDecoder.decodeString(new byte[]{}, 35) + transNo + XorDecoder.decodeXor(new byte[]{}, 203) + resultCode);
            PluginServiceClient.this.mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    OrderResultInfo build = new OrderResultInfo.Builder().transNo(transNo).build();
                    if (success) {
                        FingerCodeManager.getInstance().notifyPayResult(build, false);
                    } else if (XorDecoder.decodeXor(new byte[]{}, 0).equals(resultCode)) {
                        FingerCodeManager.getInstance().notifyPayFinished(build, false, false);
                    } else {
                        FingerCodeManager.getInstance().notifyPayResultWithCode(build, resultCode, false);
                    }
                }
            });
        }

        @Override // com.vivo.plugin.aidl.IPayAndRechargeCallBack
        public void rechargeResult(final String transNo, final boolean success, final String resultCode, String extraInfo, String extraData) {
            StringBuilder sb = new StringBuilder();
            sb.append(XorDecoder.decodeXor(new byte[]{}, 132));
            sb.append(resultCode);
            LOG.i(XorDecoder.decodeXor(new byte[]{}, 183), sb.toString());
            PluginServiceClient.this.mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    if (success) {
                        FingerCodeManager.getInstance().notifyPayResult((OrderResultInfo) null, false);
                    } else if (StringDecoder.decodeString(new byte[]{}, 132).equals(resultCode)) {
                        FingerCodeManager.getInstance().notifyPayFinished((OrderResultInfo) null, false, false);
                    } else {
                        FingerCodeManager.getInstance().notifyPayResultWithCode((OrderResultInfo) null, resultCode, false);
                    }
                }
            });
        }
    };
    /**
     * Chooses the registration style in onServiceConnected, and the version checks below compare
     * against it.
     */
    private int sdkVersion = 0;
    /**
     * Assigned only by registerClient(int).
     */
    private int clientVersion;

    public PluginServiceClient(Context context, String name, int type, int sdkVersion, AuthWorker.ConnectListener connectListener) {
        super(context, name, type, connectListener);
        this.sdkVersion = sdkVersion;
        this.mainHandler = new Handler(context.getMainLooper());
    }

    private boolean bindPluginService() {
        Intent intent = new Intent(XorDecoder.decodeXor(new byte[]{}, 195));
        intent.setPackage(StringDecoder.decodeString(new byte[]{}, 107));
        intent.setComponent(new ComponentName(XorDecoder.decodeXor(new byte[]{}, 1), XorDecoder.decodeXor(new byte[]{}, 237)));
        // Flag 1 is BIND_AUTO_CREATE. A true result means only that binding started, and the
        // interface arrives later in serviceConnection.onServiceConnected.
        return this.context.bindService(intent, this.serviceConnection, 1);
    }

    /**
     * Recurses until a bind starts or retryCount reaches 3. Starting from 0 with every bind
     * failing, the count goes 1, 2, 3, giving three attempts before the listener receives 3.
     */
    private void bindWithRetry() {
        if (!this.activityStarted) {
            startPluginActivity();
        }
        this.retryCount++;
        if (bindPluginService()) {
            this.activityStarted = false;
            this.retryCount = 0;
            return;
        }
        if (this.retryCount < 3) {
            bindWithRetry();
            return;
        }
        this.activityStarted = false;
        this.retryCount = 0;
        AuthWorker.ConnectListener connectListener = this.connectListener;
        if (connectListener != null) {
            connectListener.onResult(3);
        }
    }

    private void startPluginActivity() {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(StringDecoder.decodeString(new byte[]{}, 55), XorDecoder.decodeXor(new byte[]{}, 15)));
            // The flag is FLAG_ACTIVITY_NEW_TASK, which Android requires when the context starting
            // the activity is not itself an Activity.
            intent.addFlags(268435456);
            this.context.startActivity(intent);
            // If startActivity throws, this line is skipped and the flag stays false, so the next
            // retry tries to launch the activity again.
            this.activityStarted = true;
        } catch (Exception e) {
            LOG.e(XorDecoder.decodeXor(new byte[]{}, 28), StringDecoder.decodeString(new byte[]{}, 134));
        }
    }

    public boolean isVersionBelow620() {
        // Both version checks are strict, so a value of exactly 620 or 600 does not count as
        // below.
        return this.sdkVersion < 620;
    }

    public ExecuteServiceAIDL getExecuteService() {
        return this.executeService;
    }

    public int getVersionCode() {
        return this.sdkVersion;
    }

    public boolean isVersionBelow600() {
        return this.sdkVersion < 600;
    }

    @Override // com.vivo.unionsdk.login.AuthWorker
    public void start() {
        LOG.init(LOG.LopPrefix.SDKTOAPK);
        // Only non-vivo devices launch the plugin activity before the first bind.
        if (!Helpers.isVivoMobile()) {
            startPluginActivity();
        }
        // The first bind runs 100 ms later on the main looper, after the activity launch above has
        // been requested.
        this.mainHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                boolean bound = PluginServiceClient.this.bindPluginService();
                StringBuilder sb = new StringBuilder();
                sb.append(XorDecoder.decodeXor(new byte[]{}, 132));
                sb.append(PluginServiceClient.this.sdkVersion);
                sb.append(XorDecoder.decodeXor(new byte[]{}, 195));
                sb.append(bound);
                LOG.i(StringDecoder.decodeString(new byte[]{}, 163), sb.toString());
                // A bind that fails here starts a retry cycle only while retryCount is below 3.
                if (!bound && PluginServiceClient.this.retryCount < 3) {
                    PluginServiceClient.this.bindWithRetry();
                }
            }
        }, 100);
    }

    public void registerClient(int version) {
        try {
            this.clientVersion = version;
            // If the service is not bound yet, this call throws, and the exception is only logged,
            // so the client stays unregistered.
            this.executeService.registerClient(this.clientCallback, this.context.getPackageName(), this.type, this.clientVersion, 4771);
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append(XorDecoder.decodeXor(new byte[]{}, 166));
            sb.append(e);
            LOG.e(XorDecoder.decodeXor(new byte[]{}, 151), sb.toString());
        }
    }

    public void sendCommand(BaseCommand baseCommand) {
        LOG.i(XorDecoder.decodeXor(new byte[]{}, 30), StringDecoder.decodeString(new byte[]{}, 67) + baseCommand);
        if (this.executeService != null) {
            try {
                // On success the method returns here. A RemoteException falls through to the same
                // pending-and-rebind path as a null service.
                this.executeService.doCommand(baseCommand.getCommandKey(), baseCommand.getJsonArg(), this.context.getPackageName(), 4771);
                return;
            } catch (RemoteException e) {
                LOG.e("PluginServiceClient", "command not delivered: " + baseCommand, e);
            }
        }
        // The command is kept for replay when a reconnect completes, and a new bind cycle starts
        // at once.
        this.pendingCommand = baseCommand;
        bindWithRetry();
    }
}
