package com.vivo.mobilead.lottie;

/**
 * Receives the result (or the failure) of a LottieTask.
 */
public interface LottieListener<T> {
    void onResult(T result);
}
