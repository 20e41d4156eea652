package com.vivo.mobilead.manager;

import android.content.Context;

/** The SDK's context for the parts that ask for it under this name; it is {@link VivoAdHelper}'s. */
public class SdkContextManager {
    private static final SdkContextManager INSTANCE = new SdkContextManager();

    public static SdkContextManager getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return VivoAdHelper.from().getContext();
    }
}
