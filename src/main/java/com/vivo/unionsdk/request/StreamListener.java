package com.vivo.unionsdk.request;

import java.io.InputStream;

/** A listener that reads the answer's body itself (a download). */
public interface StreamListener extends DataLoadListener {
    void handleStream(InputStream stream);
}
