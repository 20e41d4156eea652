package com.vivo.unionsdk.manifest;

import java.util.ArrayList;

/**
 * What the SDK asks of the app's manifest: the activities and receivers it needs (with their intent
 * filters), those the app must not declare or that clash with the SDK's, the services and other entries it
 * needs or forbids, its meta-data, and the resource names (three types) that the app must leave to the SDK.
 */
public class AppManifest {
    private final ArrayList<ComponentInfo> components = new ArrayList<>();
    private final ArrayList<ComponentInfo> forbiddenComponents = new ArrayList<>();
    private final ArrayList<ComponentInfo> conflictingComponents = new ArrayList<>();
    private final ArrayList<ComponentEntry> requiredEntries = new ArrayList<>();
    private final ArrayList<ComponentEntry> forbiddenEntries = new ArrayList<>();
    private final ArrayList<MetaDataItem> metaDataItems = new ArrayList<>();
    private final ArrayList<String> resourceNamesA = new ArrayList<>();
    private final ArrayList<String> resourceNamesB = new ArrayList<>();
    private final ArrayList<String> resourceNamesC = new ArrayList<>();

    public ArrayList<ComponentInfo> getComponents() {
        return components;
    }

    public ArrayList<ComponentInfo> getForbiddenComponents() {
        return forbiddenComponents;
    }

    public ArrayList<ComponentInfo> getConflictingComponents() {
        return conflictingComponents;
    }

    public ArrayList<ComponentEntry> getRequiredEntries() {
        return requiredEntries;
    }

    public ArrayList<ComponentEntry> getForbiddenEntries() {
        return forbiddenEntries;
    }

    public ArrayList<MetaDataItem> getMetaDataItems() {
        return metaDataItems;
    }

    public ArrayList<String> getResourceNamesA() {
        return resourceNamesA;
    }

    public ArrayList<String> getResourceNamesB() {
        return resourceNamesB;
    }

    public ArrayList<String> getResourceNamesC() {
        return resourceNamesC;
    }
}
