package com.vivo.httpdns.call;

/**
 * A call as its interceptor chain reaches it.
 */
public interface CallContext<T> extends EventListener<T> {
}
