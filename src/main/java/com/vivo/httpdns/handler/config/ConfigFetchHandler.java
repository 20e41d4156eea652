/*
 * Fetches a Config through the interceptor chain and keeps moving to other servers while the
 * fetched config asks for a shift. The listener's current config is the starting result, so a
 * failed first request still leaves a config to test and return. Each later attempt replaces the
 * result only when chain.proceed() succeeds. The loop ends when the config stops asking for a
 * shift or the session reports that it cannot switch servers.
 */
package com.vivo.httpdns.handler.config;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.task.RequestTask;
import com.vivo.httpdns.http.BaseHttpRequest;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.interceptor.Interceptor;
import com.vivo.httpdns.log.HttpDnsLogger;

import java.io.IOException;

public class ConfigFetchHandler extends RequestTask<Config> {

    private static final String TAG = null;

    public ConfigFetchHandler() {
        super(XorDecoder.decodeXor(new byte[]{}, 245));
    }

    @Override
    public Config fetch(Interceptor.Chain<Config> chain) {
        // Fallback value: if the first proceed throws, this config decides whether the shift loop
        // runs and is what gets returned.
        Config configFromIpserver = chain.getListener().getConfig();
        // The cast requires the session to be a BaseHttpRequest; any other session type ends fetch
        // with a ClassCastException.
        HttpRequest baseHttpRequest = (BaseHttpRequest) chain.getListener().getSession();
        if (HttpDnsLogger.isVerboseLog) {
            String message = XorDecoder.decodeXor(new byte[]{}, 43) + baseHttpRequest.getUrl();
            HttpDnsLogger.info(XorDecoder.decodeXor(new byte[]{}, 179), message);
        }

        try {
            configFromIpserver = chain.proceed();
        } catch (IOException e) {
            if (HttpDnsLogger.isVerboseLog) {
                String message = XorDecoder.decodeXor(new byte[]{}, 159) + baseHttpRequest.getServerAddress();
                HttpDnsLogger.error(XorDecoder.decodeXor(new byte[]{}, 213), message, e);
            }
        }

        // Keeps retrying on another server while the config asks for a server shift
        while (configFromIpserver.shouldShiftServer() && baseHttpRequest.switchServer()) {
            // Because of &&, switchServer() is only called once the current config asks for a
            // shift.
            try {
                if (HttpDnsLogger.isVerboseLog) {
                    String tag = StringDecoder.decodeString(new byte[]{}, 224);
                    String message = StringDecoder.decodeString(new byte[]{}, 83) + baseHttpRequest.getUrl();
                    HttpDnsLogger.info(tag, message);
                }

                configFromIpserver = chain.proceed();
            } catch (Exception e) {
                if (HttpDnsLogger.isVerboseLog) {
                    String message = XorDecoder.decodeXor(new byte[]{}, 28) + baseHttpRequest.getServerAddress();
                    HttpDnsLogger.error(XorDecoder.decodeXor(new byte[]{}, 178), message, e);
                }
            }
        }

        // Either the last config fetched successfully or the listener's original one.
        return configFromIpserver;
    }
}
