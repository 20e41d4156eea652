/*
 * Builds the ISdkClient the SDK uses, preferring a client from a cached plugin and falling back to
 * the built-in ClientPolicyImpl. load starts loadClient on a worker thread and also posts a
 * five-second UI-thread timeout. Whichever path takes the stored callback first through
 * takeCallback delivers its client with an error type. The plugin path runs only when the
 * third-app check, a cached switch value and an API-level gate all pass, and every failure there
 * ends in the fallback client.
 */
package com.vivo.unionsdk.client.loader;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.unionsdk.cache.DataCache;
import com.vivo.unionsdk.cache2.CacheEntry;
import com.vivo.unionsdk.cache2.CacheManager;
import com.vivo.unionsdk.upgrade.patch.PatchUpdater;
import com.vivo.unionsdk.client.loader.plugin.PluginLoader;
import com.vivo.unionsdk.dynamic.client.internal.ClientPolicyImpl;
import com.vivo.unionsdk.dynamic.stability.LoadResultReporter;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

public class ClientLoader {
    /**
     * Holds the degrade client of the last policy created, not the client handed to onClientReady.
     * It stays null until one of the create methods has run.
     */
    private ISdkClient client;
    /**
     * Set by load and cleared by takeCallback, so onClientReady fires at most once per stored
     * callback.
     */
    private ClientCallback callback;

    /**
     * As a side effect this sets client to the built-in policy's degrade client. It then returns
     * the full client built from the same policy, using the registry's activity infos and appId.
     */
    private ISdkClient createFallbackClient(Context context, int appId) {
        IClientPolicy policy = new ClientPolicyImpl();
        client = policy.createDegradeClient(context);
        SparseArray<ActivityInfo> arr = ActivityInfoRegistry.getInstance().getActivityInfos(context);
        return policy.createClient(context, StringDecoder.decodeString(new byte[]{}, 254), arr, appId);
    }

    /**
     * Calling load again replaces a callback that has not been taken yet, so tasks from the
     * earlier load may deliver to the new callback.
     */
    public void load(final Context context, final ClientCallback callback, final int appId) {
        this.callback = callback;
        // Delivers the built-in client if loading has not finished within five seconds.
        final SafetyTask uiTask = new SafetyTask() {
            @Override
            public void doTask() {
                ClientCallback readyCallback = takeCallback();
                if (readyCallback != null) {
                    // Error type 3 marks a fallback client delivered because the timeout fired
                    // first.
                    readyCallback.onClientReady(createFallbackClient(context, appId), 3);
                }
            }
        };
        ThreadUtils.runOnUiThread(5000L, uiTask);
        ThreadUtils.runOnWorkerThread(new SafetyTask() {
            @Override
            public void doTask() {
                loadClient(context, appId);
                // Removal is harmless if the timeout already ran: in that case takeCallback
                // returned null to the worker, and its client was dropped.
                ThreadUtils.removeFromUiThread(uiTask);
            }
        });
    }

    private ISdkClient createPluginClient(Context context, CacheEntry entry, int appId)
            throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        // A null return makes loadClient report errorType 2 and then build the fallback client.
        if (!PluginLoader.install(context, entry)) {
            return null;
        }

        ClassLoader cl = PluginLoader.createClassLoader(context, entry);
        // The policy class is resolved through the plugin's class loader without initialization
        // and is created by its no-arg constructor. A missing class or a failed cast throws, and
        // createPluginClientSafely catches it.
        IClientPolicy policy = (IClientPolicy) Class.forName(StringDecoder.decodeString(new byte[]{}, 8), false, cl).newInstance();
        client = policy.createDegradeClient(context);
        SparseArray<ActivityInfo> infos = ActivityInfoRegistry.getInstance().getActivityInfos(context);
        return policy.createClient(context, XorDecoder.decodeXor(new byte[]{}, 77), infos, appId);
    }

    public ISdkClient getClient() {
        return client;
    }

    private void loadClient(Context context, int appId) {
        String rootSwitch = DataCache.getInstance().getString(StringDecoder.decodeString(new byte[]{}, 172), XorDecoder.decodeXor(new byte[]{-65}, 142));
        // The plugin path is allowed only when the cached switch string equals one expected value;
        // the supplied default is used when nothing is cached.
        boolean canUsePatch = TextUtils.equals(rootSwitch, StringDecoder.decodeString(new byte[]{}, 190));
        String version = String.valueOf(23);
        // The minimum API level comes from the cache, with 23 passed both as the cache default and
        // as Helpers.stringToInt's default.
        int patchVersion = Helpers.stringToInt(DataCache.getInstance().getString(StringDecoder.decodeString(new byte[]{}, 13), version), 23);

        // With the defaults, an API 22 device fails this check and takes the fallback, while an
        // API 23 device can try the plugin.
        boolean usePlugin = Helpers.isThirdApp() && canUsePatch && Build.VERSION.SDK_INT >= patchVersion;
        // 0: plugin client loaded, 1: plugin not tried, 2: plugin client failed
        int errorType = 1;

        ISdkClient sdkClient = null;
        if (usePlugin) {
            // The update check is started only when Helpers.isVivoMobile() returns false.
            if (!Helpers.isVivoMobile()) {
                PatchUpdater.checkUpdate(context);
            }

            // Only the newest cache entry is tried. With no entry, errorType stays 1 and no load
            // result is reported.
            CacheEntry entry = CacheManager.getInstance(context).getLatest();
            if (entry != null) {
                String msg = StringDecoder.decodeString(new byte[]{}, 180) + entry.key;
                LOG.d(XorDecoder.decodeXor(new byte[]{}, 18), msg);
                sdkClient = createPluginClientSafely(context, entry, appId);
                // createPluginClientSafely returns the fallback client when an exception is
                // thrown, so that case also counts as 0. The value 2 comes only from a null return
                // after a failed install.
                errorType = sdkClient != null ? 0 : 2;
                LoadResultReporter.report(context, errorType, entry.key, 1);
            }
        }

        // Reached when the plugin path was skipped, found no entry, or came back null.
        if (sdkClient == null) {
            LOG.d(StringDecoder.decodeString(new byte[]{}, 158), StringDecoder.decodeString(new byte[]{}, 9));
            sdkClient = createFallbackClient(context, appId);
        }

        // If the timeout task already took the callback, this client is not delivered.
        ClientCallback readyCallback = takeCallback();
        if (readyCallback != null) {
            readyCallback.onClientReady(sdkClient, errorType);
        }
    }

    // The worker and the five-second task both hand the client on: only the first to take the callback does.
    private synchronized ClientCallback takeCallback() {
        ClientCallback readyCallback = callback;
        callback = null;
        return readyCallback;
    }

    /**
     * Catches any Throwable, including class-loading errors, reports it to StabilityReporter with
     * the flag false, and substitutes the fallback client.
     */
    private ISdkClient createPluginClientSafely(Context context, CacheEntry entry, int appId) {
        try {
            return createPluginClient(context, entry, appId);
        } catch (Throwable e) {
            StabilityReporter.getInstance().report(e, false);
            return createFallbackClient(context, appId);
        }
    }

    /**
     * errorType takes the values listed in loadClient, plus 3 when the timeout delivered the
     * fallback client.
     */
    public interface ClientCallback {
        void onClientReady(ISdkClient client, int errorType);
    }
}
