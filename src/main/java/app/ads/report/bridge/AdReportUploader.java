/*
 * Sends ad telemetry through two channels. reportEvent and reportSwitchState pass a parameter map
 * to the registered JsBridge on a new background thread, while reportDelayed builds a map from an
 * ad model after a one-second delay and hands it to DataReporter. reportEvent and reportDelayed
 * first check a switch in JSON settings, and send nothing unless it holds the code 1. The static
 * failCount is shared state: callers set it, and reportDelayed attaches it when it is non-zero and
 * clears it after reporting.
 */
package app.ads.report.bridge;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;
import app.assetcache.DataReporter;
import app.assetcache.HandlerHelper;
import app.assetcache.LogUtil;
import app.config.ServiceRegistry;
import app.reporting.AppController;
import app.sdk.bridge.plugin.JsBridge;

import android.text.TextUtils;

import com.settings.JsonSettings;
import com.oooo.vivoad.VivoAdAdapter;
import com.vivo.ad.model.b;
import com.vivo.ad.model.w;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告系统工具集
 */
public class AdReportUploader {
    /** 随下一次上报附带的计数，上报完成后清零 */
    public static int failCount = 0;

    public static HashMap<String, String> pendingParams = new HashMap<>();

    /** 检查是否允许上报广告数据 */
    private static boolean isReportEnabled() {
        // A missing or empty setting skips parsing, logs a debug line and disables reporting.
        String adConfig = JsonSettings.getSetting(XorDecoder.decodeXor(new byte[]{}, 206));
        if (!TextUtils.isEmpty(adConfig)) {
            try {
                JSONObject jsonObject = new JSONObject(adConfig);
                // The has() check comes first because getInt throws JSONException for an absent
                // key; when has() is false, control falls through to return false.
                if (jsonObject.has(StringDecoder.decodeString(new byte[]{}, 236))) {
                    int code = jsonObject.getInt(XorDecoder.decodeXor(new byte[]{}, 236));
                    LogUtil.logDebug(StringDecoder.decodeString(new byte[]{}, 132), StringDecoder.decodeString(new byte[]{}, 5) + code);
                    return code == 1;
                }
            } catch (JSONException e) {
                // A parse failure is only printed, so malformed settings disable reporting and
                // nothing propagates to the caller.
                e.printStackTrace();
            }
        } else {
            LogUtil.logDebug(XorDecoder.decodeXor(new byte[]{}, 139), XorDecoder.decodeXor(new byte[]{}, 117));
        }
        return false;
    }

