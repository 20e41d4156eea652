package com.vivo.mobilead.request;

import java.io.InputStream;
import java.util.Map;

/** A server's answer as the request parsers read it: the body's stream and the headers. */
public class NetworkResponse {
    public final InputStream inputStream;
    public final InputStream stream;
    public final InputStream data;
    public final Map<String, String> headers;

    public NetworkResponse(InputStream inputStream, Map<String, String> headers) {
        this.inputStream = inputStream;
        this.stream = inputStream;
        this.data = inputStream;
        this.headers = headers;
    }
}
