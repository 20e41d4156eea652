/*
 * Process-wide singleton that maps plugin ids to PluginParams and package names to plugin ids;
 * getInfoByPackage follows both maps in turn. init must run before register, because register
 * reads the stored context. register records entries only when the package equals the host's own
 * package name. Writes to the id map synchronize on that map, while the package map is written
 * without a lock.
 */
package com.vivo.sdkplugin.info;

import renbezo.codec.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class PluginRegistry {
    private Context context;
    private HashMap<String, PluginParams> infos = new HashMap<>();
    private HashMap<String, String> packageToId = new HashMap<>();
    private static PluginRegistry instance;
    private String currentPackage;

    private PluginRegistry() {
    }

    /**
     * Synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized PluginRegistry getInstance() {
        if (instance == null) {
            instance = new PluginRegistry();
        }

        return instance;
    }

    public PluginParams getInfoById(String pluginId) {
        return this.infos.get(pluginId);
    }

    public void setCurrentPackage(String packageName) {
        this.currentPackage = packageName;
    }

    public String getCurrentPackage() {
        return this.currentPackage;
    }

    public void init(Context context) {
        // Only the first call stores a context, and it keeps the application context rather than
        // the one passed in.
        if (this.context == null) {
            this.context = context.getApplicationContext();
        }
    }

    public void register(String _package, PluginParams info, PluginParams dependency) {
        String log = StringDecoder.decodeString(new byte[]{}, 161) + _package + StringDecoder.decodeString(new byte[]{}, 246) + this.context.getPackageName();
        LOG.i(StringDecoder.decodeString(new byte[]{}, 231), log);
        if (this.context.getPackageName().equals(_package)) {
            synchronized(this.infos) {
                // The dependency is put after the main entry, so if both share an id the
                // dependency replaces it.
                this.infos.put(info.getId(), info);
                if (dependency != null) {
                    this.infos.put(dependency.getId(), dependency);
                }
            }

            this.packageToId.put(_package, info.getId());
        }

    }

    public void unregister(String _package, int id) {
        // Only the package mapping is dropped and id is unused; the entry stays in the id map, so
        // getInfoById still finds it.
        this.packageToId.remove(_package);
    }

    public PluginParams getInfoByPackage(String _package) {
        if (!TextUtils.isEmpty(_package) && this.packageToId.size() > 0) {
            String pluginId = this.packageToId.get(_package);
            if (TextUtils.isEmpty(pluginId)) {
                return null;
            } else {
                return this.infos.get(pluginId);
            }
        } else {
            return null;
        }
    }
}
