package com.vivo.httpdns.interceptor;

/**
 * Follows the steps of an interceptor chain: each step's start, its result and its end.
 */
public interface EventListener<T> {

    void onStepStart(Interceptor.Chain<T> chain, Interceptor<T> step);

    void onStepSuccess(Interceptor.Chain<T> chain, Interceptor<T> step, T result);

    void onStepEnd(Interceptor.Chain<T> chain, Interceptor<T> step);
}
