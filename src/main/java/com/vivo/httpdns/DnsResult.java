package com.vivo.httpdns;

import com.vivo.httpdns.cache.DnsCacheEntry;

import java.util.Arrays;

/**
 * Result of a lookup as the app gets it: the host, its ips and time to live, and a code with its message
 * (0 when the host was resolved).
 */
public class DnsResult {

    private final String host;
    private final String[] ips;
    private final int ttl;
    private int code;
    private String msg;

    public DnsResult(String host, String[] ips) {
        this.host = host;
        this.ips = ips == null ? new String[0] : ips;
        this.ttl = 0;
    }

    public DnsResult(DnsCacheEntry record) {
        this.host = record.getHost();
        this.ips = record.getIps() == null ? new String[0] : record.getIps();
        this.ttl = record.getTtl();
    }

    public static DnsResult empty(String host) {
        return new DnsResult(host, new String[0]).setCode(-1);
    }

    public DnsResult setCode(int code) {
        this.code = code;
        return this;
    }

    public DnsResult setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public String getHost() {
        return host;
    }

    public String[] getIps() {
        return ips;
    }

    public int getTtl() {
        return ttl;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "DnsResult{host=" + host + ", ips=" + Arrays.toString(ips) + ", ttl=" + ttl + ", code=" + code
                + ", msg=" + msg + "}";
    }
}
