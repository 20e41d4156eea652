/*
 * Pairs a raw response body stream with its header map; parsers read the stream and choose a
 * charset from the headers.
 */
package com.vivo.mobilead.net;

import java.io.InputStream;
import java.util.Map;

public class DataLoadResponse {
    public final Map<String, String> mHeaders;
    public final InputStream mInputStream;

    public DataLoadResponse(InputStream inputStream, Map<String, String> headers) {
        this.mHeaders = headers;
        this.mInputStream = inputStream;
    }
}
