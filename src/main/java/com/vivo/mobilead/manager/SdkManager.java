package com.vivo.mobilead.manager;

import android.content.Context;

/** The SDK's context for the parts that ask for it under this name; it is {@link VivoAdHelper}'s. */
public class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return VivoAdHelper.from().getContext();
    }
}
