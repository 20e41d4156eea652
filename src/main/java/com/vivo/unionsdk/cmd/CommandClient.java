package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.sdkplugin.callback.PayCallback2;
import com.vivo.sdkplugin.callback.ResultCallback2;
import com.vivo.unionsdk.login.AuthWorker;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

/**
 * The game side of the command channel: commands go to the account/pay client through the current
 * auth worker; the commands that the client sends back run as the matching {@link Callback}.
 */
public final class CommandClient {

    private static final CommandClient INSTANCE = new CommandClient();

    private Context context;
    private AuthWorker invoker;

    private CommandClient() {
    }

    public static CommandClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void onInvokerChanged(AuthWorker worker) {
        this.invoker = worker;
    }

    public void sendCommandToServer(String packageName, BaseCommand command) {
        AuthWorker worker = invoker;
        if (worker == null) {
            LOG.w("CommandClient", "no client to send " + command + " for " + packageName);
            return;
        }
        worker.sendCommand(command);
    }

    /** Whether the client app of that package is installed and can take commands. */
    public boolean checkApkAbility(String packageName) {
        return context != null && Helpers.getAppVersionCode(context, packageName) > 0;
    }

    public void onReceiveServerCommand(int commandKey, String data, boolean fromServer) {
        Callback callback = createCallback(commandKey);
        if (callback == null) {
            LOG.w("CommandClient", "unknown command " + commandKey + " (from server: " + fromServer + ")");
            return;
        }
        callback.doExec(context, callback.parseJsonArg(data));
    }

    private static Callback createCallback(int commandKey) {
        switch (commandKey) {
            case 50202:
                return new ResultCallback2();
            case 50203:
                return new PayCallback2();
            default:
                return null;
        }
    }
}
