package com.vivo.httpdns;

import com.vivo.httpdns.log.HttpDnsLogger;

import java.util.Arrays;

/**
 * Callback that receives the whole lookup result; the plain ips form is only logged.
 */
public interface DnsCallback<T> extends Callback {

    void succeed(T result);

    @Override
    default void succeed(String[] ips) {
        if (HttpDnsLogger.isVerboseLog) {
            HttpDnsLogger.info("DnsCallback", "ips " + Arrays.toString(ips));
        }
    }
}
