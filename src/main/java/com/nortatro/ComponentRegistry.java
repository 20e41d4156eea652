/*
 * Supplies a fixed component table: one static entry keyed by ActivityPlugin.class, holding a
 * single LifecycleDispatcher at index 0.
 */
package com.nortatro;

import app.config.ComponentProvider;
import app.sdk.bridge.plugin.ActivityPlugin;
import sdk.core.module.lifecycle.LifecycleDispatcher;

import android.util.SparseArray;

import java.util.HashMap;

public final class ComponentRegistry implements ComponentProvider {

    private static final HashMap<Class, SparseArray<Object>> registry = new HashMap<>();

    static {
        SparseArray<Object> bindings = new SparseArray<>();
        bindings.put(0, new LifecycleDispatcher());
        registry.put(ActivityPlugin.class, bindings);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getComponents() {
        // Returns the shared static map itself, not a copy.
        return registry;
    }
}
