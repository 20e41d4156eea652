package com.vivo.secboxsdk.protocol;

/**
 * The crypto header of a SecBox packet: who sent it and in which protocol version.
 */
public class CryptoHeader {

    private final String appId;
    private final int version;
    private final int reserved;

    public CryptoHeader(String appId, int version, int reserved) {
        this.appId = appId;
        this.version = version;
        this.reserved = reserved;
    }

    public String getAppId() {
        return appId;
    }

    public int getVersion() {
        return version;
    }

    public int getReserved() {
        return reserved;
    }
}
