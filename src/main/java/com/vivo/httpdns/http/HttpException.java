package com.vivo.httpdns.http;

import java.io.IOException;

/**
 * A request that could not be sent (no server, a refused scheme or missing parameters).
 */
public class HttpException extends IOException {

    public HttpException(String message) {
        super(message);
    }
}
