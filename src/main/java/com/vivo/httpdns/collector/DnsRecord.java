/*
 * Holds one resolved DNS answer: its address, type, network, carrier, region, TTL, expiry, weight,
 * priority and several flags. Most setters return this, so a record can be built in one chained
 * expression. setDualStack returns void and has to be called as its own statement. toJson and
 * toString turn the record into a JSON object or a readable line, with keys and labels built from
 * StringDecoder and XorDecoder calls. DnsResultInfo puts records into a JSON array and reads the
 * first record's expire time and region.
 */
package com.vivo.httpdns.collector;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class DnsRecord {
    public final static String TEXT_INUSE = null;
    public final static String TEXT_CARRIER = null;
    public final static String TEXT_NETWORK = null;
    public final static String TEXT_TTL = null;
    public final static String TEXT_WEIGHT = null;
    public final static String TEXT_IP = null;
    public final static String TEXT_LOWLATENCY = null;
    public final static String TEXT_TYPE = null;
    public final static String TEXT_CNAME = null;
    public static final String TEXT_REGION = null;
    public static final String TEXT_ISP = null;
    public static final String TEXT_SECURE = null;
    public static final String TEXT_VALID = null;
    public static final String TEXT_FALLBACK = null;

    private String address;
    private int type;
    private boolean secure;
    private String network;
    private long expireTime;
    private long ttl;
    private String cname;
    private String carrier;
    private String region;
    /**
     * Set once in the constructor from the wall clock and never changed after that, so it marks
     * when the record object was built and not when the DNS answer arrived.
     */
    private final long createTime;
    private String rawValue;
    private boolean valid;
    /**
     * Controls whether toJson writes isp, cname and priority. toString writes those three fields
     * whatever this flag holds.
     */
    private boolean dualStack;
    private boolean fallback;
    private String isp;
    private boolean lowLatency;
    private int weight;
    private int priority;

    /**
     * Only type and rawValue are set here. Every other field keeps its default (null, 0 or false)
     * until a setter is called.
     */
    public DnsRecord(int type, String rawValue) {
        this.createTime = System.currentTimeMillis();
        this.rawValue = rawValue;
        this.type = type;
    }

    public DnsRecord setValid(boolean valid) {
        this.valid = valid;
        return this;
    }

    public DnsRecord setAddress(String address) {
        this.address = address;
        return this;
    }

    public DnsRecord setType(int type) {
        this.type = type;
        return this;
    }

    public DnsRecord setSecure(boolean secure) {
        this.secure = secure;
        return this;
    }

    public DnsRecord setCname(String cname) {
        this.cname = cname;
        return this;
    }

    public DnsRecord setNetwork(String network) {
        this.network = network;
        return this;
    }

    public String getCname() {
        return cname;
    }

    public boolean isValid() {
        return valid;
    }
    public int getWeight() {
        return weight;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getNetwork() {
        return network;
    }

    public String getRawValue() {
        return rawValue;
    }

    public int getType() {
        return type;
    }

    public long getCreateTime() {
        return createTime;
    }

    public boolean isLowLatency() {
        return lowLatency;
    }

    public boolean isSecure() {
        return secure;
    }

    public boolean isFallback() {
        return fallback;
    }

    /**
     * Address, valid, secure, region, ttl, type, carrier, network and weight are written every
     * time. On Android, JSONObject.put with a null value removes the mapping, so a null string
     * field, such as an address that was never set, leaves its key out instead of writing null.
     */
    public JSONObject toJson() {
        JSONObject info = new JSONObject();
        try {
            info.put(XorDecoder.decodeXor(new byte[]{}, 165), address);
            info.put(StringDecoder.decodeString(new byte[]{}, 188), valid);
            info.put(StringDecoder.decodeString(new byte[]{}, 176), secure);
            info.put(XorDecoder.decodeXor(new byte[]{}, 73), region);
            info.put(XorDecoder.decodeXor(new byte[]{}, 179), ttl);
            info.put(XorDecoder.decodeXor(new byte[]{}, 33), type);
            info.put(StringDecoder.decodeString(new byte[]{}, 70), carrier);
            info.put(StringDecoder.decodeString(new byte[]{}, 133), network);
            info.put(XorDecoder.decodeXor(new byte[]{}, 12), weight);
            // The isp, cname and priority keys appear only for dual-stack records. A record with
            // dualStack false never carries them, even if they have values.
            if (dualStack) {
                info.put(StringDecoder.decodeString(new byte[]{}, 173), isp);
                info.put(StringDecoder.decodeString(new byte[]{}, 124), cname);
                info.put(XorDecoder.decodeXor(new byte[]{}, 195), priority);
            }
            // The two flags are written only when true, and then as a literal true. A false value
            // shows up as a missing key, never as false.
            if (lowLatency) {
                info.put(XorDecoder.decodeXor(new byte[]{}, 116), true);
            }
            if (fallback) {
                info.put(StringDecoder.decodeString(new byte[]{}, 218), true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    @Override
    public String toString() {
        // Null string fields print as the text null between the quotes, because string
        // concatenation turns null into that text.
        return StringDecoder.decodeString(new byte[]{}, 234) + address + "'"
                + StringDecoder.decodeString(new byte[]{}, 223) + valid
                + StringDecoder.decodeString(new byte[]{}, 72) + secure +
                XorDecoder.decodeXor(new byte[]{}, 221) + region + "'"
                + XorDecoder.decodeXor(new byte[]{}, 68) + ttl +
                XorDecoder.decodeXor(new byte[]{}, 13) + isp + "'"
                + XorDecoder.decodeXor(new byte[]{}, 86) + network + "'"
                + XorDecoder.decodeXor(new byte[]{}, 3) + type +
                StringDecoder.decodeString(new byte[]{}, 58) + carrier + "'"
                + StringDecoder.decodeString(new byte[]{}, 100) + cname + "'"
                + XorDecoder.decodeXor(new byte[]{}, 137) + priority +
                StringDecoder.decodeString(new byte[]{}, 85) + weight
                + StringDecoder.decodeString(new byte[]{}, 139) + lowLatency
                + StringDecoder.decodeString(new byte[]{}, 219) + fallback
                + '}';
    }

    public DnsRecord setRegion(String region) {
        this.region = region;
        return this;
    }

    public DnsRecord setWeight(int weight) {
        this.weight = weight;
        return this;
    }

    public DnsRecord setCarrier(String carrier) {
        this.carrier = carrier;
        return this;
    }

    public  DnsRecord setIsp(String isp) {
        this.isp = isp;
        return this;
    }

    /**
     * Returns void, unlike the other setters, so it cannot sit in the middle of a setter chain.
     */
    public void setDualStack(boolean dualStack) {
        this.dualStack = dualStack;
    }

    public DnsRecord setFallback(boolean fallback) {
        this.fallback = fallback;
        return this;
    }

    public String getIsp() {
        return isp;
    }

    public DnsRecord setTtl(long ttl) {
        this.ttl = ttl;
        return this;
    }

    /**
     * Nothing here derives the expiry from ttl or createTime. The caller sets it on its own, and
     * DnsResultInfo.create copies the first record's value unchanged into its duration.
     */
    public DnsRecord setExpireTime(long expireTime) {
        this.expireTime = expireTime;
        return this;
    }

    public DnsRecord setLowLatency(boolean lowLatency) {
        this.lowLatency = lowLatency;
        return this;
    }

    public int getPriority() {
        return priority;
    }

    public String getCarrier() {
        return carrier;
    }

    public DnsRecord setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public String getRegion() {
        return region;
    }

    public String getAddress() {
        return address;
    }

    public long getTtl() {
        return ttl;
    }
}
