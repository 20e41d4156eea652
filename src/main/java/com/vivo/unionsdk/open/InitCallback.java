package com.vivo.unionsdk.open;

/** Hears that the union SDK's configuration has been read at start. */
public interface InitCallback {
    void onInitFinished();
}
