/* Stand-in for an outside ad SDK that is not here: only the members this project calls. No ad network is reached. */
package com.qq.e.comm.managers;

import android.content.Context;

/** Entry of the GDT SDK: init, and the bidding token parts of its manager. */
public class GDTAdSdk {
    private static volatile String appId;
    private static final GDTAdManager MANAGER = new GDTAdManager();

    public static void init(Context context, String id) {
        appId = id;
    }

    public static GDTAdManager getGDTAdManger() {
        return MANAGER;
    }

    /** The SDK's manager; the stand-in knows no buyer, and its sdk info is the app id it was given. */
    public static class GDTAdManager {
        public String getBuyerId() {
            return "";
        }

        public String getSDKInfo(String id) {
            return id != null && id.equals(appId) ? id : "";
        }
    }
}
