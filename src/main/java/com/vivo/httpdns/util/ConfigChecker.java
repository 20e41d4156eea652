/*
 * Decides whether a request may use HTTPS and whether its parameter map holds the keys a provider
 * needs. Both checks apply only to DnsHttpRequest instances, each for one provider value, and pass
 * every other request.
 */
package com.vivo.httpdns.util;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import androidx.annotation.NonNull;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.http.DnsHttpRequest;
import com.vivo.httpdns.http.HttpRequest;

import java.util.Map;

public class ConfigChecker {
    private static final String logTag = null;
    /**
     * Only a DnsHttpRequest under provider 3 is restricted, answering config.isHttps(); any other
     * request or provider yields true, e.g. provider 1 returns true whatever isHttps() says.
     */
    public static boolean isHttpsAllowed(@NonNull HttpRequest httpRequest, @NonNull Config config) {
        if (httpRequest instanceof DnsHttpRequest){
            if (config.getProvider() == 3) {
                return config.isHttps();
            }
        }
        return true;
    }

    /**
     * 检查必须的参数
     */
    public static boolean hasRequiredParams(@NonNull HttpRequest httpRequest, Map<String, String> params, @NonNull Config config) {
        if (httpRequest instanceof DnsHttpRequest){
            if (config.getProvider() == 1) {
                // For provider 1 a null map fails and all four decoded keys must be present;
                // values are not inspected, so a key mapped to an empty string still passes.
                return params != null && params.containsKey(XorDecoder.decodeXor(new byte[]{}, 28)) &&
                        params.containsKey(StringDecoder.decodeString(new byte[]{}, 55)) && params.containsKey(XorDecoder.decodeXor(new byte[]{}, 17)) &&
                        params.containsKey(XorDecoder.decodeXor(new byte[]{}, 217));
            }
        }
        return true;
    }
}
