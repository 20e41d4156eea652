/*
 * Holds the application context, client id and config info given to init, plus a started flag set
 * by start and cleared by release. init must precede start, since start dereferences the stored
 * context when reporting. checkPluginEnabled reads a cached boolean whose meaning depends on
 * Helpers.isVivoMobile(), forces ability 2 off, then lets isEnabled turn a false result into true
 * on devices where isVivoMobile() is false once start has run.
 */
package com.vivo.unionsdk.auth;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;

import com.vivo.unionsdk.CacheStore;
import com.vivo.unionsdk.client.loader.ActivityInfoRegistry;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

/**
 *客户端配置类，主要是动态库相关的
 */
public class PluginConfig {

    private Context appContext;
    private String clientId;
    private VivoConfigInfo configInfo;
    private boolean initialized = false;

    public static class PluginConfigHolder {
        public static PluginConfig instance =new PluginConfig();
    }

    private PluginConfig() {

    }

    public static PluginConfig getInstance(){
       return PluginConfigHolder.instance;
    }

    public void init(Context context, String clientId, VivoConfigInfo configInfo) {
        this.appContext = context.getApplicationContext();
        this.clientId = clientId;
        this.configInfo = configInfo;
    }

    public void start(){
        // Set before the registry init and report, so it stays true even if either throws.
        initialized = true;
        LOG.d(StringDecoder.decode(new byte[]{}, 199), StringDecoder.decode(new byte[]{}, 134));
        ActivityInfoRegistry.getInstance().init(appContext, clientId, configInfo);
        HashMap<String, String> map;
        map = new HashMap<>();
        map.put(StringDecoder.decode(new byte[]{}, 78), XorDecoder.decode(new byte[]{}, 210));
        ReportHelper.sendReport(map, appContext, 1, appContext.getPackageName(), null);

    }

    /** The authorization ended without a client: the plug-in path is to be started again. */
    public void release() {
        initialized = false;
    }

    /**
     * Only ever turns false into true: on a device where isVivoMobile() is false, input false with
     * the flag set returns true; otherwise the input comes back unchanged.
     */
    public boolean isEnabled(boolean enabled){
        if(!Helpers.isVivoMobile()){
            if(!enabled){
                enabled = initialized;
            }
        }
        return enabled;
    }

    public boolean checkPluginEnabled(Context context, int ability) {
        boolean enabled;
        if (Helpers.isVivoMobile()) {
            enabled = CacheStore.getInstance(context).getBoolean(XorDecoder.decode(new byte[]{}, 245));
        } else {
            // On these devices the cached flag is negated, so a stored true disables the plug-in.
            enabled = !CacheStore.getInstance(context).getBoolean(StringDecoder.decode(new byte[]{}, 89));
        }
        String msg = XorDecoder.decode(new byte[]{}, 228) + Helpers.isVivoMobile() + StringDecoder.decode(new byte[]{}, 191) + enabled;
        LOG.d(XorDecoder.decode(new byte[]{}, 231), msg);
        // Forced off before isEnabled, so for ability 2 on a non-isVivoMobile device after start()
        // the result is still true.
        if (ability == 2) {
            // 能力类型2不启用
            enabled = false;
        }
        return getInstance().isEnabled(enabled) ;
    }
}
