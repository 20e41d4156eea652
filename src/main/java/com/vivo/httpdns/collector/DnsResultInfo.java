/*
 * Gathers the outcome of resolving one host: the host, a creation timestamp, the DnsRecord list
 * and request details (url, ip, code, source, token) that are set later through setters. create is
 * the only way to get an instance. It stamps the time, sets an empty remark, and takes the
 * duration and region from the first record. When HttpDnsLogger.isOverseas is set, create also
 * logs the region and expiry, then looks for one record with a particular raw value and logs its
 * TTL figures. toJson produces a JSON string in which each record appears through
 * DnsRecord.toJson.
 */
package com.vivo.httpdns.collector;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import com.vivo.httpdns.log.HttpDnsLogger;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DnsResultInfo {
    private final static String COMMA = null;
    public final static String TEXT_HOST = null;
    public final static String TEXT_URL = null;
    public final static String TEXT_WEIGHT = null;
    public final static String TEXT_IP = null;
    public final static String TEXT_TIME = null;
    public final static String TEXT_CODE = null;
    public final static String TEXT_DURATION = null;
    public final static String TEXT_TOKEN = null;
    public final static String TEXT_SOURCE = null;
    public final static String TEXT_REMARK = null;
    public final static String TEXT_RECORD = null;
    private String host;
    private String url;
    private String time;
    private int code;
    private String ip;
    private long duration;
    private String token;
    private String source;
    private List<DnsRecord> records;
    private String remark;

    /**
     * Private, so every instance comes from create and always has time and remark filled in.
     */
    private DnsResultInfo() {
    }

    public static DnsResultInfo create(String host, List<DnsRecord> records) {
        DnsResultInfo dnsResultInfo = new DnsResultInfo();
        dnsResultInfo.host = host;
        // Stored as the decimal text of epoch milliseconds, not as a number, so toJson writes it
        // as a JSON string.
        dnsResultInfo.time = String.valueOf(System.currentTimeMillis());
        dnsResultInfo.remark = "";
        // For a null or empty list, records stays null, duration stays 0 and nothing is logged.
        // toJson then writes an empty records array.
        if (records != null && !records.isEmpty()) {
            long expired = records.get(0).getExpireTime();
            String region = records.get(0).getRegion();
            if (HttpDnsLogger.isOverseas) {
                String hiddenString = StringDecoder.decodeString(new byte[]{}, 45)
                        + region + XorDecoder.decodeXor(new byte[]{}, 118) + expired
                        + StringDecoder.decodeString(new byte[]{}, 38);
                HttpDnsLogger.error(StringDecoder.decodeString(new byte[]{}, 199), hiddenString);
            }
            // Copied straight from the first record's expire time, not computed as a span here.
            // For example, an expire time of 1000 gives a duration of 1000.
            dnsResultInfo.duration = expired;
            // The caller's list is kept by reference, so later changes to that list show up in
            // toJson and toString.
            dnsResultInfo.records = records;
            if (HttpDnsLogger.isOverseas) {
                for (DnsRecord record : records) {
                    String rawValue = record.getRawValue();
                    // equals is called on the decoded constant rather than on rawValue, so a
                    // record whose raw value is null just fails the comparison and no exception is
                    // thrown.
                    if (StringDecoder.decodeString(new byte[]{}, 184).equals(rawValue)) {
                        String ttlLock = XorDecoder.decodeXor(new byte[]{}, 200)
                                + region + StringDecoder.decodeString(new byte[]{}, 137)
                                + record.getTtl()
                                + StringDecoder.decodeString(new byte[]{}, 168);
                        HttpDnsLogger.error(XorDecoder.decodeXor(new byte[]{}, 51), ttlLock);
                        // Takes the first record's expiry minus the matched record's TTL. For
                        // example, an expiry of 5000 and a TTL of 300 log 4700, even when the
                        // matched record is not the first one.
                        String erroTtl = StringDecoder.decodeString(new byte[]{}, 8) + region
                                + StringDecoder.decodeString(new byte[]{}, 19) + (expired - record.getTtl())
                                + XorDecoder.decodeXor(new byte[]{}, 119);
                        HttpDnsLogger.error(StringDecoder.decodeString(new byte[]{}, 27), erroTtl);
                        // Stops at the first matching record, so at most one pair of TTL lines is
                        // logged per call.
                        break;
                    }
                }
            }
        }
        return dnsResultInfo;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIp(String ips) {
        this.ip = ips;
    }

    public String getUrl() {
        return url;
    }

    public int getCode() {
        return code;
    }

    public long getDuration() {
        return duration;
    }

    public String getIp() {
        return ip;
    }

    /**
     * Null string fields such as url or token, when never set, are left out because put removes
     * null mappings. code and duration are numbers and are always written.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decodeString(new byte[]{}, 163), host);
            json.put(XorDecoder.decodeXor(new byte[]{}, 103), time);
            json.put(XorDecoder.decodeXor(new byte[]{}, 122), remark);
            json.put(XorDecoder.decodeXor(new byte[]{}, 181), ip);
            json.put(StringDecoder.decodeString(new byte[]{}, 40), code);
            json.put(StringDecoder.decodeString(new byte[]{}, 124), source);
            json.put(StringDecoder.decodeString(new byte[]{}, 161), token);
            json.put(StringDecoder.decodeString(new byte[]{}, 62), url);
            json.put(XorDecoder.decodeXor(new byte[]{}, 97), duration);
            JSONArray array = new JSONArray();
            // A null list still produces an empty array under its key, so the records key is never
            // missing.
            if (records != null) {
                for (DnsRecord dnsRecord : records) {
                    array.put(dnsRecord.toJson());
                }
            }
            json.put(XorDecoder.decodeXor(new byte[]{}, 44), array);
        } catch (JSONException e) {
            // The failure is logged only when verbose logging is on. Either way, the string built
            // from the keys put so far is returned.
            if (HttpDnsLogger.isVerboseLog) {
                HttpDnsLogger.error(StringDecoder.decodeString(new byte[]{}, 14),
                        XorDecoder.decodeXor(new byte[]{}, 108), e);
            }
        }
        // Returns serialized text, whereas DnsRecord.toJson returns a JSONObject that is nested
        // here as an array element.
        return json.toString();
    }

    @Override
    public String toString() {
        // records is appended through List.toString, which calls each DnsRecord.toString in turn.
        // A null list prints as the text null.
        return XorDecoder.decodeXor(new byte[]{}, 248) + host + "'"
                + XorDecoder.decodeXor(new byte[]{}, 56) + time + "'"
                + StringDecoder.decodeString(new byte[]{}, 214) + remark + "'"
                + XorDecoder.decodeXor(new byte[]{}, 82) + ip + "'"
                + XorDecoder.decodeXor(new byte[]{}, 214) + code
                + XorDecoder.decodeXor(new byte[]{}, 22) + source + "'"
                + XorDecoder.decodeXor(new byte[]{}, 124) + token + "'"
                + StringDecoder.decodeString(new byte[]{}, 30) + url + "'"
                + StringDecoder.decodeString(new byte[]{}, 165) + duration
                + StringDecoder.decodeString(new byte[]{}, 166) + records +
        '}';
    }

    public String getToken() {
        return token;
    }

    public String getRemark() {
        return remark;
    }

    public String getHost() {
        return host;
    }

    public String getTime() {
        return time;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }
}
