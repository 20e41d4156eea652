package com.vivo.unionsdk.login;

import android.content.Context;

import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.utils.LOG;

/**
 * The worker used when the account client is not installed: there is no one to authorize the game,
 * so it reports the authorization as failed, and the commands go nowhere.
 */
public class OfflineAuthWorker extends AuthWorker {

    /** The state of an authorization that could not be done. */
    public static final int STATE_FAILED = 4;

    public OfflineAuthWorker(Context context, String name, int type, ConnectListener listener) {
        super(context, name, type, listener);
    }

    @Override
    public void start() {
        if (connectListener != null) {
            connectListener.onResult(STATE_FAILED);
        }
    }

    @Override
    public void sendCommand(BaseCommand command) {
        LOG.w("OfflineAuthWorker", "no account client for " + command);
    }
}
