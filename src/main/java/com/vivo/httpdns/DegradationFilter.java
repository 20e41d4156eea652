package com.vivo.httpdns;

/**
 * Lets the app keep a host away from HTTP DNS (it then resolves through the system only).
 */
public interface DegradationFilter {

    boolean shouldDegradeHttpDNS(String host);
}
