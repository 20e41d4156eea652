/*
 * Builds a static map when the class loads, from the PlayerListener interface to a sparse array
 * holding one PlayerListenerImpl at key 0, and returns that map through the ComponentProvider
 * interface.
 */
package com.solrovex;

import app.config.ComponentProvider;
import app.sdk.bridge.plugin.PlayerListener;
import ext.player.core.impl.PlayerListenerImpl;

import android.util.SparseArray;

import java.util.HashMap;

public final class HandlerRegistry implements ComponentProvider {
    private static final HashMap<Class, SparseArray<Object>> components = new HashMap<>();

    static {
        SparseArray<Object> handlers = new SparseArray<>();

        handlers.put(0,new PlayerListenerImpl());

        components.put(PlayerListener.class,handlers);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getComponents() {
        // Returns the shared static map itself, so any change a caller makes is seen by every
        // instance.
        return components;
    }
}
