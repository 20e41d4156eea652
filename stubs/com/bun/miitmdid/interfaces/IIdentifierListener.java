package com.bun.miitmdid.interfaces;

/** Stand-in for the MIIT mdid SDK's listener: receives the id supplier once the ids are read. */
public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
