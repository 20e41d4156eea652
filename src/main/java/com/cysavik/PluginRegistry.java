/*
 * Supplies one component map, built once when the class loads, which maps the ShareProvider type
 * to a SparseArray holding a single PluginServiceImpl under key 0.
 */
package com.cysavik;

import app.config.ComponentProvider;
import app.sdk.bridge.plugin.ShareProvider;
import app.plugin.PluginServiceImpl;

import android.util.SparseArray;

import java.util.HashMap;

public final class PluginRegistry implements ComponentProvider {
    private static final HashMap<Class,SparseArray<Object>> plugins = new HashMap<Class,SparseArray<Object>>();
    static {
        SparseArray<Object> services = new SparseArray<Object>();
        services.put(0,new PluginServiceImpl());
        plugins.put(ShareProvider.class,services);
    }

    @Override
    public HashMap<Class,SparseArray<Object>> getComponents() {
        // The static map itself is returned, so each caller shares one instance and sees changes
        // made through it.
        return plugins;
    }
}
