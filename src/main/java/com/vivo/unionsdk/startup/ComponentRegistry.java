/*
 * Process-wide list of Component instances, filled by register and initialized in registration
 * order by initAll.
 */
package com.vivo.unionsdk.startup;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;

import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.List;

public class ComponentRegistry {
    private List<Component> components = new ArrayList<>();

    public static ComponentRegistry getInstance() {
        return RegistryHolder.getInstance();
    }

    public List<Component> getComponents() {
        // Returns the live list itself, so changes made by the caller affect the registry.
        return components;
    }

    public void register(Component component) {
        // There is no duplicate check, so registering the same component twice means its init runs
        // twice.
        components.add(component);
    }

    public void initAll(Context context) {
        for (Component component : components) {
            try {
                // Throwable is caught so that an Error in one component is logged and reported
                // without stopping the rest.
                component.init(context);
            } catch (Throwable e) {
                LOG.e(XorDecoder.decodeXor(new byte[]{}, 145), StringDecoder.decodeString(new byte[]{}, 189), e);
                StabilityReporter.getInstance().report(e, false);
            }
        }
    }

    public static class RegistryHolder {
        private static final ComponentRegistry instance = new ComponentRegistry();
        public static ComponentRegistry getInstance() {
            return instance;
        }
    }

    private ComponentRegistry() {}
}
