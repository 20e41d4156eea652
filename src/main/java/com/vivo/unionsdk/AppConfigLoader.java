package com.vivo.unionsdk;

import android.os.Bundle;

import com.vivo.unionsdk.manifest.ComponentEntry;
import com.vivo.unionsdk.manifest.ComponentInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * What the app declares in its own manifest, by class name: its activities and receivers (with their intent
 * filters), its services and other components, and its meta-data.
 */
public class AppConfigLoader {
    private final Map<String, ComponentInfo> components = new HashMap<>();
    private final Map<String, ComponentEntry> entries = new HashMap<>();
    private Bundle metaData;

    public void addActivity(ComponentInfo activity) {
        activity.setKind(ComponentEntry.KIND_ACTIVITY);
        components.put(activity.getName(), activity);
    }

    public void addReceiver(ComponentInfo receiver) {
        receiver.setKind(ComponentEntry.KIND_RECEIVER);
        components.put(receiver.getName(), receiver);
    }

    public void addService(ComponentEntry service) {
        service.setKind(ComponentEntry.KIND_SERVICE);
        entries.put(service.getName(), service);
    }

    public void addComponent(ComponentEntry component) {
        if (!entries.containsKey(component.getName())) {
            entries.put(component.getName(), component);
        }
    }

    public void setMetaData(Bundle metaData) {
        this.metaData = metaData;
    }

    public Bundle getMetaData() {
        return metaData;
    }

    /** The activities and receivers the app declares. */
    public Map<String, ComponentInfo> getComponentMap() {
        return components;
    }

    /** The declared activities and receivers, looked up for those that clash with the SDK's. */
    public Map<String, ComponentInfo> getConflictingComponentMap() {
        return components;
    }

    /** The services and other components the app declares. */
    public Map<String, ComponentEntry> getEntryMap() {
        return entries;
    }

    /** The declared services and other components, looked up for those the SDK forbids. */
    public Map<String, ComponentEntry> getForbiddenEntryMap() {
        return entries;
    }
}
