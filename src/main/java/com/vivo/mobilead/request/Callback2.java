package com.vivo.mobilead.request;

/** Receives what a request parsed. */
public interface Callback2<T> {
    void onResult(T result);
}
