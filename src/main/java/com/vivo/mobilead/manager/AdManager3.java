package com.vivo.mobilead.manager;

import android.content.Context;

/** The SDK's context for the parts that ask for it under this name; it is {@link VivoAdHelper}'s. */
public class AdManager3 {
    private static final AdManager3 INSTANCE = new AdManager3();

    public static AdManager3 getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return VivoAdHelper.from().getContext();
    }

    public boolean isInitialized() {
        return VivoAdHelper.from().isInit();
    }

    /** 1 once the SDK is initialized, else 0. */
    public int getSdkState() {
        return VivoAdHelper.from().isInit() ? 1 : 0;
    }
}
