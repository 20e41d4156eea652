/*
 * Lazily creates one shared instance and passes logging toggles and initialization through to the
 * network plugin held in ServiceRegistry. When no plugin is registered, init writes a debug log
 * entry instead of failing.
 */
package app.sdk.ui;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import app.assetcache.LogUtil;
import app.config.ServiceRegistry;
import app.sdk.bridge.plugin.NetworkPlugin;
import sdk.callback.GenericTag;

import android.content.Context;

public class AdPlatform {
    public static AdPlatform instance;

    /**
     * Starts at 100 and, being public, can be changed before init, which passes its current value
     * to requestData.
     */
    public int maxRetries;
    public String token;

    public interface Listener {
    }

    public AdPlatform() {
        byte[] encodedStr = new byte[]{};
        XorDecoder.decodeXor(encodedStr, 186);

        this.maxRetries = 100;
        this.token = null;
    }

    public static AdPlatform getInstance() {
        if (instance == null) {
            instance = new AdPlatform();
        }
        return instance;
    }

    /**
     * Returns null unless a caller has assigned the public field, since the constructor sets it to
     * null.
     */
    public String getToken() {
        return token;
    }

    public void setLogEnabled(boolean enable, String flag) {
        NetworkPlugin plugin = ServiceRegistry.networkPlugin;
        if (plugin != null) {
            plugin.notifyChanged(enable, flag);
        }
    }

    public void init(Context context, String user) {
        NetworkPlugin plugin = ServiceRegistry.networkPlugin;
        if (plugin != null) {
            // The page is opened before requestData runs; without a plugin neither call happens.
            plugin.openPage(context, user);
            ServiceRegistry.networkPlugin.requestData(this.maxRetries, new GenericTag() {});
        } else {
            byte[] msgKey = new byte[]{};
            byte[] msgBytes = new byte[]{};
            String msg = StringDecoder.decodeString(msgKey, 130);
            String tag = StringDecoder.decodeString(msgBytes, 202);
            LogUtil.logDebugMessage(msg, tag);
        }
    }

    public void addListener(Listener listener) {
    }
}
