package com.vivo.mobilead.request;

/** Receives what a json or boolean request parsed. */
public interface Callback<T> extends Callback2<T> {
}
