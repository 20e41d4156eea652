/*
 * Base for chain interceptors that keeps a fixed task name and turns intercept into a call to the
 * subclass's fetch.
 */
package com.vivo.httpdns.task;

import com.vivo.httpdns.interceptor.Interceptor;

import java.io.IOException;

/**
 * @Description: request task
 */
public abstract class RequestTask<T> implements Interceptor<T> {

    public static final String PATH_KEY = null;
    public static final String QUERY_KEY = null;
    public static final String HEADER_NAME = null;
    public static final String HEADER_VALUE = null;

    private final String name;
    private T result;

    public RequestTask(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return this.name;
    }

    /**
     * Delegates to fetch, stores its value in result, and returns it; IOException from fetch
     * propagates unchanged.
     */
    @Override
    public T intercept(Chain<T> chain) throws IOException {
        result = fetch(chain);
        return result;
    }

    public abstract T fetch(Chain<T> chain) throws IOException;

}
