package com.vivo.httpdns.http;

/**
 * Answer of a DNS or config server: status code, body and Cache-Control max-age, or the exception
 * that stopped the exchange.
 */
public class HttpResponse {

    public final int statusCode;
    public final String body;
    public final int maxAge;
    public final Exception exception;
    public final String message;

    public HttpResponse(int statusCode, String body, int maxAge) {
        this.statusCode = statusCode;
        this.body = body;
        this.maxAge = maxAge;
        this.exception = null;
        this.message = "HTTP " + statusCode;
    }

    public HttpResponse(Exception exception) {
        this.statusCode = -1;
        this.body = null;
        this.maxAge = -1;
        this.exception = exception;
        this.message = String.valueOf(exception);
    }

    public boolean hasException() {
        return exception != null;
    }

    public boolean isSuccess() {
        return exception == null && statusCode >= 200 && statusCode < 300;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    /** The server answered the lookup itself (200 with a body to parse). */
    public boolean isResolved() {
        return statusCode == 200;
    }
}
