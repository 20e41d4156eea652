/*
 * Sends analytics events and payment results to a server as flat string maps. reportEvent stores
 * its varargs under numbered keys and passes them to sendReport. sendReport fills in the package
 * name, plugin payload, app id and an app-type status, and then every overload ends in
 * DeviceIdProvider.report. reportPayInfo posts payment details through DataRequester and, once the
 * reply arrives, reports the outcome through reportResult and so through the same event path.
 */
package com.vivo.unionsdk.report;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.info.PluginParams;
import com.vivo.sdkplugin.info.PluginRegistry;
import com.vivo.unionsdk.ResourceStrings;
import com.vivo.unionsdk.auth.FingerCodeManager;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.request.DataLoadError;
import com.vivo.unionsdk.request.DataLoadListener;
import com.vivo.unionsdk.request.DataRequester;
import com.vivo.unionsdk.request.DataResult;
import com.vivo.unionsdk.request.JsonDataParser;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportHelper {

    public static void reportResult(Context app, boolean success, String param) {
        reportWithNetwork(app, success, param);
    }

    /**
     * Collects the app version name, a success or failure flag, the caller's parameter and the
     * network type as event parameters 1 to 4 under a fixed event id.
     */
    private static void reportWithNetwork(Context app, boolean success, String param) {
        String eventId = XorDecoder.decode(new byte[]{}, 27);
        try {
            String paramTwo = Helpers.getAppVersionName(app, app.getPackageName());

            String resultVal;
            if (success) {
                resultVal = XorDecoder.decode(new byte[]{}, 159);
            } else {
                resultVal = XorDecoder.decode(new byte[]{}, 14);
            }

            String netType = NetworkUnit.getConnectionType(app);
            reportEvent(app, eventId, paramTwo, resultVal, param, netType);

        } catch (Exception e) {
            // reporting is best effort, failures are ignored
        }
    }

    public static void clearCookies(Context app) {
        CookieHelper.clearCookies();
    }

    /**
     * Does nothing; both arguments are ignored.
     */
    public static void reportNoop(Context app, String eventId) { }

    /**
     * Does nothing when eventId is empty or the context is null. For example, ("a", "b") becomes
     * prefix+"1"="a" and prefix+"2"="b", and no varargs leaves only the event id.
     */
    public static void reportEvent(Context app, String eventId, String... strings) {
        if (TextUtils.isEmpty(eventId) || app == null) {
            return;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put(XorDecoder.decode(new byte[]{}, 237), eventId);
        // the values are stored under numbered keys starting at 1
        String paramT = StringDecoder.decode(new byte[]{}, 186);
        for (int i = 1; i <= strings.length; i++) {
            params.put(paramT + i, strings[i - 1]);
        }
        sendReport(params, app);
    }

    /**
     * When no plugin is registered for the package, both the payload and the promotion are passed
     * on as null. Signing is always enabled on this path.
     */
    public static void sendReport(HashMap<String, String> params, Context app) {
        String promotion = null;
        String payLoad = null;
        String packageName = app.getPackageName();
        PluginParams pluginParams = PluginRegistry.getInstance().getInfoByPackage(packageName);
        if (pluginParams != null) {
            payLoad = pluginParams.getPayload();
            promotion = pluginParams.getAppId();
        }
        ReportHelper.sendReport(params, app, FingerCodeManager.getAppType4(app, packageName),
                packageName, payLoad, promotion, true);
    }

    public static void sendReport(HashMap<String, String> params, Context app, int status,
            String packageName, String pay) {
        sendReport(params, app, status, packageName, pay, true);
    }

    public static void sendReport(HashMap<String, String> params, Context app, int status,
            String packageName, String pay, String promotion) {
        sendReport(params, app, status, packageName, pay, promotion, true);
    }

    /**
     * Has no promotion argument, so it passes null to DeviceIdProvider.
     */
    public static void sendReport(HashMap<String, String> params, Context app, int status,
            String packageName, String pay, boolean sign) {
        DeviceIdProvider.report(params, app, status, packageName, pay, null, sign);
    }

    public static void sendReport(HashMap<String, String> params, Context app, int status,
            String packageName, String pay, String promotion,  boolean sign) {

        DeviceIdProvider.report(params, app, status, packageName, pay, promotion, sign);
    }

    public static void reportPayInfo(final Context app, VivoPayInfo payInfo) {

        HashMap<String, String> params = new HashMap<String, String>();
        DeviceIdProvider.fillDeviceIds(params, app);

        String model = Device.getProductName();
        params.put(XorDecoder.decode(new byte[]{}, 59), model);

        String sdk = StringDecoder.decode(new byte[]{}, 227);
        params.put(XorDecoder.decode(new byte[]{}, 252), sdk);

        // The app id is always put, even when it is null, while the two order numbers below are
        // added only when they are non-empty.
        String appid = payInfo.getAppId();
        params.put(XorDecoder.decode(new byte[]{}, 175), appid);

        if (!TextUtils.isEmpty(payInfo.getTransNo())) {
            String transNo = payInfo.getTransNo();
            params.put(XorDecoder.decode(new byte[]{}, 208), transNo);
        }

        if (!TextUtils.isEmpty(payInfo.getCpOrderNo())) {
            String cpOrderNo = payInfo.getCpOrderNo();
            params.put(XorDecoder.decode(new byte[]{}, 109), cpOrderNo);
        }

        String channelInfo = ChannelInfoManager.getInstance().getChannelInfo();
        params.put(StringDecoder.decode(new byte[]{}, 48),channelInfo);

        String version = XorDecoder.decode(new byte[]{}, 69);
        params.put(StringDecoder.decode(new byte[]{}, 38), version);

        DataLoadListener listener = new DataLoadListener() {

            @Override
            public void onDataLoadSucceeded(DataResult report) {
                // Only a non-null result with code 200 counts as success, and in that case the
                // channel info is reported. Any other result reports failure with its data, or an
                // empty string when the result is null.
                if (report != null && report.getCode() == 200) {
                    reportResult(app, true, ChannelInfoManager.getInstance().getChannelInfo());
                } else {
                    reportResult(app, false, null == report ? "" : (String) report.getData());
                }
            }

            @Override
            public void onDataLoadFailed(DataLoadError error) {
                // A transport failure is reported as a failure carrying the error message.
                reportResult(app, false, error.getErrorMessage());
            }

        };

        DataRequester.request(ResourceStrings.url, params, listener, new JsonDataParser() {

            @Override
            public DataResult parseData(JSONObject resp)
                    throws JSONException {
                // A null response gives a null result, which the listener treats as a failure. The
                // data and code fields are set only when their keys are present in the JSON.
                if (resp != null) {
                    DataResult result = new DataResult();
                    if (resp.has(XorDecoder.decode(new byte[]{}, 212))) {
                        result.setData(resp.getString(StringDecoder.decode(new byte[]{}, 39)));
                    }
                    if (resp.has(XorDecoder.decode(new byte[]{}, 169))) {
                        result.setCode(resp.getInt(StringDecoder.decode(new byte[]{}, 95)));
                    }

                    return result;
                }
                return null;
            }

        });
    }
}
