package com.vivo.httpdns;

import android.content.Context;

import com.vivo.httpdns.dispatch.DnsManager2;

import app.reporting.AppController;

/**
 * Entry of the HTTP DNS resolver for the ad SDK. The resolver starts on the first call, with the
 * application's context; a lookup made before it works answers no ips (the caller then uses the host).
 */
public final class HttpDnsSDKService {

    private static final DnsManager2 SERVICE = new DnsManager2();
    private static volatile boolean initialized;

    private HttpDnsSDKService() {
    }

    public static synchronized boolean init(Context context, ConfigOptions options) {
        if (!initialized && context != null) {
            initialized = SERVICE.init(context, options);
        }
        return initialized;
    }

    public static String[] getIpsByHostSync(String appKey, String host) {
        if (!initialized) {
            init(AppController.getInstance().getContext(), null);
        }
        return SERVICE.resolveIps(appKey, host);
    }
}
