/*
 * Builds one static map from an interface class to a SparseArray of instances when the class
 * loads, and getComponents hands that same map to every caller.
 */
package com.seltalor;

import app.config.ComponentProvider;
import app.sdk.bridge.plugin.PayProvider;
import app.core.service.AdCallback;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * Supplies the registered component instances, keyed by interface class.
 */
public final class ModuleRegistry implements ComponentProvider {

    /**
     * Shared by all instances and returned without copying, so a change one caller makes is seen
     * by every other caller.
     */
    private static final HashMap<Class, SparseArray<Object>> handlers = new HashMap<Class, SparseArray<Object>>();

    public ModuleRegistry() {
    }

    static {
        // Index 0 is the only entry, so a lookup under PayProvider with any other key finds
        // nothing.
        SparseArray<Object> payObservers = new SparseArray<Object>();
        payObservers.put(0, new AdCallback());
        handlers.put(PayProvider.class, payObservers);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getComponents() {
        return handlers;
    }

}
