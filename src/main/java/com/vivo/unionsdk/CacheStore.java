package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.unionsdk.cache2.CacheEntry;

import java.util.HashSet;
import java.util.Set;

/**
 * The union SDK's kept state (shared preferences): flags, the channel info and its fetch state,
 * ids, and the plug-in cache entries that cache2.CacheManager edits between beginEdit and commit.
 */
public final class CacheStore {

    private static final String PREFS = "union_cache_store";
    private static final String KEY_CHANNEL = "channel_info";
    private static final String KEY_FETCH_STATE = "channel_fetch_state";
    private static final String KEY_LAST_FETCH = "last_fetch_time";
    private static final String KEY_UNIQUE_ID = "unique_id";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_ACTIVE = "entries_active";
    private static final String KEY_DISMISSED = "entries_dismissed";
    private static final String ENTRY_PREFIX = "entry_";

    private static CacheStore instance;

    private final SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private CacheStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized CacheStore getInstance(Context context) {
        if (instance == null) {
            instance = new CacheStore(context);
        }
        return instance;
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public String getChannelInfo() {
        return prefs.getString(KEY_CHANNEL, null);
    }

    public void saveChannelInfo(String channelInfo) {
        prefs.edit().putString(KEY_CHANNEL, channelInfo).apply();
    }

    /** How the channel info was last fetched: 0 not yet, 1 done, 2 failed. */
    public int getFetchState() {
        return prefs.getInt(KEY_FETCH_STATE, 0);
    }

    public void setStatus(int state) {
        prefs.edit().putInt(KEY_FETCH_STATE, state).apply();
    }

    public long getLastFetchTime() {
        return prefs.getLong(KEY_LAST_FETCH, 0L);
    }

    public void setLastFetchTime(long time) {
        prefs.edit().putLong(KEY_LAST_FETCH, time).apply();
    }

    public String getStoredUniqueId() {
        return prefs.getString(KEY_UNIQUE_ID, null);
    }

    public void saveUniqueId(String uniqueId) {
        prefs.edit().putString(KEY_UNIQUE_ID, uniqueId).apply();
    }

    public String getUserId() {
        return prefs.getString(KEY_USER_ID, null);
    }

    // ----- plug-in cache entries -----

    public Set<String> loadActiveKeys() {
        return new HashSet<>(prefs.getStringSet(KEY_ACTIVE, new HashSet<String>()));
    }

    public Set<String> loadDismissedKeys() {
        return new HashSet<>(prefs.getStringSet(KEY_DISMISSED, new HashSet<String>()));
    }

    public CacheEntry loadEntry(String key) {
        String json = prefs.getString(ENTRY_PREFIX + key, null);
        return json == null ? null : CacheEntry.fromJson(json);
    }

    public synchronized void beginEdit() {
        if (editor == null) {
            editor = prefs.edit();
        }
    }

    private SharedPreferences.Editor edit() {
        beginEdit();
        return editor;
    }

    public synchronized void putEntry(CacheEntry entry) {
        edit().putString(ENTRY_PREFIX + entry.key, CacheEntry.toJson(entry));
    }

    public synchronized void removeEntry(String key) {
        edit().remove(ENTRY_PREFIX + key);
    }

    public synchronized void saveActive(Set<String> keys) {
        edit().putStringSet(KEY_ACTIVE, new HashSet<>(keys));
    }

    public synchronized void saveDismissed(Set<String> keys) {
        edit().putStringSet(KEY_DISMISSED, new HashSet<>(keys));
    }

    public synchronized void commit() {
        if (editor != null) {
            editor.commit();
            editor = null;
        }
    }
}
