package com.vivo.unionsdk.manifest;

/** A component of an app by its class name and kind (activity, receiver, service, other). */
public class ComponentEntry {

    public static final int KIND_ACTIVITY = 0;
    public static final int KIND_RECEIVER = 1;
    public static final int KIND_SERVICE = 2;
    public static final int KIND_OTHER = 3;

    private final String name;
    private int kind = KIND_OTHER;

    public ComponentEntry(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }
}
