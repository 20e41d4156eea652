package com.vivo.httpdns.dispatch;

/**
 * Address family of a lookup.
 */
public enum IpType {
    UNKNOWN, IPV4, IPV6
}
