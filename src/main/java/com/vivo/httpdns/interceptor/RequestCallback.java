package com.vivo.httpdns.interceptor;

/**
 * Outcome of a call run on the dispatcher.
 */
public interface RequestCallback<T> {

    void succeed(T result);

    void failed(int code, String error);
}
