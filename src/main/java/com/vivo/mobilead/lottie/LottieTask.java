package com.vivo.mobilead.lottie;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The outcome of loading a composition: listeners added before or after it finished all hear it once.
 */
public class LottieTask<T> {
    private final List<LottieListener<T>> listeners = new ArrayList<>();
    private final List<LottieListener<Throwable>> failureListeners = new ArrayList<>();
    private T result;
    private Throwable exception;

    public LottieTask(Callable<T> callable) {
        try {
            result = callable.call();
        } catch (Throwable e) {
            exception = e;
        }
    }

    public synchronized LottieTask<T> addListener(LottieListener<T> listener) {
        if (result != null) {
            listener.onResult(result);
        } else if (exception == null) {
            listeners.add(listener);
        }
        return this;
    }

    public synchronized LottieTask<T> removeListener(LottieListener<T> listener) {
        listeners.remove(listener);
        return this;
    }

    public synchronized LottieTask<T> addFailureListener(LottieListener<Throwable> listener) {
        if (exception != null) {
            listener.onResult(exception);
        } else if (result == null) {
            failureListeners.add(listener);
        }
        return this;
    }
}
