package com.vivo.mobilead.manager;

import android.content.Context;

/** The SDK's context for the parts that ask for it under this name; it is {@link VivoAdHelper}'s. */
public class MobileAdManager {
    private static final MobileAdManager INSTANCE = new MobileAdManager();

    public static MobileAdManager getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return VivoAdHelper.from().getContext();
    }
}
