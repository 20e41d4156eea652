package com.vivo.unionsdk.manifest;

/** A meta-data entry the SDK needs in the app's manifest; an empty value means any value will do. */
public class MetaDataItem {
    private final String name;
    private final String value;

    public MetaDataItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
