package com.bun.miitmdid.interfaces;

/** Stand-in for the MIIT mdid SDK's id supplier: the ids a device's OAID service gave. */
public interface IdSupplier {
    String getOAID();

    String getVAID();
}
