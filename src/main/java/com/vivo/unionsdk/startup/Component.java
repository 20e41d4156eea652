package com.vivo.unionsdk.startup;

import android.content.Context;

/** A part of the SDK named in the app's settings, created by its class name and started with the SDK. */
public interface Component {
    void init(Context context);
}
