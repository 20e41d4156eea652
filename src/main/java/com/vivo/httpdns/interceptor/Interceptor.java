/*
 * Defines a generic interceptor chain. Each Interceptor produces a T, usually by calling
 * chain.proceed() to delegate onward. Chain also exposes the listener, the next interceptor, and
 * start, result and end notifications.
 */
package com.vivo.httpdns.interceptor;

import com.vivo.httpdns.call.EventListener;

import java.io.IOException;

/**
 * 拦截器
 */
public interface Interceptor<T> {

    String getName();

    T intercept(Chain<T> chain) throws IOException;

    interface Chain<T> {

        EventListener<T> getListener();

        T proceed() throws IOException;

        Interceptor<T> nextInterceptor();

        void onResult(Interceptor<T> interceptor, T value);

        void onEnd(Interceptor<T> interceptor);

        void onStart(Interceptor<T> interceptor);

    }

}
