/*
 * Acts as a single shared registry that starts loading an SDK client while handing callers a
 * dynamic ISdkClient proxy that queues their calls instead of running them. init prepares the
 * cache, stability reporting and activity tracking, copies configuration into configMap, creates
 * the proxy, may install a process-wide HTTPS hostname verifier, and then starts a ClientLoader.
 * ClientLoadCallback stores the loaded client and remote client, reports timings and posts
 * follow-up work to the UI thread. startInit later passes remoteClient, configMap and callbacks to
 * the call queue. Durations from each stage are gathered in one StabilityRecord.
 */
package com.vivo.unionsdk.client.loader;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.unionsdk.auth.SdkInitManager;
import com.vivo.unionsdk.lifecycle.tracker.ActivityTracker;
import com.vivo.unionsdk.cache.DataCache;
import com.vivo.unionsdk.client.loader.queue.InvokeTask;
import com.vivo.unionsdk.client.loader.queue.SdkCallQueue;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter2;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter2.StabilityRecord;
import com.vivo.unionsdk.manifest.DynamicEnvGuard;
import com.vivo.unionsdk.open.MiitIds;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.net.CertHostnameVerifier;
import com.vivo.unionsdk.utils.DoubleCallInterceptor;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class ActivityInfoRegistry {

    // 被拦截复用的接口
    private static final Set<String> interceptedMethods = new HashSet<>();

    // 调用时需先获取设备标识的接口
    private static final Set<String> reportedMethods = new HashSet<>();

    static {
        // Each entry is a method name decoded at class load and matched against Method.getName()
        // in the proxy handler.
        interceptedMethods.add(XorDecoder.decodeXor(new byte[]{}, 210));
        interceptedMethods.add(XorDecoder.decodeXor(new byte[]{}, 124));
        interceptedMethods.add(StringDecoder.decodeString(new byte[]{}, 56));

        // Copying first makes every intercepted name also a reported name, so an intercepted call
        // that is not dropped also triggers the device-identifier fetch.
        reportedMethods.addAll(interceptedMethods);

        reportedMethods.add(StringDecoder.decodeString(new byte[]{}, 120));

        reportedMethods.add(XorDecoder.decodeXor(new byte[]{}, 100));
        reportedMethods.add(XorDecoder.decodeXor(new byte[]{}, 238));
    }

    /**
     * Set from loader.getClient() in onClientReady and read by startInit, so it is still null if
     * startInit runs before the client is ready.
     */
    private ISdkClient remoteClient;

    /**
     * Set in onClientReady; while it is null, proxy calls are still queued but a warning is
     * logged, and getClientClassLoader falls back to this class's loader.
     */
    private ISdkClient loaderClient;

    private ISdkClient proxyClient;

    private Context appContext;

    private SdkInitCallback initCallback;

    /**
     * Holds 1 until init reads the app type from the config; the proxy passes it on when it marks
     * the init status.
     */
    private int appType = 1;

    /**
     * Base verifier that the replacement global verifier delegates to for hosts that are not
     * blocked.
     */
    private final HostnameVerifier hostnameVerifier = new CertHostnameVerifier(false);

    // 外部传入的所有参数
    private final Map<String, String> configMap = new HashMap<>();

    /**
     * Receives an InvokeTask for each proxied call that the double-call check does not drop;
     * startInit hands it the remote client and config.
     */
    private final SdkCallQueue sdkInitializer = new SdkCallQueue();

    /**
     * Registered in init and handed out once by getActivityInfos, which then sets it to null.
     */
    private ActivityTracker activityCache = new ActivityTracker();


    private ActivityInfoRegistry() {
    }

    /**
     * The holder class is initialised on first access, so the JVM creates exactly one instance,
     * lazily.
     */
    public static ActivityInfoRegistry getInstance() {
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {

        private static final ActivityInfoRegistry instance = new ActivityInfoRegistry();

        public static ActivityInfoRegistry getInstance() {
            return instance;
        }

    }

    /**
     * 获取代理客户端
     */
    public ISdkClient getProxyClient() {
        if (proxyClient == null) {
            proxyClient = createProxyClient();
        }
        return proxyClient;
    }

    /**
     * 创建代理客户端
     */
    private ISdkClient createProxyClient() {
        InvocationHandler handler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                // Only intercepted names go through DoubleCallInterceptor, which is given the full
                // generic signature; when it reports a repeat, the call is logged and returns null
                // without being queued.
                if (interceptedMethods.contains(method.getName())) {
                    boolean intercept = DoubleCallInterceptor.intercept(method.toGenericString());
                    if (intercept) {
                        String msg = XorDecoder.decodeXor(new byte[]{}, 160) + method.toGenericString();
                        LOG.e(StringDecoder.decodeString(new byte[]{}, 210), msg);
                        return null;
                    }
                }

                String msg = StringDecoder.decodeString(new byte[]{}, 114) + method.toGenericString()
                        + StringDecoder.decodeString(new byte[]{}, 17) + Helpers.isDynamicEnv();
                LOG.d(StringDecoder.decodeString(new byte[]{}, 95), msg);

                String methodName = method.getName();

                // A call to one particular decoded method name marks the status as true, using the
                // current appType, before the call is queued.
                if (TextUtils.equals(StringDecoder.decodeString(new byte[]{}, 41), methodName)) {
                    SdkInitManager.getInstance().setStatus(true, appType);
                }

                // appContext is assigned only in init, so this fetch gets null if a reported
                // method is called through the proxy before init.
                if (reportedMethods.contains(method.getName())) {
                    MiitIds.getDeviceAvalidIds(appContext);
                }

                // 记录本次调用并加入队列
                InvokeTask invokeTask = new InvokeTask(method, args);
                // Queuing happens whether or not a client has loaded; the handler never calls a
                // real client itself.
                sdkInitializer.enqueue(invokeTask);

                if (loaderClient == null) {
                    String noClientMsg = StringDecoder.decodeString(new byte[]{}, 115) + method.toGenericString();
                    LOG.w(XorDecoder.decodeXor(new byte[]{}, 174), noClientMsg);
                }

                // Callers never get a result back; the call's effect comes only from its queued
                // task.
                return null;
            }
        };
        // The proxy implements only ISdkClient, as defined by this class's own loader.
        return (ISdkClient) Proxy.newProxyInstance(ActivityInfoRegistry.class.getClassLoader(), new Class[]{ISdkClient.class}, handler);
    }

    public ClassLoader getClientClassLoader() {
        // Before a client is loaded this returns the SDK's own loader; afterwards it returns the
        // loader that defined the client class.
        if (loaderClient == null) {
            return ActivityInfoRegistry.class.getClassLoader();
        }
        return loaderClient.getClass().getClassLoader();
    }

    private void configureHostnameVerifier(Context context) {
        try {
            // Depends on DataCache having been initialised, which init does before it calls this
            // method.
            String dynamic_close = DataCache.getInstance().getString(XorDecoder.decodeXor(new byte[]{}, 25), StringDecoder.decodeString(new byte[]{}, 97));
            if(TextUtils.equals(dynamic_close,StringDecoder.decodeString(new byte[]{}, 194))){
                return;
            }
            String pkg_list = DataCache.getInstance().getString(StringDecoder.decodeString(new byte[]{}, 1), "");
            // This is a substring test on the cached list, so a list holding "com.a.bc" also
            // matches the package "com.a.b".
            if(!pkg_list.contains(context.getPackageName())){
                return;
            }

            String hostnameBlocks = DataCache.getInstance().getString(XorDecoder.decodeXor(new byte[]{}, 219), "");
            // 替换全局 HostnameVerifier，在默认校验之前拦截列表中的域名
            HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    // Blocking also uses a substring test: any host whose name appears anywhere in
                    // the cached string is rejected before the certificate check runs.
                    if (!TextUtils.isEmpty(hostnameBlocks) && hostnameBlocks.contains(hostname)) {
                        LOG.e(StringDecoder.decodeString(new byte[]{}, 145), XorDecoder.decodeXor(new byte[]{}, 144));
                        return false;
                    }
                    try {
                        // An exception from the base verifier becomes false, so the connection
                        // fails rather than proceeding unverified.
                        return hostnameVerifier.verify(hostname, session);
                    } catch (Exception ignore) {
                        return false;
                    }
                }
            });
        } catch (Exception e) {
            // Any failure while reading the cache or installing the verifier is only logged, and
            // the previously installed default verifier stays in place.
            LOG.e(StringDecoder.decodeString(new byte[]{}, 180), XorDecoder.decodeXor(new byte[]{}, 219), e);
        }
    }

    /**
     * Because this is an inner class, it writes the outer loaderClient and remoteClient fields
     * directly; registry holds the instance that init passed in.
     */
    public class ClientLoadCallback implements ClientLoader.ClientCallback {

        public final ClientLoader loader;

        public final StabilityRecord record;

        public final long startTime;

        public final Context context;

        public final String key;

        public final VivoConfigInfo configInfo;

        public final ActivityInfoRegistry registry;

        public ClientLoadCallback(ActivityInfoRegistry registry, ClientLoader loader, StabilityRecord record, long startTime, Context context, String key, VivoConfigInfo configInfo) {
            this.registry = registry;
            this.loader = loader;
            this.record = record;
            this.startTime = startTime;
            this.context = context;
            this.key = key;
            this.configInfo = configInfo;
        }

        @Override
        public void onClientReady(ISdkClient client, int errorCode) {

            String msg = StringDecoder.decodeString(new byte[]{}, 68) + client.getClass().getClassLoader();
            LOG.d(StringDecoder.decodeString(new byte[]{}, 134), msg);

            // Both clients are stored before the report and before the UI-thread task is posted.
            loaderClient = client;
            remoteClient = loader.getClient();
            // Measured from the startTime that init captured, so this covers the whole load up to
            // the callback.
            record.clientDuration = System.currentTimeMillis() - startTime;

            // This timestamp becomes InitFinishCallback's start, so callbackDuration runs from
            // here until onInitFinished fires.
            long callbackTime = System.currentTimeMillis();
            StabilityReporter2.report(context, errorCode, record);

            SdkInitCallback initFinishCallback = new InitFinishCallback(this, callbackTime);

            Runnable nativeInit = new ClientReadyTask(this, initFinishCallback);
            ThreadUtils.runOnUiThread(nativeInit);
        }

        public class InitFinishCallback implements SdkInitCallback {

            public final ClientLoadCallback owner;

            public final long startTime;

            public InitFinishCallback(ClientLoadCallback owner, long startTime) {
                this.owner = owner;
                this.startTime = startTime;
            }

            @Override
            public void onInitFinished() {
                // Forwards to the callback given through setInitCallback, if one was set before
                // initialisation finished.
                if (initCallback != null) {
                    initCallback.onInitFinished();
                }
                owner.record.callbackDuration = System.currentTimeMillis() - startTime;

                // record here resolves to the enclosing ClientLoadCallback's record, the same
                // object as owner.record.
                String msg = XorDecoder.decodeXor(new byte[]{}, 60) + record;
                LOG.d(StringDecoder.decodeString(new byte[]{}, 227), msg);


            }
        }

    }

    public void init(Context context, String appId, VivoConfigInfo configInfo) {

        // The cache must be initialised here, before configureHostnameVerifier reads from it.
        DynamicEnvGuard.verifySdkInterfaces();

        DataCache.getInstance().init(context);

        StabilityReporter2.StabilityRecord record = new StabilityReporter2.StabilityRecord();
        long startTime = System.currentTimeMillis();

        appContext = context.getApplicationContext();
        StabilityReporter.getInstance().init(context);

        // The tracker is null after getActivityInfos, so a later init call does not register it
        // again.
        if (activityCache != null) {
            activityCache.register(context);
        }
        configInfo.appendToMap(configMap);

        appType = configInfo.getAppType();

        // The initial status comes from the privacy flag; the proxy may later set it to true for
        // one method.
        SdkInitManager.getInstance().setStatus(configInfo.isPassPrivacy(), configInfo.getAppType());

        // 立刻创建代理客户端
        getProxyClient();

        configureHostnameVerifier(context);

        ClientLoader loader = new ClientLoader();
        ClientLoader.ClientCallback callback = new ClientLoadCallback(this, loader, record, startTime, context, appId, configInfo);

        loader.load(context, callback, configInfo.getAppType());

        // Covers only the time until load returns; it includes the ready callback only if load
        // delivers it synchronously.
        record.totalDuration = System.currentTimeMillis() - startTime;
    }

    /** Hears what went wrong in a call handed to the client. */
    public interface CrashHandler {
        void onCrash(Throwable e);
    }

    private final CrashHandler crashHandler = new CrashHandler() {
        @Override
        public void onCrash(Throwable e) {
            // Every throwable passed in is forwarded to StabilityReporter with the flag set to
            // true.
            StabilityReporter.getInstance().report(e, true);
        }
    };

    public CrashHandler getCrashHandler() {
        return crashHandler;
    }

    public void setInitCallback(SdkInitCallback initCallback) {
        this.initCallback = initCallback;
    }

    public void putConfig(String key, String value) {
        configMap.put(key, value);
    }

    public void startInit(Context context, String appId, VivoConfigInfo configInfo) {
        // Entries from this config overwrite those with the same keys that init or putConfig
        // stored earlier.
        configInfo.appendToMap(configMap);

        SdkInitCallback initCallback1 = new SdkInitCallback() {
            @Override
            public void onInitFinished() {
                LOG.i(StringDecoder.decodeString(new byte[]{}, 232), StringDecoder.decodeString(new byte[]{}, 99));
            }
        };

        // remoteClient is read at call time, so this should follow onClientReady for the queue to
        // receive a non-null client.
        sdkInitializer.init(remoteClient, context, appId, configMap, initCallback1, configInfo.getInitCallback());
    }

    public void reportEvent(Context context, String appId, String eventPackage) {
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decodeString(new byte[]{}, 211), StringDecoder.decodeString(new byte[]{}, 57));
        params.put(XorDecoder.decodeXor(new byte[]{}, 51), appId);
        params.put(XorDecoder.decodeXor(new byte[]{}, 209), eventPackage);
        String s = XorDecoder.decodeXor(new byte[]{}, 12);
        // The value for the last key is chosen by comparing appId with a decoded constant; every
        // other entry is the same for all calls.
        if (TextUtils.equals(StringDecoder.decodeString(new byte[]{}, 130), appId)) {
            s = XorDecoder.decodeXor(new byte[]{}, 92);
        }
        params.put(XorDecoder.decodeXor(new byte[]{}, 208), s);

        ReportHelper.sendReport(params, context);
    }

    public SparseArray<ActivityInfo> getActivityInfos(Context context) {
        // Only the first call gets the tracked activities; after it clears activityCache, later
        // calls return an empty array.
        if (activityCache == null) {
            return new SparseArray<ActivityInfo>();
        }
        // Unregistering before reading stops further tracking, so the returned array is final.
        activityCache.unregister(context);
        SparseArray<ActivityInfo> activities = activityCache.getActivities();
        activityCache = null;
        return activities;
    }

}
