package ext.player.core.impl;

import android.os.SystemClock;

import app.assetcache.LogUtil;
import app.sdk.bridge.plugin.PlayerListener;

/**
 * The player's module (HandlerRegistry's slot 0 for PlayerListener): it times the player's
 * sessions, from the game screen's start to a stop such as the approval dialog, and logs each one.
 */
public class PlayerListenerImpl implements PlayerListener {
    private static final String TAG = "PlayerListener";

    private long startedAt = -1;
    private long playedMillis;

    @Override
    public synchronized void onStart() {
        if (startedAt < 0) {
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public synchronized void onStop() {
        if (startedAt < 0) {
            return;
        }
        long session = SystemClock.elapsedRealtime() - startedAt;
        startedAt = -1;
        playedMillis += session;
        LogUtil.logInfo(TAG, "session " + session + " ms, played " + playedMillis + " ms");
    }
}
