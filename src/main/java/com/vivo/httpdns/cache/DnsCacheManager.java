/*
 * Keeps an in-memory map of DNS cache entries backed by a DnsCacheDbHelper store, and does all
 * store work on a single background daemon thread. The constructor opens the store, then queues a
 * task that deletes expired rows, loads every remaining row into the map keyed by its encrypted
 * host, and drops rows whose IPs fail the configured error filter. storeEntry updates the map at
 * once and queues the matching upsert. Because one worker runs tasks in FIFO order, every upsert
 * runs after that initial load task.
 */
package com.vivo.httpdns.cache;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.dispatch.DnsContext;
import com.vivo.httpdns.dispatch.Task;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.util.DnsUtils;
import com.vivo.httpdns.util.PackageHelper;
import com.vivo.httpdns.util.ProcessHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DnsCacheManager {
    private static final String TAG = null;
    private ThreadPoolExecutor executor;
    /**
     * Read and written from caller threads (getEntry, storeEntry) and from the worker thread
     * during loading, hence a concurrent map.
     */
    private final ConcurrentHashMap<String, DnsCacheEntry> cache = new ConcurrentHashMap<>();
    private final DnsCacheDbHelper store;
    private final boolean enabled;

    public DnsCacheManager(Context context, String appId, DnsContext dnsContext) {
        this.enabled = true;

        ProcessHelper processHelper = dnsContext.getConnectivityMonitor();
        // The store is parameterised by the process suffix and the normalized package name.
        String successPackageName = PackageHelper.normalizePackageName(context, appId);
        this.store = new DnsCacheDbHelper(context, processHelper.getProcessSuffix(), successPackageName);

        scheduleRefresh(dnsContext.getConfigManager().getConfig());
    }

    private void scheduleRefresh(final Config config) {
        LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>();
        TimeUnit unit = TimeUnit.SECONDS;
        ThreadFactory threadFactory = new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread th = new Thread(runnable, XorDecoder.decodeXor(new byte[]{}, 182));
                // A daemon thread, so a pending store task does not keep the JVM from exiting.
                th.setDaemon(true);

                return th;
            }
        };
        // One worker and an unbounded queue make tasks run strictly in submission order; with core
        // timeout allowed, the idle thread ends after 60 seconds and a new one is created on the
        // next execute.
        this.executor = new ThreadPoolExecutor(1, 1, 60, unit, queue, threadFactory);
        this.executor.allowCoreThreadTimeOut(true);
        this.executor.execute(new Task(XorDecoder.decodeXor(new byte[]{}, 228)) {
            @Override
            public void execute() {
                refreshCache(DnsCacheManager.this, config);
            }
        });
    }

    /**
     * Static bridge that lets the anonymous refresh task reach the private applyConfig.
     */
    public static void refreshCache(DnsCacheManager manager, Config config) {
        manager.applyConfig(config);
    }

    /**
     * Static accessor that the anonymous upsert task uses to reach the store.
     */
    public static DnsCacheDbHelper getStore(DnsCacheManager manager) {
        return manager.store;
    }

    /**
     * Runs on the worker thread. Expired rows are deleted before queryAll so they never reach the
     * map, and the error-IP pass runs after loading so rejected entries leave both the map and the
     * store.
     */
    private void applyConfig(Config cfg) {
        int removed = this.store.deleteExpired(cfg);
        if (HttpDnsLogger.isVerboseLog) {
            String errorMsg = StringDecoder.decodeString(new byte[]{}, 169) + removed;
            HttpDnsLogger.info(XorDecoder.decodeXor(new byte[]{}, 117), errorMsg);
        }
        List<DnsCacheEntry> entries = this.store.queryAll();
        // 加载到内存中
        Iterator<DnsCacheEntry> iter = entries.iterator();
        while (iter.hasNext()) {
            DnsCacheEntry item = iter.next();
            String host = item.getEncryptedHost();
            // Rows without an encrypted host never enter the map, but they are still checked by
            // the filter below.
            if (host != null) {
                this.cache.put(host, item);
            }
        }

        // 检测到错误 ip 需要移除
        List<DnsCacheEntry> needRemove = new ArrayList<>();
        for (DnsCacheEntry item :entries) {
            // An entry is kept only when filterIps returns true; any other entry is queued for
            // removal.
            if (DnsUtils.filterIps(item, cfg.getErrorIpsOrRegexs())) {
                continue;
            }
            needRemove.add(item);
        }

        if (needRemove.size() > 0) {
            Iterator<DnsCacheEntry> iterCache = needRemove.iterator();
            while(iterCache.hasNext()) {
                DnsCacheEntry entry = iterCache.next();
                String host = entry.getEncryptedHost();
                if (host != null) {
                    this.cache.remove(host);
                }
            }

            // Disk removal is a single deleteAll call, made only when at least one entry was
            // rejected.
            this.store.deleteAll(needRemove);
        }

        if (HttpDnsLogger.isVerboseLog) {
            String msg = XorDecoder.decodeXor(new byte[]{}, 102) + this.cache.size();
            HttpDnsLogger.info(StringDecoder.decodeString(new byte[]{}, 4), msg);
        }
    }

    public DnsCacheEntry getEntry(String host) {
        // A null or empty host returns null without a lookup; a ConcurrentHashMap get with a null
        // key would throw.
        if (TextUtils.isEmpty(host)) {
            return null;
        }

        return this.cache.get(host);
    }

    public void storeEntry(String host, DnsCacheEntry entry) {
        // Nulls are dropped silently, since the concurrent map cannot hold a null key or value.
        if (host == null || entry == null) {
            return;
        }

        // The replaced entry's version is carried onto the new entry before the new entry is
        // persisted.
        DnsCacheEntry old = this.cache.put(host, entry);
        if (old != null) {
            entry.setVersion(old.getVersion());
        }

        // The map is updated synchronously so getEntry sees the new entry at once, while the
        // database write waits its turn on the worker.
        this.executor.execute(new Task(StringDecoder.decodeString(new byte[]{}, 70)) {
            @Override
            public void execute() {
                getStore(DnsCacheManager.this).upsert(entry);
            }
        });
    }
}
