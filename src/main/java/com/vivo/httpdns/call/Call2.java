/*
 * Minimal call contract: run synchronously with execute, or asynchronously through enqueue with a
 * callback.
 */
package com.vivo.httpdns.call;

import com.vivo.httpdns.interceptor.RequestCallback;

import java.io.IOException;

public interface Call2<T> {

    T execute() throws IOException;

    void enqueue(RequestCallback callback);
}
