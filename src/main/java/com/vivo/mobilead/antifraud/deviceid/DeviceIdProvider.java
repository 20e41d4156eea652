/*
 * Obtains a server-issued device identifier and answers synchronous ID lookups with the best value
 * it has. A polling task waits one second at a time for the environment to become ready, up to a
 * remote-configured count. It then hands the one shared DeviceIdRequest to a DeviceIdRequestTask,
 * which pulls the local ID payload and the app ID back from this class through the two provider
 * interfaces. The response handler checks the reply code and passes good replies to
 * handleResponse, which stores the ID and settings and notifies the registered callback. Failures
 * are mapped to negative error codes. One instance is shared through a holder class.
 */
package com.vivo.mobilead.antifraud.deviceid;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.common.AppContextHolder;
import com.vivo.mobilead.antifraud.common.ConfigManager;
import com.vivo.mobilead.antifraud.common.ExceptionFormatter;
import com.vivo.mobilead.antifraud.common.RemoteConfig;
import com.vivo.mobilead.antifraud.common.cache.RequestCache;
import com.vivo.mobilead.antifraud.common.settings.ServerSettings;
import com.vivo.mobilead.antifraud.env.EnvironmentState;
import com.vivo.mobilead.antifraud.net.http.RequestState;
import com.vivo.mobilead.antifraud.net.http.ResponseHandler;
import com.vivo.mobilead.antifraud.threads.HandlerPool;
import com.vivo.mobilead.antifraud.threads.WorkerTask;
import com.vivo.mobilead.antifraud.utils.StringUtil;
import com.vivo.mobilead.antifraud.utils.SystemUtil;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both provider interfaces so that the request it builds calls back into this object
 * for the payload and the app ID each time it is sent.
 */
public class DeviceIdProvider implements DeviceIdRequest.ExtraInfoProvider, DeviceIdRequest.AppIdProvider {
    private static final int CODE_FAILED = -2;
    private static final int CODE_INVALID = -3;
    private static final int CODE_NO_ID = -1;
    /**
     * Passed to onFailure when a reply is not valid JSON, so it ends up as error -3 for the
     * callback.
     */
    private static int CODE_UNKNOWN = -4;
    private static final String TAG = null;
    /**
     * Counts the one-second waits done by the poll task; set back to zero once the task stops
     * waiting.
     */
    private AtomicInteger requestCounter;
    private WorkerTask pollTask;
    private ResponseHandler<Object> responseHandler;
    private DeviceIdRequest request;

