/*
 * Builds report parameters about the device and the calling app and hands them to DataRequester. A
 * process-wide singleton holds the application context, a handler on a background HandlerThread,
 * and a random unique id that is cached in memory and persisted through CacheStore. report first
 * calls fillParams, which puts product, id, time, package, payload, app and SDK version fields
 * into the caller's map. fillParams then calls fillDeviceIds, which adds device identifiers
 * depending on API level, a preference flag and a list of blocked values. Finally the map is sent
 * under one of two decoded names, chosen by code.
 */
package com.vivo.unionsdk.report;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.vivo.sdkplugin.info.PluginParams;
import com.vivo.sdkplugin.info.PluginRegistry;
import com.vivo.unionsdk.CacheStore;
import com.vivo.unionsdk.auth.SdkInitManager;
import com.vivo.unionsdk.cache.ExtendedIdInfo;
import com.vivo.unionsdk.cache.PreferenceStore;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientHelper;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.request.DataRequester;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Description: Get the identifier of the device
 */
public class DeviceIdProvider {
    private static DeviceIdProvider instance;
    private Context context;
    private String uniqueId;
    private Handler handler;
    /**
     * If the first value fillDeviceIds reads is non-empty and in this list, that method adds no
     * identifiers. List.contains makes the match exact and case-sensitive.
     */
    private static final List<String> blockedValues = new ArrayList<String>() {
        {
            add(StringDecoder.decodeString(new byte[]{},
                    249));
            add(XorDecoder.decodeXor(new byte[]{}, 
                    43));
            add(StringDecoder.decodeString(new byte[]{},
                    241));
            add(XorDecoder.decodeXor(new byte[]{}, 
                    145));
            add(XorDecoder.decodeXor(new byte[]{}, 
                    226));
            add(XorDecoder.decodeXor(new byte[]{}, 
                    8));
            add(StringDecoder.decodeString(new byte[]{},
                    208));
            add(XorDecoder.decodeXor(new byte[]{}, 
                    106));
            add(StringDecoder.decodeString(new byte[]{},
                    44));
            add(XorDecoder.decodeXor(new byte[]{}, 
                    20));
            add(XorDecoder.decodeXor(new byte[]{}, 
                    166));
            add(XorDecoder.decodeXor(new byte[]{}, 
                    165));
        }
    };

