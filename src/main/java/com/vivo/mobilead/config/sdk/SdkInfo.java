package com.vivo.mobilead.config.sdk;

/** The SDK's version code, as reports carry it. */
public class SdkInfo {
    public static final int VERSION = 6110;
    public static final int version = VERSION;
}
