package com.vivo.unionsdk;

import android.content.Context;
import android.os.SystemClock;

import com.vivo.unionsdk.cmd.ClientLoginCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.report.ReportHelper;

/**
 * The game's login session with the account client: it runs from the moment the client's service is
 * connected until the game leaves; when the game comes back in front the client checks the login again.
 * It counts the time the game spends in front, reported when the game leaves.
 */
public class AccountLoginHelper {

    private final Context context;
    private final int appType;
    private boolean running;
    private long resumedAt = -1;
    private long playMillis;

    public AccountLoginHelper(Context context, int appType) {
        this.context = context;
        this.appType = appType;
    }

    public boolean isRunning() {
        return running;
    }

    public void onServiceReady() {
        running = true;
    }

    /** Asks the client to check the game's last login again. */
    public void refresh() {
        ClientLoginCommand command = new ClientLoginCommand();
        command.setCommandParams(SdkPreferences.getInstance(context).getLoginInfo(), true);
        command.addParam("appType", String.valueOf(appType));
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
    }

    public void onResume() {
        resumedAt = SystemClock.elapsedRealtime();
    }

    public void onPause() {
        if (resumedAt >= 0) {
            playMillis += SystemClock.elapsedRealtime() - resumedAt;
            resumedAt = -1;
        }
    }

    /** The game has left: the session ends, and the time it spent in front is reported. */
    public void onExit() {
        onPause();
        running = false;
        ReportHelper.reportEvent(context, "play_time", String.valueOf(appType), String.valueOf(playMillis));
        playMillis = 0;
    }
}