    private DeviceIdProvider() {
        this.requestCounter = new AtomicInteger(0);
        this.pollTask = new WorkerTask(true, 1) {
            @Override
            public final void run() {
                try {
                    RemoteConfig gdprConfig = ConfigManager.getInstance().getConfig();
                    // Re-check every second until the environment is ready or the wait limit is used up
                    if (gdprConfig != null && gdprConfig.getMaxWaitCount() > 0
                            && !EnvironmentState.isReady()
                            && DeviceIdProvider.this.requestCounter.incrementAndGet() <= gdprConfig.getMaxWaitCount()) {
                        // Reposts itself on the handler pool instead of sleeping. With a max wait
                        // count of 5 and an environment that never becomes ready, the counter
                        // climbs 1..5 with a repost each time, and the sixth run (counter 6) falls
                        // through and sends, about 5 seconds after the start.
                        HandlerPool.getInstance().postDelayed(this, 1, 1000L, false);
                        return;
                    }
                    // Reset before sending so the next restartPolling gets the full wait budget
                    // again.
                    DeviceIdProvider.this.requestCounter.set(0);
                    DeviceIdRequest deviceIdRequest = DeviceIdProvider.this.request;
                    // The flags are read from the shared request at send time, so changes to its
                    // public fields take effect on the next send.
                    boolean enabled = deviceIdRequest.enabled;
                    int retryCount = deviceIdRequest.retryCount;
                    // When ID requests are switched off in the options, nothing is sent and
                    // nothing is rescheduled.
                    if (VivoAntiFraud.option.isIdRequestEnabled()) {
                        new DeviceIdRequestTask(deviceIdRequest, enabled, retryCount, false, 0L, false).execute();
                    }
                } catch (Exception ignored) {
                }
            }
        };
        // The base class decides whether attempts remain; only when it reports the request
        // finished is the body cached and the callback told.
        this.responseHandler = new ResponseHandler<Object>(true, 2) {
            @Override
            public final boolean onFailure(String message, int code) {
                // For code 1902 with another attempt left (attempt + 1 < maxAttempts, e.g. attempt
                // 0 of 2), the body is replaced with a newly generated local ID before the base
                // class handles the failure.
                if (code == 1902) {
                    RequestState requestState = this.state;
                    if (requestState.attempt + 1 < requestState.maxAttempts) {
                        requestState.body = LocalIdGenerator.getInstance().generate(VivoAntiFraud.option.isIdModeEnabled() ? 1 : 0).getBytes();
                    }
                }
                boolean finished = super.onFailure(message, code);
                if (finished) {
                    // The last body is saved in the request cache under the request tag.
                    RequestCache.getInstance().save(new String(this.state.body), this.state.requestTag);
                    // Mapping: codes 0 and 1 give -1, codes 2 and 3 give -2, and anything else
                    // gives -3, including 1902, 1100 and -4.
                    int errorCode = (code == 0 || code == 1) ? -1 : -3;
                    if (code == 2 || code == 3) {
                        errorCode = -2;
                    }
                    if (VivoAntiFraud.getServerIdCallback() != null) {
                        VivoAntiFraud.getServerIdCallback().onError(errorCode);
                    }
                }
                return finished;
            }

            @Override
            public final void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // 1100 is the only result code treated as success; any other code goes
                    // straight to onFailure.
                    int code = jsonObject.getInt(XorDecoder.decode(new byte[]{}, 8));
                    if (code != 1100) {
                        onFailure("", code);
                    } else if (this.state.aborted) {
                        VivoAntiFraud.getServerIdCallback().onError(-3);
                    } else if (!DeviceIdProvider.this.handleResponse(jsonObject)) {
                        onFailure("", code);
                    }
                } catch (JSONException e) {
                    onFailure(e.getMessage(), CODE_UNKNOWN);
                } catch (Exception ignored) {
                }
            }
        };
        // One request object is reused for every poll. It carries this handler and has this object
        // as both its extra-info and app-id source.
        this.request = new DeviceIdRequest(this, this, true, 1, this.responseHandler, "");
    }

    /**
     * The byte argument is ignored; the holder uses this constructor to create the single
     * instance.
     */
    public DeviceIdProvider(byte b) {
        this();
    }

    /**
     * The holder's static field is built when the holder class is first initialised, so creation
     * is lazy and thread-safe under JVM class-init rules.
     */
    public static DeviceIdProvider getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Returns null for an empty path, and fills an empty host with a default. A path that already
     * starts with a given prefix is returned unchanged. Otherwise host and path are joined, and
     * one of two prefixes, chosen by useAltPrefix, goes in front unless the host already starts
     * with a prefix. A host equal to the path is swapped for another default first.
     */
    public static String buildAddress(String host, String path, boolean useAltPrefix) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (TextUtils.isEmpty(host)) {
            host = XorDecoder.decode(new byte[]{}, 129);
        }
        if (path.startsWith(StringDecoder.decode(new byte[]{}, 104))) {
            return path;
        }
        StringBuilder builder;
        if (host.startsWith(StringDecoder.decode(new byte[]{}, 112))) {
            builder = new StringBuilder();
        } else {
            if (host.equals(path)) {
                host = StringDecoder.decode(new byte[]{}, 204);
            }
            builder = useAltPrefix ? new StringBuilder(XorDecoder.decode(new byte[]{}, 106))
                    : new StringBuilder(StringDecoder.decode(new byte[]{}, 201));
        }
        return builder.append(host).append(path).toString();
    }

    /**
     * Static accessors expose the private counter and request to code outside this class.
     */
    public static AtomicInteger getRequestCounter(DeviceIdProvider provider) {
        return provider.requestCounter;
    }

    public static DeviceIdRequest getRequest(DeviceIdProvider provider) {
        return provider.request;
    }

    /**
     * Both values default to -1, and settings change only when both are non-negative. Note that
     * the second key's value is passed first: values 5 and 7 give update(7, 5).
     */
    private static void saveConfig(JSONObject jsonObject) {
        int optInt = jsonObject.optInt(StringDecoder.decode(new byte[]{}, 244), -1);
        int optInt2 = jsonObject.optInt(StringDecoder.decode(new byte[]{}, 44), -1);
        if (optInt < 0 || optInt2 < 0) {
            return;
        }
        ServerSettings.getInstance().update(optInt2, optInt);
    }

    /**
     * Runs the fetch on a newly started thread, so the call returns at once; the refresh flag and
     * the callback go to the runnable.
     */
    public final void requestDeviceId(VivoAntiFraud.IDeviceIdCallback callback, boolean refresh) {
        new Thread(new DeviceIdFetchRunnable(this, refresh, callback)).start();
    }

    /**
     * Returns false only when the data object is missing or the ID is empty. Once an ID is found
     * it returns true even if storing it or notifying the callback throws.
     */
    public final boolean handleResponse(JSONObject jsonObject) {
        String serverId;
        try {
            JSONObject data = jsonObject.getJSONObject(StringUtil.resolve(XorDecoder.decode(new byte[]{}, 78)));
            serverId = data.optString(StringUtil.resolve(StringDecoder.decode(new byte[]{}, 28)));
            int optInt = data.optInt(StringDecoder.decode(new byte[]{}, 183), -1);
            int optInt2 = data.optInt(StringDecoder.decode(new byte[]{}, 16), -1);
            // Same rule as saveConfig: both values must be present and non-negative, and they are
            // passed in swapped order.
            if (optInt >= 0 && optInt2 >= 0) {
                ServerSettings.getInstance().update(optInt2, optInt);
            }
            if (TextUtils.isEmpty(serverId)) {
                return false;
            }
        } catch (Exception ignored) {
            return false;
        }
        try {
            DeviceIdManager.getInstance().saveId(serverId);
            if (VivoAntiFraud.getServerIdCallback() != null) {
                // The ID is cached in the shared holder only when a callback is registered;
                // getDeviceId checks that field first.
                AppContextHolder.serverId = serverId;
                VivoAntiFraud.getServerIdCallback().onSuccess(new StringBuilder(XorDecoder.decode(new byte[]{}, 104)).append(serverId).toString());
            }
            HandlerPool.releaseAll();
            return true;
        } catch (Exception ignored) {
            return true;
        }
    }

    /**
     * Tries sources in order: the in-memory server ID, the stored hashed ID, the cached local ID,
     * then a fresh local ID. Each result carries its own prefix. When there are no options, or no
     * ID can be produced, an encoded error report is returned instead, so each path returns a
     * non-null string. Being synchronized, concurrent callers cannot interleave the caching of
     * serverId.
     */
    public final synchronized String getDeviceId() {
        if (!TextUtils.isEmpty(AppContextHolder.serverId)) {
            return new StringBuilder(XorDecoder.decode(new byte[]{}, 205)).append(AppContextHolder.serverId).toString();
        }
        String hashedId = DeviceIdManager.getInstance().getHashedId();
        if (!TextUtils.isEmpty(hashedId)) {
            // Promotes the stored ID into memory so the next call takes the first branch.
            AppContextHolder.serverId = hashedId;
            return new StringBuilder(XorDecoder.decode(new byte[]{}, 9)).append(AppContextHolder.serverId).toString();
        }
        String cachedId = LocalIdGenerator.getInstance().getCachedId();
        if (!TextUtils.isEmpty(cachedId)) {
            return new StringBuilder(StringDecoder.decode(new byte[]{}, 18)).append(cachedId).toString();
        }
        VivoAntiFraud.VivoOption vivoOption = VivoAntiFraud.option;
        // Without options no ID can be generated, so an encoded IllegalAccessException report is
        // returned. If that encoding throws, the message and the error are Base64-encoded instead.
        if (vivoOption == null) {
            String message = StringUtil.resolve(XorDecoder.decode(new byte[]{}, 161));
            try {
                return new StringBuilder(StringDecoder.decode(new byte[]{}, 10)).append(SystemUtil.encode(ExceptionFormatter.getInstance().format(new IllegalAccessException(message)).getBytes())).toString();
            } catch (Exception e) {
                return new StringBuilder(XorDecoder.decode(new byte[]{}, 186)).append(Base64.encodeToString((message + StringDecoder.decode(new byte[]{}, 185) + e).getBytes(), 0)).toString();
            }
        }
        // Mode 1 when ID mode is enabled in the options, otherwise 0.
        String generatedId = LocalIdGenerator.getInstance().generate(vivoOption.isIdModeEnabled() ? 1 : 0);
        if (!TextUtils.isEmpty(generatedId)) {
            try {
                return new StringBuilder(StringDecoder.decode(new byte[]{}, 122)).append(SystemUtil.encode(generatedId.getBytes())).toString();
            } catch (Exception e) {
                try {
                    return new StringBuilder(XorDecoder.decode(new byte[]{}, 157)).append(SystemUtil.encode(ExceptionFormatter.getInstance().format(e).getBytes())).toString();
                } catch (Exception e2) {
                    return new StringBuilder(XorDecoder.decode(new byte[]{}, 82)).append(Base64.encodeToString(e2.toString().getBytes(), 0)).toString();
                }
            }
        }
        // Reached when generation returns an empty ID. Only an IOException is caught here, so any
        // other exception from encoding propagates to the caller.
        try {
            return new StringBuilder(XorDecoder.decode(new byte[]{}, 28)).append(SystemUtil.encode(ExceptionFormatter.getInstance().format(new IllegalStateException()).getBytes())).toString();
        } catch (IOException e) {
            return new StringBuilder(XorDecoder.decode(new byte[]{}, 210)).append(Base64.encodeToString(e.toString().getBytes(), 0)).toString();
        }
    }

    @Override
    public String getExtraInfo() {
        RemoteConfig gdprConfig = ConfigManager.getInstance().getConfig();
        // Bit 1: option flag, bit 2: no remote config or its extended mode is on
        int extended = gdprConfig != null && !gdprConfig.isExtendedIdMode() ? 0 : 1;
        // Example: with the option on and no remote config, mode is 1 | 2 = 3; with the option off
        // and a config whose extended mode is off, mode is 0.
        int mode = (VivoAntiFraud.option.isIdModeEnabled() ? 1 : 0) | (extended != 0 ? 2 : 0);
        return LocalIdGenerator.getInstance().generate(mode);
    }

    /**
     * Starts the poll task once; the task reschedules itself while it waits.
     */
    public final void restartPolling() {
        this.pollTask.execute();
    }

    @Override
    public String getAppId() {
        return VivoAntiFraud.option.getAppId();
    }

    /**
     * A mutable holder for the two providers, the response handler, and the appId and deviceId
     * that DeviceIdRequestTask fills in just before sending. The static accessors give that task
     * access to the private fields.
     */
    public static class DeviceIdRequest {
        private static String sdkPackage = "com.vivo.mobilead.antifraud";
        private static String buildType = "release";
        private static String defaultText = "";
        private static int defaultIndex = -1;
        private static String defaultLabel = "";
        private static boolean firstFlag;
        private static boolean secondFlag;
        private String appId;
        private AppIdProvider appIdSource;
        public ResponseHandler<?> callback;
        private String deviceId;
        public boolean enabled;
        public int retryCount;
        private String tag;
        private ExtraInfoProvider extraInfoSource;

        public interface AppIdProvider {
            String getAppId();
        }

        public interface ExtraInfoProvider {
            String getExtraInfo();
        }

        public DeviceIdRequest() {
            this.deviceId = null;
            this.appId = null;
            this.appIdSource = null;
            this.callback = null;
        }

        public static ExtraInfoProvider getExtraInfoSource(DeviceIdRequest request) {
            return request.extraInfoSource;
        }

        /**
         * Returns the value it stores.
         */
        public static String setDeviceId(DeviceIdRequest request, String deviceId) {
            request.deviceId = deviceId;
            return deviceId;
        }

        /**
         * Applies the same option gate as the poll task, but sends at once without waiting for the
         * environment.
         */
        private void runTask(boolean enabled) {
            if (VivoAntiFraud.option.isIdRequestEnabled()) {
                new DeviceIdRequestTask(this, enabled, this.retryCount, false, 0L, false).execute();
            }
        }

        public static String getAppId(DeviceIdRequest request) {
            return request.appId;
        }

        public static String getDeviceId(DeviceIdRequest request) {
            return request.deviceId;
        }

        public static AppIdProvider getAppIdSource(DeviceIdRequest request) {
            return request.appIdSource;
        }

        public static String setAppId(DeviceIdRequest request, String appId) {
            request.appId = appId;
            return appId;
        }

        public final void submit() {
            runTask(this.enabled);
        }

        /**
         * Sets enabled to true and retryCount to 1 whatever z and i hold; tag is kept as given.
         */
        public DeviceIdRequest(ExtraInfoProvider extraInfoProvider, AppIdProvider appIdProvider, boolean z, int i, ResponseHandler<?> handler, String tag) {
            this.deviceId = null;
            this.appId = null;
            this.appIdSource = null;
            this.callback = null;
            this.extraInfoSource = extraInfoProvider;
            this.appIdSource = appIdProvider;
            this.enabled = true;
            this.retryCount = 1;
            this.callback = handler;
            this.tag = tag;
        }
    }

    /**
     * Creates the one shared DeviceIdProvider when this class is first used.
     */
    public static final class SingletonHolder {
        private static final DeviceIdProvider INSTANCE = new DeviceIdProvider((byte) 0);

        private SingletonHolder() {
        }

        public static DeviceIdProvider getInstance() {
            return INSTANCE;
        }
    }
}
