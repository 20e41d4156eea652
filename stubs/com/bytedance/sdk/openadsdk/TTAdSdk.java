/* Stand-in for an outside ad SDK that is not here: only the members this project calls. No ad network is reached. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Entry of the Pangle SDK: its ad manager, which makes loaders that reach no ad network. */
public class TTAdSdk {
    /** The stand-in's version. */
    public static final String VERSION = "0.0.0";

    private static final TTAdManager MANAGER = new TTAdManager() {
        @Override
        public TTAdNative createAdNative(Context context) {
            return null;
        }

        @Override
        public String getSDKVersion() {
            return VERSION;
        }
    };

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
