package com.vivo.unionsdk.open;

/** The device's advertising ids as the MIIT id service gave them. */
public class IdInfo {
    private final String vaid;

    public IdInfo(String vaid) {
        this.vaid = vaid == null ? "" : vaid;
    }

    public String getVaid() {
        return vaid;
    }
}
