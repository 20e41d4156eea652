package app.config;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * A table of plug-ins that a module brings: for each plug-in interface, its implementations by slot.
 * The service locator (app.bridge.ServiceRegistry) reads the modules' tables.
 */
public interface ComponentProvider {
    HashMap<Class, SparseArray<Object>> getComponents();
}