    /**
     * The thread is started before getLooper is called, because an unstarted HandlerThread returns
     * a null looper. Work posted to handler runs off the caller's thread.
     */
    private DeviceIdProvider(Context context) {
        this.context = context;
        HandlerThread handlerThread = new HandlerThread(StringDecoder.decodeString(new byte[]{},
                121));
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Synchronized so at most one instance is made. It stores the application context because the
     * instance lives for the process, and contexts passed on later calls are ignored.
     */
    public static synchronized DeviceIdProvider getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceIdProvider(context.getApplicationContext());
        }
        return instance;
    }

    public Handler getHandler() {
        return handler;
    }

    public static void report(HashMap<String, String> params, Context context, int code, String packageName, String payload, String appId, boolean needChannel) {
        fillParams(params, context, code, packageName, payload, appId, needChannel);
        // A code of 0 selects the first decoded name, and any other code selects the second.
        DataRequester.request(code == 0 ? StringDecoder.decodeString(new byte[]{},
                9) : StringDecoder.decodeString(new byte[]{},
                226), params, null, null);
    }

    /**
     * Resolved in order: the in-memory field, then the CacheStore copy, then a new random UUID.
     * The new UUID is saved so later runs reuse it. An empty stored value counts as missing.
     */
    public String getUniqueId() {
        if (TextUtils.isEmpty(uniqueId)) {
            uniqueId = CacheStore.getInstance(context).getStoredUniqueId();
            if (TextUtils.isEmpty(uniqueId)) {
                uniqueId = UUID.randomUUID().toString();
                CacheStore.getInstance(context).saveUniqueId(uniqueId);
            }
        }
        return uniqueId;
    }

    private static void fillParams(HashMap<String, String> params, Context context, int code, String packageName, String payload, String appId, boolean needChannel) {
        if (params == null) {
            params = new HashMap<>();
        }
        // With no payload, a plugin registered for packageName supplies both payload and appId,
        // replacing the appId argument. If no plugin is registered, the current package becomes
        // the payload and appId is kept.
        if (TextUtils.isEmpty(payload)) {
            PluginParams pluginParams = PluginRegistry.getInstance().getInfoByPackage(packageName);
            if (pluginParams != null) {
                payload = pluginParams.getPayload();
                appId = pluginParams.getAppId();
            } else {
                payload = PluginRegistry.getInstance().getCurrentPackage();
            }
        }

        String productName = Device.getProductName();
        params.put(XorDecoder.decodeXor(new byte[]{}, 
                223), productName);
        String uniqueId = DeviceIdProvider.getInstance(context).getUniqueId();
        params.put(StringDecoder.decodeString(new byte[]{},
                185), uniqueId);
        // Milliseconds since the epoch. The next entry adds the same moment in Date.toString form.
        // If that throws, only that entry is skipped and the error is logged.
        String sdkTimeStamp = String.valueOf(System.currentTimeMillis());
        params.put(XorDecoder.decodeXor(new byte[]{}, 
                35), sdkTimeStamp);
        try {
            String timeString = String.valueOf(new Date(System.currentTimeMillis()));
            params.put(StringDecoder.decodeString(new byte[]{},
                    243), timeString);
        } catch (Throwable e) {
            String errorString = e.toString();
            LOG.i(XorDecoder.decodeXor(new byte[]{}, 
                    21), errorString);
        }

        String formatPackageVersion = Helpers.formatPackageVersion(context);
        params.put(XorDecoder.decodeXor(new byte[]{}, 
                109), formatPackageVersion);
        String codeString = String.valueOf(code);
        params.put(StringDecoder.decodeString(new byte[]{},
                156), codeString);
        params.put(StringDecoder.decodeString(new byte[]{},
                72), packageName);
        params.put(XorDecoder.decodeXor(new byte[]{}, 
                182), StringDecoder.decodeString(new byte[]{},
                254));
        params.put(StringDecoder.decodeString(new byte[]{},
                200), payload);
        params.put(XorDecoder.decodeXor(new byte[]{}, 
                0), appId);
        // The app version code is added only while SdkInitManager reports enabled.
        if (SdkInitManager.getInstance().isEnabled()) {
            String appVersionCode = "" + Helpers.getAppVersionCode(context, XorDecoder.decodeXor(new byte[]{}, 
                    82));
            params.put(XorDecoder.decodeXor(new byte[]{}, 
                    179), appVersionCode);
        }

        String os = String.valueOf(Build.VERSION.SDK_INT);
        params.put(XorDecoder.decodeXor(new byte[]{}, 
                54), os);
        String sdkVersion = XorDecoder.decodeXor(new byte[]{}, 
                114) + DynamicClientHelper.getInstance().getSdkVersion();
        params.put(StringDecoder.decodeString(new byte[]{},
                132), sdkVersion);
        // Channel info is added only when the caller passes needChannel as true.
        if (needChannel) {
            String channelInfo = ChannelInfoManager.getInstance().getChannelInfo();
            params.put(StringDecoder.decodeString(new byte[]{},
                    36), channelInfo);
        }

        // Runs last, because fillDeviceIds reads entries already in the map to decide what to add.
        fillDeviceIds(params, context);
    }

    /**
     * Reads a value from params under a decoded key. If that value is non-empty and in
     * blockedValues, the method only logs. Otherwise it goes on unless the value equals one of two
     * decoded values while a second entry is empty, in which case it only logs. For example, an
     * empty value with a non-empty second entry goes on to add ids.
     */
    public static void fillDeviceIds(HashMap<String, String> params, Context context) {
        String imei = params.get(XorDecoder.decodeXor(new byte[]{}, 
                92));
        if (!TextUtils.isEmpty(imei) && blockedValues.contains(imei)) {
            LOG.i(StringDecoder.decodeString(new byte[]{},
                    174), XorDecoder.decodeXor(new byte[]{}, 
                    129));
        } else {
            String imeiMd5 = params.get(StringDecoder.decodeString(new byte[]{},
                    23));
            if ((!TextUtils.equals(imei, XorDecoder.decodeXor(new byte[]{}, 
                    233)) && !TextUtils.equals(imei, XorDecoder.decodeXor(new byte[]{}, 
                    63))) || !TextUtils.isEmpty(imeiMd5)) {
                // From API 28, ids come from Device.getDeviceAvalidIds. If that returns null, two
                // entries are still put as empty strings.
                if (Build.VERSION.SDK_INT >= 28) {
                    IdInfo idInfo = Device.getDeviceAvalidIds(context);
                    if (idInfo != null) {
                        String vaid = idInfo.getVaid();
                        params.put(XorDecoder.decodeXor(new byte[]{}, 
                                116), vaid);
                        String extraId;
                        // Only an ExtendedIdInfo carries the extra id. When there is none, or it
                        // is empty, the PreferenceStore value is used, defaulting to "".
                        if (idInfo instanceof ExtendedIdInfo) {
                            extraId = ((ExtendedIdInfo)idInfo).getExtraId();
                        } else {
                            extraId = "";
                        }

                        if (TextUtils.isEmpty(extraId)) {
                            extraId = (new PreferenceStore(context)).getString(StringDecoder.decodeString(new byte[]{},
                                    214), "");
                        }

                        params.put(XorDecoder.decodeXor(new byte[]{}, 
                                158), extraId);
                    } else {
                        params.put(StringDecoder.decodeString(new byte[]{},
                                178), "");
                        params.put(XorDecoder.decodeXor(new byte[]{}, 
                                144), "");
                    }
                }

                // Device.getImei is called only below API 29, with a non-null context, and only
                // when the default SharedPreferences flag is true. A missing flag reads as false.
                if (context != null && PreferenceManager.getDefaultSharedPreferences(context).getBoolean(StringDecoder.decodeString(new byte[]{},
                        178), false) && Build.VERSION.SDK_INT < 29) {
                    String imeiNew = Device.getImei(context);
                    params.put(StringDecoder.decodeString(new byte[]{},
                            141), imeiNew);
                }

            } else {
                LOG.i(XorDecoder.decodeXor(new byte[]{}, 
                        179), StringDecoder.decodeString(new byte[]{},
                        255));
            }
        }
    }
}
