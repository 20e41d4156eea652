/*
 * Holds one cached record (key, url, source, revision, enabled flag, weight and priority) and
 * converts it to and from a JSON string through org.json. CacheManager orders entries by priority
 * through compareTo to find the latest one and to pick which one to evict. Serialization fails
 * soft: toJson yields an empty string and fromJson yields null instead of throwing.
 */
package com.vivo.unionsdk.cache2;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import org.json.JSONObject;

public class CacheEntry implements Comparable<CacheEntry> {
    public String key;
    public String url;
    public String source;
    public int revision;
    public boolean enabled;
    public int weight;
    public int priority;

    /**
     * Each field is written in its own try block, so the first put that throws abandons the whole
     * object and returns an empty string rather than partial JSON. The JSON key names come from
     * the decoder calls.
     */
    public static String toJson(CacheEntry entry) {
        JSONObject jsonObject;

        try {
            jsonObject = new JSONObject();
        } catch(Exception e) {
            return "";
        }

        try {
            jsonObject.put(StringDecoder.decodeString(new byte[]{}, 150), entry.key);
        } catch(Exception e) {
            return "";
        }

        try {
            jsonObject.put(XorDecoder.decodeXor(new byte[]{}, 168), entry.priority);
        } catch(Exception e) {
            return "";
        }

        try {
            jsonObject.put(XorDecoder.decodeXor(new byte[]{}, 207), entry.revision);
        } catch(Exception e) {
            return "";
        }

        try {
            jsonObject.put(StringDecoder.decodeString(new byte[]{}, 19), entry.url);
        } catch(Exception e) {
            return "";
        }

        try {
            jsonObject.put(StringDecoder.decodeString(new byte[]{}, 61), entry.source);
        } catch(Exception e) {
            return "";
        }

        try {
            jsonObject.put(XorDecoder.decodeXor(new byte[]{}, 104), entry.weight);
        } catch(Exception e) {
            return "";
        }

        try {
            jsonObject.put(XorDecoder.decodeXor(new byte[]{}, 21), entry.enabled);
        } catch(Exception e) {
            return "";
        }

        return jsonObject.toString();
    }

    /**
     * Any failure is caught and turns into null, including malformed text or a missing or wrongly
     * typed field, so callers must check the result before using it.
     */
    public static CacheEntry fromJson(String jsonString) {
        try {
            CacheEntry entry = new CacheEntry();
            JSONObject jsonObject = new JSONObject(jsonString);
            entry.key = jsonObject.getString(XorDecoder.decodeXor(new byte[]{}, 142));
            entry.priority = jsonObject.getInt(XorDecoder.decodeXor(new byte[]{}, 119));
            entry.revision = jsonObject.getInt(StringDecoder.decodeString(new byte[]{}, 224));
            entry.url = jsonObject.getString(StringDecoder.decodeString(new byte[]{}, 85));
            entry.source = jsonObject.getString(XorDecoder.decodeXor(new byte[]{}, 125));
            entry.weight = jsonObject.getInt(StringDecoder.decodeString(new byte[]{}, 5));
            entry.enabled = jsonObject.getBoolean(StringDecoder.decodeString(new byte[]{}, 61));
            return entry;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int compareTo(CacheEntry entry) {
        if (entry == null) {
            return 1;
        }
        return this.priority - entry.priority;
    }

    @Override
    public String toString() {
        // Wraps the JSON text between two decoded strings; if toJson fails, only the wrapper
        // remains.
        return XorDecoder.decodeXor(new byte[]{}, 141) + toJson(this) + StringDecoder.decodeString(new byte[]{}, 64);
    }
}
