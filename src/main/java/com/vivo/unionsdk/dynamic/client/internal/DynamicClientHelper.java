package com.vivo.unionsdk.dynamic.client.internal;

/**
 * What the SDK knows of its dynamic client: whether one has been made (and so can serve the account
 * checks through the client's service), and the SDK version it was made for.
 */
public final class DynamicClientHelper {

    private static final DynamicClientHelper INSTANCE = new DynamicClientHelper();

    private volatile boolean ready;
    private volatile String sdkVersion = "";

    private DynamicClientHelper() {
    }

    public static DynamicClientHelper getInstance() {
        return INSTANCE;
    }

    void onClientCreated(String version) {
        sdkVersion = version == null ? "" : version;
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    /** No dynamic client is there: what would go to it is left out. */
    public boolean isDisabled() {
        return !ready;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }
}
