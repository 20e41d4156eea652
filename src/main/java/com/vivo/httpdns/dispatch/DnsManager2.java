/*
 * Routes DNS calls for several app keys, each to its own DnsManager instance. init builds and
 * initializes a DnsManager per key and stores it only if its init succeeds. Every other method
 * looks the instance up through getService and forwards the call unchanged. A shared
 * defaultService answers when init has not run or the key has no stored instance, so init must run
 * first for a key's own configuration to take effect.
 */
package com.vivo.httpdns.dispatch;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.httpdns.BaseCollector;
import com.vivo.httpdns.Callback;
import com.vivo.httpdns.ConfigOptions;
import com.vivo.httpdns.DegradationFilter;
import com.vivo.httpdns.DnsCallback;
import com.vivo.httpdns.DnsResult;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.test.ApiInterface;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DnsManager2 implements DnsApi {
    private final static String TAG = null;
    /**
     * Created with its no-argument constructor and never passed to init in this class; it is the
     * fallback target of getService.
     */
    private final DnsManager defaultService = new DnsManager();
    /**
     * Keyed by the configured app key, or by the package name when no app key was given. The map
     * is concurrent, so lookups may overlap registrations.
     */
    private final Map<String, DnsManager> services = new ConcurrentHashMap<>();
    private Context context;

    @Override
    public boolean init(Context context, ConfigOptions configOptions) {
        this.context = context;
        String appKey;
        // Key fallback: null options or an empty app key register under the package name, so init
        // with app key "" stores the manager under context.getPackageName().
        if (configOptions == null || TextUtils.isEmpty(configOptions.getAppKey())) {
            appKey = context.getPackageName();
        } else {
            appKey = configOptions.getAppKey();
        }
        boolean res = false;
        // A duplicate key logs an error and returns false; the first registered manager stays in
        // place.
        if (services.containsKey(appKey)) {
            HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 195), StringDecoder.decode(new byte[]{}, 52) + appKey);
        } else {
            DnsManager dnsManager = new DnsManager();
            res = dnsManager.init(context, configOptions);
            // A manager whose init fails is not stored, so later calls with that key fall through
            // to defaultService.
            if (res) {
                services.put(appKey, dnsManager);
            }
        }
        return res;
    }

    @Override
    public DnsResult resolve(String appKey,String host) {
        return getService(appKey).resolveResult(host);
    }

    /**
     * Resolves the manager for a key: the package-name entry for an empty key, the stored entry
     * for a known key, otherwise defaultService.
     */
    private DnsManager getService(String appKey) {
        // A null context means init never ran, so no map entry can exist yet.
        if (context == null) {
            HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 151),
                    StringDecoder.decode(new byte[]{}, 128));
            return defaultService;
        }
        DnsManager service = null;
        // Mirrors init's fallback: a manager registered without an app key is found again with a
        // null or empty key.
        if (TextUtils.isEmpty(appKey)) {
            service = services.get(context.getPackageName());
        } else if (services.containsKey(appKey)) {
            service = services.get(appKey);
        }
        // Unknown keys, or an empty key when nothing is stored under the package name, are logged
        // with the key and served by defaultService.
        if (service == null) {
            service = defaultService;
            HttpDnsLogger.error(XorDecoder.decode(new byte[]{}, 130), XorDecoder.decode(new byte[]{}, 71) + appKey);
        }
        return service;
    }

    @Override
    public void setCollector(String appKey,BaseCollector collector) {
        getService(appKey).setCollector(collector);
    }
    @Override
    public String[] resolveIps(String appKey,String host) {
        return getService(appKey).resolveIps(host);
    }

    @Override
    public void resolveAsync(String appKey,String host, Callback callback) {
        getService(appKey).resolveAsync(host, callback);
    }

    @Override
    public String[] resolveIps(String appKey,String host, int type) {
        return getService(appKey).resolveIps(host,type);
    }

    @Override
    public void resolveAsync(String appKey,String host, int type, Callback callback) {
        getService(appKey).resolveAsync(host,type,callback);
    }

    @Override
    public void resolveAsync(String appKey,String host, final DnsCallback<DnsResult> callback) {
        getService(appKey).resolveAsync(host,callback);
    }

    @Override
    public DnsResult resolveResult(String appKey,String host, String[] acceptIps) {
        return getService(appKey).resolveResult(host,acceptIps);
    }

    @Override
    public void resolveAsync(String appKey,String host, String[] acceptIps, DnsCallback<DnsResult> callback) {
        getService(appKey).resolveAsync(host,acceptIps,callback);
    }

    @Override
    public void setDegradationFilter(String appKey,DegradationFilter degradationFilter) {
        getService(appKey).setDegradationFilter(degradationFilter);
    }

    @Override
    public void setOptions(String appKey, ConfigOptions options) {
        getService(appKey).setOptions(options);
    }

    @Override
    public void setApiInterface(String appKey, ApiInterface apiInterface) {
        getService(appKey).setApiInterface(apiInterface);
    }
}
