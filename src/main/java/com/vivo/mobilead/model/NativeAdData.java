package com.vivo.mobilead.model;

/** A native ad handed to the media app's listener. */
public interface NativeAdData {
    String getId();
}
