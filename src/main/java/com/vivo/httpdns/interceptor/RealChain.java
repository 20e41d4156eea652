/*
 * Implements the interceptor chain as immutable position markers over a shared list. proceed runs
 * the interceptor at this chain's index and hands it a new chain at index + 1, so nested proceed
 * calls walk the list in order. Step notifications go to the listener's chain when it has one.
 */
package com.vivo.httpdns.interceptor;

import com.vivo.httpdns.call.EventListener;

import java.io.IOException;
import java.util.List;

/**
 * 拦截器链
 */
public class RealChain<T> implements Interceptor.Chain<T> {

    private static final String TAG = null;

    private final List<Interceptor<T>> interceptors;
    private final EventListener<T> listener;
    private final int index;

    /**
     * index is the position of the interceptor that this chain's proceed will run. The list and
     * listener are shared by every chain in one pass.
     */
    public RealChain(List<Interceptor<T>> interceptors, int index, EventListener listener) {
        this.interceptors = interceptors;
        this.listener = listener;
        this.index = index;
    }

    /**
     * 获取事件监听器
     */
    @Override
    public EventListener getListener() {
        return listener;
    }

    /**
     * 获取结果
     */
    @Override
    public T proceed() throws IOException {
        // Past the end it returns null instead of throwing. With two interceptors, chain 0 runs
        // interceptor 0 with chain 1, chain 1 runs interceptor 1 with chain 2, and chain
        // 2.proceed() returns null.
        if (index >= interceptors.size()) {
            return null;
        }
        RealChain<T> chain = new RealChain<>(interceptors, index + 1, listener);
        Interceptor<T> interceptor = interceptors.get(index);
        // Start and end are reported on the child chain, one index past the interceptor. If
        // intercept throws, onEnd is skipped.
        chain.onStart(interceptor);
        T response = interceptor.intercept(chain);
        chain.onEnd(interceptor);
        return response;
    }

    /**
     * 获取下一个拦截器
     */
    @Override
    public Interceptor<T> nextInterceptor() {
        // Returns the interceptor at this chain's own index, the one proceed would run next.
        if (index < interceptors.size()) {
            return interceptors.get(index);
        }
        return null;
    }

    /**
     * 通知结果
     */
    @Override
    public void onResult(Interceptor<T> interceptor, T value) {
        // Reporting is skipped when the listener has no chain. The listener itself must not be
        // null.
        if (listener.getChain() == null) {
            return;
        }
        listener.getChain().onStepSuccess(this, interceptor, value);
    }

    @Override
    public void onEnd(Interceptor<T> interceptor) {
        if (listener.getChain() == null) {
            return;
        }
        listener.getChain().onStepEnd(this, interceptor);
    }

    @Override
    public void onStart(Interceptor<T> interceptor) {
        if (listener.getChain() == null) {
            return;
        }
        listener.getChain().onStepStart(this, interceptor);
    }

}
