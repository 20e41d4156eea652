/*
 * Keeps the process-wide set of cached entries in memory and mirrors every change into CacheStore
 * inside beginEdit/commit pairs. It tracks active keys, a bounded set of dismissed keys, and the
 * highest-priority entry as latest. getInstance must run first, since init loads the store state
 * that every other method reads. Removed and dismissed entries are also handed to
 * PluginLoader.removePlugin.
 */
package com.vivo.unionsdk.cache2;

import android.annotation.SuppressLint;
import android.content.Context;

import com.vivo.unionsdk.CacheStore;
import com.vivo.unionsdk.client.loader.plugin.PluginLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CacheManager {
    /**
     * Only keys whose entry loaded successfully appear here; activeKeys may hold keys that have no
     * entry.
     */
    private Map<String, CacheEntry> entries;
    private Set<String> activeKeys;
    private Set<String> dismissedKeys;
    private CacheEntry latest;
    private CacheStore store;
    private Context context;

    /**
     * Every call passes its context to init, but only the first call takes effect.
     */
    public static CacheManager getInstance(Context context) {
        ManagerHolder.getInstance().init(context);
        return ManagerHolder.getInstance();
    }

    public static class ManagerHolder {
        @SuppressLint("StaticFieldLeak")
        private static final CacheManager INSTANCE = new CacheManager();

        public static CacheManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Guarded by context, so repeated calls do nothing. The application context is kept so that
     * the singleton does not hold on to an activity.
     */
    private void init(Context context) {
        if (this.context != null) {
            return;
        }
        this.context = context.getApplicationContext();
        this.store = CacheStore.getInstance(this.context);
        this.activeKeys = store.loadActiveKeys();
        this.dismissedKeys = store.loadDismissedKeys();
        this.entries = new HashMap<>();
        for (String key : activeKeys) {
            CacheEntry entry = store.loadEntry(key);
            if (entry == null) {
                continue;
            }
            entries.put(key, entry);
            // Strictly greater keeps the first of several equal priorities. The first loaded entry
            // always wins against the initial null.
            if (entry.compareTo(latest) > 0) {
                latest = entry;
            }
        }
    }

    public void remove(String key) {
        store.beginEdit();
        // Clears the key from all three collections whether or not it was present, then persists
        // both key sets.
        CacheEntry entry = entries.remove(key);
        activeKeys.remove(key);
        dismissedKeys.remove(key);
        if (entry != null) {
            PluginLoader.removePlugin(context, entry);
        }
        store.removeEntry(key);
        store.saveDismissed(dismissedKeys);
        store.saveActive(activeKeys);
        store.commit();
    }

    public void dismiss(String key) {
        store.beginEdit();
        CacheEntry entry = entries.get(key);
        if (entry == null) {
            return;
        }
        activeKeys.remove(key);
        dismissedKeys.add(key);
        entries.remove(key);
        // Pick a new latest entry among the remaining active ones
        if (entry == latest) {
            // Resetting to null first means any remaining entry wins the first comparison; if none
            // remain, latest stays null.
            latest = null;
            for (String sk : activeKeys) {
                CacheEntry se = entries.get(sk);
                if (se == null) {
                    continue;
                }
                if (se.compareTo(latest) > 0) {
                    latest = se;
                }
            }
        }
        // Keep at most 10 dismissed keys, dropping the smallest one
        if (dismissedKeys.size() > 10) {
            String dkr = null;
            // Picks the lexicographically smallest key, because a key replaces the candidate when
            // it compares lower or equal. For the keys "b", "a" and "c", the key "a" is dropped.
            for (String dk : dismissedKeys) {
                if (dkr == null || dkr.compareTo(dk) >= 0) {
                    dkr = dk;
                }
            }
            dismissedKeys.remove(dkr);
        }
        PluginLoader.removePlugin(context, entry);
        store.removeEntry(key);
        store.saveDismissed(dismissedKeys);
        store.saveActive(activeKeys);
        store.commit();
    }

    public void put(CacheEntry entry) {
        store.beginEdit();
        dismissedKeys.remove(entry.key);
        activeKeys.add(entry.key);
        entries.put(entry.key, entry);
        if (entry.compareTo(latest) > 0) {
            latest = entry;
        }
        // Keep at most 5 entries, evicting the one with the lowest priority
        if (entries.size() > 5) {
            CacheEntry r = null;
            // Finds the entry with the lowest priority, because the candidate is replaced whenever
            // it ranks above the next one. With priorities 1 to 6, the priority-1 entry goes
            // through remove, which also persists the change and uninstalls it.
            for (CacheEntry e : entries.values()) {
                if (r == null || r.compareTo(e) > 0) {
                    r = e;
                }
            }
            if (r != null) {
                remove(r.key);
            }
        }
        store.putEntry(entry);
        store.saveDismissed(dismissedKeys);
        store.saveActive(activeKeys);
        store.commit();
    }

    public boolean isDismissed(String key) {
        return dismissedKeys.contains(key);
    }

    /**
     * May be null when no active entry exists.
     */
    public CacheEntry getLatest() {
        return latest;
    }

    private CacheManager() {}
}
