package com.vivo.unionsdk.login;

import android.content.Context;

import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.utils.LOG;

/** Does the SDK's authorization with the account client, and carries the commands to it. */
public abstract class AuthWorker {

    /** Hears how the connection to the client ended: 0 connected, any other value failed. */
    public interface ConnectListener {
        void onCheckResult(int result);

        default void onResult(int result) {
            onCheckResult(result);
        }
    }

    /** Hears the authorization state; a connection result is such a state. */
    public interface StateListener extends ConnectListener {
        void onStateChanged(int state);

        @Override
        default void onCheckResult(int result) {
            onStateChanged(result);
        }
    }

    protected final Context context;
    protected final String name;
    protected final int type;
    protected final ConnectListener connectListener;

    protected AuthWorker(Context context, String name, int type, ConnectListener connectListener) {
        this.context = context;
        this.name = name;
        this.type = type;
        this.connectListener = connectListener;
    }

    public abstract void start();

    public abstract void sendCommand(BaseCommand command);

    public void showLoading() {
        LOG.i("AuthWorker", "authorizing " + name);
    }
}
