package com.vivo.unionsdk.request;

import java.io.InputStream;

/** A listener that reads the answer's body itself (a download). */
public interface StreamListener extends DataLoadListener {
    void onStreamReceived(InputStream stream);

    /** A download answers through {@link #onStreamReceived}, with no parsed result. */
    @Override
    default void onDataLoadSucceeded(DataResult result) {
    }
}
