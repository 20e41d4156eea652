/*
 * Holds one resolved host record for the DNS cache: its IP list, type, TTL, creation time in whole
 * seconds, a network-scoped lookup key and status bits. The static factories stamp the current
 * time and build the key through DnsUtils.buildKey, so the key reflects the network at the moment
 * of creation. Callers then judge freshness with isStale (against the entry's own TTL) or
 * isCacheExpired (against the configured cache time), and validity with isInvalid. Status moves
 * through updateStatus, which replaces the current state and accumulates some states into flags.
 */
package com.vivo.httpdns.cache;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.util.DnsUtils;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class DnsCacheEntry {
    private int maxCount = 200;
    private String clientIp;
    private String host;
    private String[] ips;
    private int ipType;
    private int ttl;
    private long timestamp;
    /**
     * Starts at -1 until setVersion is called, and takes part in equals and hashCode.
     */
    private long version = -1;
    private String encryptedHost;
    private boolean fromLocal = false;
    private int state = 0;
    private int flags = 0;

    public static DnsCacheEntry of(String host) {
        // An empty IP array and zero TTL make this entry invalid at once, and stale once a full
        // second has passed.
        return createWithTime(host, new String[0], 0, nowSeconds());
    }

    public static DnsCacheEntry ofWithTtl(String host, String[] ips, int ttl) {
        return createWithTime(host, ips, ttl, nowSeconds());
    }

    public static DnsCacheEntry ofWithIps(String host, String[] ips) {
        return ofWithTtl(host, ips, 0);
    }

    public static DnsCacheEntry createWithTime(String host, String[] ips, int ttl, long timestamp) {
        DnsCacheEntry dnsCacheEntry = new DnsCacheEntry();
        dnsCacheEntry.host = host;
        // Every factory types the entry as IPv4; a later setIpType does not rebuild encryptedHost,
        // which stays keyed as IPv4.
        dnsCacheEntry.ipType = com.vivo.httpdns.dispatch.IpType.IPV4.ordinal();
        dnsCacheEntry.ips = ips;
        dnsCacheEntry.ttl = ttl;
        dnsCacheEntry.timestamp = timestamp;
        dnsCacheEntry.encryptedHost = DnsUtils.buildKey(host, com.vivo.httpdns.dispatch.IpType.IPV4);

        return dnsCacheEntry;
    }

    public void setClientIp(String cIp) {
        this.clientIp = cIp;
    }

    public void setIpType(int ipType) {
        this.ipType = ipType;
    }

    public String[] getIps() {
        return this.ips;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public long getVersion() {
        return version;
    }

    public String getClientIp() {
        return clientIp;
    }

    @Override
    public boolean equals(Object o) {
        // Compares version, type, TTL, timestamp, host, IP contents and key; clientIp, fromLocal,
        // state and flags are ignored, which matches the fields hashCode uses.
        if (this != o) {
            if (o != null && DnsCacheEntry.class == o.getClass()) {
                DnsCacheEntry other = (DnsCacheEntry) o;
                if (this.version != other.version) {
                    return false;
                } else if (this.ipType != other.ipType) {
                    return false;
                } else if (this.ttl != other.ttl) {
                    return false;
                } else if (this.timestamp != other.timestamp) {
                    return false;
                } else if (!this.equalsNullSafe(this.host, other.host)) {
                    return false;
                } else if (!Arrays.equals(this.ips, other.ips)) {
                    return false;
                } else {
                    return this.equalsNullSafe(this.encryptedHost, other.encryptedHost);
                }
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    private boolean equalsNullSafe(Object first, Object second) {
        return first == second || first != null && first.equals(second);
    }

    @Override
    public int hashCode() {
        int result = Arrays.hashCode(new Object[]{this.version, this.host, this.ipType, this.ttl, this.timestamp, this.encryptedHost});
        // Arrays.hashCode hashes the array contents, consistent with the Arrays.equals check in
        // equals.
        result = 31 * result + Arrays.hashCode(this.ips);
        return result;
    }

    public int getTtl() {
        return this.ttl;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setIps(String[] ips) {
        this.ips = ips;
    }

    public int getIpType() {
        return this.ipType;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
    }

    public boolean isInvalid() {
        if (this.ips == null) {
            return true;
        } else if (this.ips.length == 0) {
            return true;
        }
        // Only the first address is checked; later addresses are not validated here.
        String firstIp = this.ips[0];
        if (DnsUtils.isIpAddress(firstIp)) {
            return false;
        }

        return true;
    }

    public boolean isStale() {
        long now = nowSeconds();
        // Strictly greater: with timestamp 100 and ttl 30 the entry is fresh at 130 and stale from
        // 131.
        return now - this.timestamp > (long) this.ttl;
    }

    public int getState() {
        return state;
    }

    public boolean isFromLocal() {
        return fromLocal;
    }

    public boolean isFailed() {
        // Unlike states 2 and 4, state 8 is not kept in flags, so a later updateStatus with
        // another state clears the failure.
        return this.state == 8;
    }

    public boolean isCacheExpired(Config config) {
        // TimeUnit.SECONDS.toSeconds(1) is 1, so this is just the configured cache time in
        // seconds.
        long cacheSeconds = config.getCacheTime() * TimeUnit.SECONDS.toSeconds(1);
        // A zero or negative cache time treats every entry as expired.
        if (cacheSeconds <= 0) {
            return true;
        }

        long now = nowSeconds();
        // Example: timestamp 1000, now 1100 and cache time 60 give 100 > 60, so the entry is
        // expired.
        return now - this.timestamp > cacheSeconds;
    }

    public int getFlags() {
        return flags;
    }

    @Override
    public String toString() {
        return StringDecoder.decodeString(new byte[]{}, 129) + this.version + XorDecoder.decodeXor(new byte[]{}, 191)
                + this.host + "'" + StringDecoder.decodeString(new byte[]{}, 208) + Arrays.toString(this.ips)
                + StringDecoder.decodeString(new byte[]{}, 38) + this.ipType
                + StringDecoder.decodeString(new byte[]{}, 251) + this.ttl
                + StringDecoder.decodeString(new byte[]{}, 212) + this.timestamp
                + XorDecoder.decodeXor(new byte[]{}, 131) + this.encryptedHost
                + "'" + XorDecoder.decodeXor(new byte[]{}, 114) + this.fromLocal + "}";
    }

    public String getHost() {
        return this.host;
    }

    public String getEncryptedHost() {
        return this.encryptedHost;
    }

    public void setEncryptedHost(String encryptedHost) {
        this.encryptedHost = encryptedHost;
    }

    public static long nowSeconds() {
        long timeMillis = System.currentTimeMillis();
        // Integer division truncates to whole seconds, the unit of timestamp and ttl.
        return timeMillis / (long) 1000;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void updateStatus(int state) {
        // The state is replaced outright, while flags only ever gain bits.
        setState(state);
        addFlag(state);
    }

    // only states 2 and 4 are recorded in the flags
    public void addFlag(int flag) {
        // Flags are OR-ed together, so recording 2 and then 4 leaves 6.
        if (flag == 2 || flag == 4) {
            this.flags = flag | this.flags;
        }
    }

    public void setFromLocal(boolean fromLocal) {
        this.fromLocal = fromLocal;
    }

}
