package com.hihonor.ads.identifier;

import android.content.Context;

import java.io.IOException;

/**
 * Stand-in for the Honor advertising-id SDK (a device service, not here): there is no Honor id
 * service to ask, so a read fails as it does on a device without one.
 */
public final class AdvertisingIdClient {

    private AdvertisingIdClient() {
    }

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("Honor advertising id service not available");
    }

    public static final class Info {
        public String id;
        public boolean isLimit;
    }
}
