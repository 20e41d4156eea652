/*
 * Manages SDK start-up state and reporting through one holder-created instance. start marks the
 * SDK enabled, sends one of two start reports depending on PluginConfig.checkPluginEnabled, may
 * pass control to FingerCodeManager, and ends with initSdk. initSdk schedules a device check that
 * runs when DataCache refreshes and may trigger a patch update check. setStatus and setMode adjust
 * the enabled flag, report type and mode, which start then reads.
 */
package com.vivo.unionsdk.auth;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.CacheStore;
import com.vivo.unionsdk.cache.DataCache;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.upgrade.patch.PatchUpdater;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class SdkInitManager {

    /**
     * Sent in the non-plugin start report; setMode can change it only while enabled is false.
     */
    private int mode = 1;
    /**
     * Passed to checkPluginEnabled and to the non-plugin report; once it becomes -1, setStatus can
     * no longer change it.
     */
    private int reportType = 1;
    private boolean enabled = true;

    /**
     * Holder idiom: the instance is built on the first getInstance call, with class initialization
     * making that thread-safe.
     */
    public static class InstanceHolder {
        public static final SdkInitManager instance = new SdkInitManager();
    }

    public static SdkInitManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The cache key depends on Helpers.isVivoMobile(); when DataCache refreshes, the listener
     * stores a boolean under the same key in CacheStore. It is true when the cached value contains
     * a fixed marker or Device.getProductName().
     */
    private void checkVivoDevice(final Context context) {
        final String key;
        if (Helpers.isVivoMobile()) {
            key = StringDecoder.decodeString(new byte[]{}, 69);
        } else {
            key = StringDecoder.decodeString(new byte[]{}, 23);
        }
        DataCache.getInstance().load(context.getPackageName(), new DataCache.RefreshListener() {
            @Override
            public void onCacheUpdated() {
                String value = DataCache.getInstance().getString(key, "");
                boolean vivo = false;
                // A missing entry reads as the "" default, so the stored result is false.
                if (!TextUtils.isEmpty(value)) {
                    if (value.contains(StringDecoder.decodeString(new byte[]{}, 18)) || value.contains(Device.getProductName())) {
                        vivo = true;
                    }
                }
                //缓存检查的结果
                CacheStore.getInstance(context).putBoolean(key, vivo);
            }
        });
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setStatus(boolean enable, int type) {
        enabled = enable;
        //一旦为-1后不再修改
        if (this.reportType != -1) {
            this.reportType = type;
        }
    }

    public void initSdk(Context context) {
        if (context == null) {
            LOG.e(StringDecoder.decodeString(new byte[]{}, 116), XorDecoder.decodeXor(new byte[]{}, 104));
            return;
        }
        checkVivoDevice(context);
        boolean enable = TextUtils.equals(DataCache.getInstance().getString(StringDecoder.decodeString(new byte[]{}, 230), XorDecoder.decodeXor(new byte[]{}, 29)), StringDecoder.decodeString(new byte[]{}, 32));
        //最低外部升级版本号
        String defaultVersion = String.valueOf(Build.VERSION_CODES.M);
        DataCache cache = DataCache.getInstance();
        // Both the cache default and the second argument of Helpers.stringToInt are API 23.
        int minVersion = Helpers.stringToInt(cache.getString(StringDecoder.decodeString(new byte[]{}, 59), defaultVersion), Build.VERSION_CODES.M);
        //第三方应用、非VIVO设备且满足版本要求
        if (Helpers.isThirdApp() && enable && Build.VERSION.SDK_INT >= minVersion) {
            if(!Helpers.isVivoMobile()){
                PatchUpdater.checkUpdate(context);
            }
        }
        String msg = XorDecoder.decodeXor(new byte[]{}, 133) + Helpers.isVivoMobile();
        LOG.d(StringDecoder.decodeString(new byte[]{}, 148), msg);
    }

    public void start(Context context) {
        // Set first, which also blocks setMode from here on.
        this.enabled = true;
        Context applicationContext = context.getApplicationContext();
        // The plugin branch reports with the application context and type 1, ignoring reportType
        // and mode.
        if (PluginConfig.getInstance().checkPluginEnabled(context, reportType)) {
            HashMap<String, String> params = new HashMap<>();
            String time = String.valueOf(System.currentTimeMillis());
            params.put(XorDecoder.decodeXor(new byte[]{}, 66), time);
            params.put(StringDecoder.decodeString(new byte[]{}, 156), XorDecoder.decodeXor(new byte[]{}, 36));
            params.put(XorDecoder.decodeXor(new byte[]{}, 36), XorDecoder.decodeXor(new byte[]{}, 2));
            ReportHelper.sendReport(params, applicationContext, 1, applicationContext.getPackageName(), null);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put(StringDecoder.decodeString(new byte[]{}, 179), XorDecoder.decodeXor(new byte[]{}, 85));
            String modeValue = String.valueOf(mode);
            params.put(XorDecoder.decodeXor(new byte[]{}, 223), modeValue);
            ReportHelper.sendReport(params, context, this.reportType, context.getPackageName(), null);
        }
        // Checked again after the report, so FingerCodeManager runs only when this second check
        // also returns false.
        if (!PluginConfig.getInstance().checkPluginEnabled(context, reportType)) {
            FingerCodeManager.getInstance().handleStateUpdate();
        }
        LOG.d(StringDecoder.decodeString(new byte[]{}, 158), XorDecoder.decodeXor(new byte[]{}, 168));
        // Runs after the start report, so the device and patch checks follow it.
        initSdk(context);
    }

    public void setMode(int mode) {
        // enabled starts true and start sets it true, so a new mode is accepted only after
        // setStatus(false, ...) has run.
        if (this.enabled) {
            //启动后不允许修改模式
            return;
        }

        this.mode = mode;
    }

}
