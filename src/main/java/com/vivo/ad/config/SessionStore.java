/*
 * Wraps one SharedPreferences instance to read and write the session id, its timestamp, the expiry
 * and refresh intervals in seconds, and two timing values taken from fetched config. Writes use
 * apply, so they are queued asynchronously rather than committed before returning.
 */
package com.vivo.ad.config;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;

public class SessionStore {
    @NonNull
    private SharedPreferences prefs;

    private SessionStore(@NonNull SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * A null argument falls back to PrefsHolder's shared file; otherwise the given instance is
     * used as is.
     */
    public static SessionStore create(Context context, @Nullable SharedPreferences preferences) {
        SharedPreferences prefs;
        if (preferences == null) {
            prefs = PrefsHolder.getPrefs(context);
        } else {
            prefs = preferences;
        }

        return new SessionStore(prefs);
    }

    private SharedPreferences getPrefs() {
        return this.prefs;
    }

    public long getRefreshInterval() {
        String key = XorDecoder.decodeXor(new byte[]{}, 96);
        // Defaults to 14400 seconds (240 × 60) when nothing is stored.
        return this.getPrefs().getLong(key, 240L * 60L);
    }

    @Nullable
    public String getSessionId() {
        String key = XorDecoder.decodeXor(new byte[]{}, 79);
        return this.getPrefs().getString(key, null);
    }

    public long getTimestamp() {
        String key = StringDecoder.decodeString(new byte[]{}, 109);
        return this.getPrefs().getLong(key, 0L);
    }

    /**
     * Each value is written only when above zero, and the editor is opened only if at least one
     * is, so the -1 defaults from ConfigFetcher leave stored values untouched.
     */
    public void saveTimings(long batteryThreshold, long unUsedDays) {
        if (batteryThreshold > 0L || unUsedDays > 0L) {
            SharedPreferences.Editor editor = this.getPrefs().edit();
            if (batteryThreshold > 0L) {
                String key = XorDecoder.decodeXor(new byte[]{}, 85);
                editor.putLong(key, batteryThreshold);
            }

            if (unUsedDays > 0L) {
                String key = StringDecoder.decodeString(new byte[]{}, 59);
                editor.putLong(key, unUsedDays);
            }

            editor.apply();
        }
    }

    public void saveTimestamp(long timestamp) {
        String key = StringDecoder.decodeString(new byte[]{}, 193);
        this.getPrefs().edit().putLong(key, timestamp).apply();
    }

    public long getExpiry() {
        String key = StringDecoder.decodeString(new byte[]{}, 169);
        // Defaults to 28800 seconds (480 × 60).
        return this.getPrefs().getLong(key, 480L * 60L);
    }

    /**
     * The id and its timestamp share one editor, so they are applied together.
     */
    public void saveSession(String sessionId, long timestamp) {
        String sessionKey = StringDecoder.decodeString(new byte[]{}, 47);
        String timeKey = XorDecoder.decodeXor(new byte[]{}, 213);
        this.getPrefs().edit()
                .putString(sessionKey, sessionId)
                .putLong(timeKey, timestamp)
                .apply();
    }
}
