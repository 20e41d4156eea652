package com.vivo.httpdns.dispatch;

/**
 * Hands the outcome of a dispatched lookup on to the public callback.
 */
public interface ResultCallback<T> {

    void onResult(T result);
}