    /**
     * 上报广告事件
     *
     * @param params 参数集合
     */
    public static void reportEvent(final HashMap params) {
        // Checked on the caller's thread, so when reporting is disabled no thread starts and
        // nothing is logged.
        if (!isReportEnabled()) {
            return;
        }
        // Starts a fresh thread per event so the caller never blocks on the bridge; params is held
        // by reference and read on that thread after this method returns.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JsBridge bridge = ServiceRegistry.jsBridge;
                // jsBridge is read once into a local, so the check and the call use the same
                // instance; with no bridge the event is dropped silently.
                if (bridge != null) {
                    bridge.trackPage(AppController.getInstance().getApplication(),
                            StringDecoder.decodeString(new byte[]{}, 97), params);
                }
            }
        }).start();
        // Logged right after start(), so this line can appear before the bridge call has run.
        LogUtil.logDebug(XorDecoder.decodeXor(new byte[]{}, 201),
                StringDecoder.decodeString(new byte[]{}, 103) + params.toString());
    }

    /**
     * 延迟 1s 上报广告数据
     *
     * @param ad 广告数据
     */
    public static void reportDelayed(final b ad) {
        if (!isReportEnabled()) {
            return;
        }
        // Runs after 1000 ms, and ad is only read when the runnable fires, so the report shows the
        // ad's state one second after the call.
        HandlerHelper.postDelayed2(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap infoMap = new HashMap<>();
                    infoMap.put(StringDecoder.decodeString(new byte[]{}, 117), ad.L());
                    infoMap.put(StringDecoder.decodeString(new byte[]{}, 240), "" + ad.n());
                    infoMap.put(XorDecoder.decodeXor(new byte[]{}, 24), "" + ad.l());
                    // The boolean e0() is sent as one of two fixed strings instead of true or
                    // false.
                    infoMap.put(StringDecoder.decodeString(new byte[]{}, 50), ad.e0() ? XorDecoder.decodeXor(new byte[]{}, 62) : StringDecoder.decodeString(new byte[]{}, 42));
                    // Optional fields have their own try, so a failure here skips the remaining
                    // optional fields but the base report is still sent.
                    try {
                        if (ad.J() != null) {
                            w appInfo = ad.J();
                            // Only one field of the app info's JSON is copied; optString gives an
                            // empty string when that field is absent.
                            JSONObject jsonObjectext = new JSONObject(appInfo.u());
                            infoMap.put(StringDecoder.decodeString(new byte[]{}, 51), jsonObjectext.optString(StringDecoder.decodeString(new byte[]{}, 124)));
                        }
                        if (ad.g() != null) {
                            infoMap.put(StringDecoder.decodeString(new byte[]{}, 44), ad.g().e());
                        }
                        if (ad.f() != null) {
                            infoMap.put(StringDecoder.decodeString(new byte[]{}, 86), ad.f().toString());
                        }
                    } catch (Exception e) {

                    }
                    // A zero count adds no key at all.
                    if (failCount != 0) {
                        infoMap.put(XorDecoder.decodeXor(new byte[]{}, 173), "" + failCount);
                    }
                    DataReporter.report(AppController.getInstance().getContext(), XorDecoder.decodeXor(new byte[]{}, 158), infoMap);
                    // Reached only when DataReporter.report returns normally; if it throws, the
                    // outer catch logs and the count is kept for the next report.
                    failCount = 0; // 上报完成后重置
                } catch (Exception e) {
                    LogUtil.logDebug(XorDecoder.decodeXor(new byte[]{}, 5), XorDecoder.decodeXor(new byte[]{}, 83));
                }
            }
        }, 1000L);
    }

    /**
     * 上报两个开关状态以及 x5/x6 比率。
     * @param enabled  第一个开关
     * @param debugOn  第二个开关
     */
    public static void reportSwitchState(boolean enabled, boolean debugOn) {
        // Unlike the other two methods this is not gated by isReportEnabled; it always starts a
        // thread, which sends only when a JsBridge is registered.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (ServiceRegistry.jsBridge != null) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put(StringDecoder.decodeString(new byte[]{}, 184), enabled ? StringDecoder.decodeString(new byte[]{}, 5) : StringDecoder.decodeString(new byte[]{}, 109));
                    params.put(StringDecoder.decodeString(new byte[]{}, 105), debugOn ? StringDecoder.decodeString(new byte[]{82, 103, 61, 61, 10}, 119) : StringDecoder.decodeString(new byte[]{65, 65, 61, 61, 10}, 48));
                    // The rates are read when the thread runs, not when this method is called.
                    params.put(StringDecoder.decodeString(new byte[]{}, 226), "" + VivoAdAdapter.x5_rate);
                    params.put(StringDecoder.decodeString(new byte[]{}, 205), "" + VivoAdAdapter.x6_rate);
                    ServiceRegistry.jsBridge.trackPage(AppController.getInstance().getApplication(), StringDecoder.decodeString(new byte[]{}, 233), params);
                }
            }
        }).start();


        // Both switch values are logged whether or not a bridge is registered.
        LogUtil.logDebug(StringDecoder.decodeString(new byte[]{}, 172),
                XorDecoder.decodeXor(new byte[]{}, 218) + enabled
                        + StringDecoder.decodeString(new byte[]{}, 132) + debugOn);
    }
}
