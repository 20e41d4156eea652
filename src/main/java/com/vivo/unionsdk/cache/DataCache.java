/*
 * Keeps a process-wide key/value store of remote settings in a PreferenceStore and decides when to
 * refresh it from the network. init must run first: it sets the context, storage, listener list
 * and main-thread handler that every other method uses. load registers an optional listener and
 * checks whether the stored data is still usable. The data counts as usable when the package name
 * appears in a stored value, or when the last successful fetch lies within an expiry window. If it
 * is usable, listeners are notified at once; otherwise fetchData sends a request, saves the
 * returned map, records the fetch time and notifies listeners. Notifications always run on the
 * main thread and clear the listener list, and getString reads from the same storage.
 */
package com.vivo.unionsdk.cache;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.CacheStore;
import com.vivo.unionsdk.ResourceStrings;
import com.vivo.unionsdk.auth.AccountCookieManager;
import com.vivo.unionsdk.request.DataLoadError;
import com.vivo.unionsdk.request.DataLoadListener;
import com.vivo.unionsdk.request.DataRequester;
import com.vivo.unionsdk.request.DataResult;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class DataCache {
    /**
     * Expiry used when storage holds no expiry value; load multiplies it by millisPerMinute, so 60
     * gives 3,600,000 ms.
     */
    private static long defaultExpireMinutes = 60;
    private static long millisPerMinute = 60000;
    private Context context;
    private Handler handler;
    /**
     * Listeners waiting for the next notification; each is called once and then dropped, because
     * every notification clears the list.
     */
    private List<RefreshListener> listeners;
    private boolean loading;
    private PreferenceStore storage;

    public interface RefreshListener {
        void onCacheUpdated();
    }

    /**
     * INSTANCE is created when the holder class is first initialized, on the first getInstance
     * call, and JVM class initialization makes it a single instance without locking.
     */
    public static class SingletonHolder {
        private static final DataCache INSTANCE = new DataCache();

        public static DataCache getInstance() {
            return INSTANCE;
        }
    }

    public static DataCache getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Posts to the main looper, so onCacheUpdated runs on the main thread whichever thread calls
     * this, including network callbacks.
     */
    private void notifyListenersOnMain() {
        this.handler.post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                for (RefreshListener refreshListener : DataCache.this.listeners) {
                    refreshListener.onCacheUpdated();
                }
                DataCache.this.listeners.clear();
            }
        });
    }

    /**
     * Request parameters are a few fixed entries, the package name, a stored value on API 29 and
     * above, and the last account from AccountCookieManager; MapDataParser turns the reply into a
     * map.
     */
    private void fetchData(String packageName) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(StringDecoder.decode(new byte[]{}, 152), XorDecoder.decode(new byte[]{}, 187));
        hashMap.put(XorDecoder.decode(new byte[]{}, 67), packageName);
        hashMap.put(StringDecoder.decode(new byte[]{}, 233), StringDecoder.decode(new byte[]{}, 168));
        if (Build.VERSION.SDK_INT >= 29) {
            hashMap.put(StringDecoder.decode(new byte[]{}, 107), new PreferenceStore(this.context).getString(XorDecoder.decode(new byte[]{}, 181), ""));
        }
        hashMap.put(StringDecoder.decode(new byte[]{}, 60), AccountCookieManager.getInstance(this.context).getLastAccount());
        DataRequester.request(ResourceStrings.DATA_URL, hashMap, new DataLoadListener() {
            @Override // com.vivo.unionsdk.net.DataLoadListener
            public void onDataLoadFailed(DataLoadError dataLoadError) {
                // Listeners are still released on failure, so callers of load are not left
                // waiting, while the stored data stays as it was.
                LOG.i(StringDecoder.decode(new byte[]{}, 2), XorDecoder.decode(new byte[]{}, 108) + dataLoadError.toString());
                DataCache.this.notifyListenersOnMain();
                DataCache.this.loading = false;
            }

            @Override // com.vivo.unionsdk.net.DataLoadListener
            @SuppressWarnings("unchecked")
            public void onDataLoadSucceeded(DataResult dataResult) {
                // A null map skips saving, but listeners are still notified and the fetch time is
                // still recorded.
                Map map = (Map) dataResult.getData();
                if (map != null) {
                    DataCache.this.storage.saveAll(map);
                }
                DataCache.this.notifyListenersOnMain();
                // The time is recorded only on success, so after a failure the next load sees the
                // old window and, if it has expired, fetches again.
                CacheStore.getInstance(DataCache.this.context).setLastFetchTime(System.currentTimeMillis());
                DataCache.this.loading = false;
            }
        }, new MapDataParser(this.context));
    }

    public String getString(String key, String defaultValue) {
        return this.storage.getString(key, defaultValue);
    }

    /**
     * Must run before load or getString, since storage, listeners and handler are null until then;
     * the application context is kept instead of the caller's context.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        this.storage = new PreferenceStore(this.context);
        this.listeners = new Vector<>();
        this.handler = new Handler(Looper.getMainLooper());
    }

    public void load(String packageName, RefreshListener refreshListener) {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[]{}, 36));
        sb.append(packageName);
        LOG.i(StringDecoder.decode(new byte[]{}, 42), sb.toString());
        // A null listener is allowed; the freshness check and any fetch still happen.
        if (refreshListener != null) {
            this.listeners.add(refreshListener);
        }
        String cachedValue = this.storage.getString(XorDecoder.decode(new byte[]{}, 168), "");
        // Substring match against a stored string; an empty or null package name never selects the
        // cache here.
        boolean useCache = !TextUtils.isEmpty(packageName) && cachedValue.contains(packageName);
        if (useCache) {
            LOG.i(XorDecoder.decode(new byte[]{}, 64), StringDecoder.decode(new byte[]{}, 255));
        }
        long lastFetchTime = CacheStore.getInstance(this.context).getLastFetchTime();
        try {
            // The stored value is read as whole minutes: "30" gives 30 × 60000 = 1,800,000 ms,
            // computed as a long. A non-numeric value throws, is caught below, and leaves useCache
            // as the package check set it.
            long expireMillis = Integer.parseInt(this.storage.getString(XorDecoder.decode(new byte[]{}, 92), String.valueOf(defaultExpireMinutes))) * millisPerMinute;
            LOG.i(XorDecoder.decode(new byte[]{}, 246), StringDecoder.decode(new byte[]{}, 172) + expireMillis);
            LOG.i(StringDecoder.decode(new byte[]{}, 188), StringDecoder.decode(new byte[]{}, 20) + lastFetchTime);
            StringBuilder sb2 = new StringBuilder();
            sb2.append(XorDecoder.decode(new byte[]{}, 193));
            sb2.append(System.currentTimeMillis());
            LOG.i(XorDecoder.decode(new byte[]{}, 220), sb2.toString());
            // Data fetched within the expiry window is used without a new request
            if (expireMillis + lastFetchTime > System.currentTimeMillis()) {
                useCache = true;
            }
        } catch (Exception e) {
            LOG.e(XorDecoder.decode(new byte[]{}, 224), StringDecoder.decode(new byte[]{}, 84) + e);
        }
        if (!useCache) {
            // After an earlier fetch, waiting listeners are released at once with the stored
            // values while the refresh runs; because each notification clears the list, the
            // refresh's own notification reaches only listeners added later.
            if (lastFetchTime != 0) {
                notifyListenersOnMain();
            }
            fetchData(packageName);
            return;
        }
        // Data is still fresh, so listeners are notified without a request.
        notifyListenersOnMain();
    }

    /**
     * Private so that the holder's INSTANCE is the only instance.
     */
    private DataCache() {
    }
}
