/*
 * Builds the string maps of query parameters that an HTTP DNS request carries, from a DeviceInfo
 * snapshot taken once at construction and from the shared Config. buildParams picks one of four
 * builders by the Config provider number, and the three signed builders each add an expiry
 * timestamp and, when a secret is set, a lowercase hex digest over host, secret and that
 * timestamp. getCommonParams and getBaseParams build the device and app maps from the same
 * DeviceInfo entries. Every write goes through ParamWriter, which drops any pair whose key or
 * value is empty, so unset fields never reach a map.
 */
package com.vivo.httpdns.params;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.util.DnsUtils;
import com.vivo.httpdns.util.PackageHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its DeviceInfo is built once in the constructor and never replaced, so every map this instance
 * produces reports the same device, app and unique-id values.
 */
public class ParamBuilder implements HostStore{

    private static final String TAG_SUFFIX = null;
    /**
     * Holds the device and app values as ParamEntry objects that are reused as map entries.
     */
    private final DeviceInfo deviceInfo;
    /**
     * Read again on every build call, so provider, secret, token, account id and data version
     * changes take effect on the next request.
     */
    private final Config config;

    /**
     * Construction does the Android lookups and may write SharedPreferences through DeviceInfo, so
     * it needs a usable Context.
     */
    public ParamBuilder(Context context, String appId, Config config) {
        this.deviceInfo = new DeviceInfo(context, appId);
        this.config = config;
    }


    @Override
    public String getDeviceId() {
        // Returns the value that DeviceInfo stored under deviceId, which its constructor fills
        // from PackageHelper.getVersionCode.
        return DeviceInfo.getDeviceIdEntry(deviceInfo).value;
    }

    @Override
    public Map<String, String> getBaseParams() {

        // Starts from a new common map on each call, so callers may change the result without
        // touching later calls.
        Map<String, String> params = getCommonParams();

        ParamWriter writer = new ParamWriter();
        // putParam skips the pair when either the decoded key or the decoded value is empty.
        writer.putParam(params, StringDecoder.decodeString(new byte[]{}, 0x7c), StringDecoder.decodeString(new byte[]{}, 0x35));

        // A null or empty data version from Config is left out of the map rather than sent as an
        // empty value.
        String dstVersion = config.getDataVersion();
        writer.putParam(params, StringDecoder.decodeString(new byte[]{}, 0xfa), dstVersion);

        // The unique id is the value persisted in SharedPreferences or newly made in the
        // DeviceInfo constructor.
        String uniqueId = getUniqueId();
        writer.putParam(params, StringDecoder.decodeString(new byte[]{}, 0x40), uniqueId);

        // Same empty-key and empty-value rule as the pairs above.
        writer.putParam(params, StringDecoder.decodeString(new byte[]{}, 0x53), XorDecoder.decodeXor(new byte[]{}, 0xae));
        return params;
    }

    @Override
    public String getUniqueId() {
        return DeviceInfo.getUniqueIdEntry(deviceInfo).value;
    }

    @Override
    public String getAppId() {
        return this.deviceInfo.appId.value;
    }

    @Override
    public Map<String, String> getCommonParams() {
        // Each entry is copied by key and value into a new HashMap; entries whose value is null or
        // empty, such as oaid or vaid when the device gave nothing, are skipped.
        final HashMap<String, String> params = new HashMap<String, String>();
        final ParamWriter paramWriter = new ParamWriter();
        // The insertion order here does not matter, because HashMap keeps no order.
        paramWriter.putEntryParam(params, DeviceInfo.getOsVersionEntry(deviceInfo));
        paramWriter.putEntryParam(params, DeviceInfo.getDeviceIdEntry(deviceInfo));
        paramWriter.putEntryParam(params, DeviceInfo.getChannelEntry(deviceInfo));
        //device info
        paramWriter.putEntryParam(params, DeviceInfo.getOaidEntry(deviceInfo));
        paramWriter.putEntryParam(params, DeviceInfo.getModelEntry(deviceInfo));
        //app info
        paramWriter.putEntryParam(params, this.deviceInfo.appId);
        paramWriter.putEntryParam(params, DeviceInfo.getSdkVersionEntry(deviceInfo));
        //other
        paramWriter.putEntryParam(params, DeviceInfo.getVaidEntry(deviceInfo));
        return params;

    }

    @Override
    public String getSdkVersion() {
        // Returns the fixed value the DeviceInfo constructor set, "1800".
        return DeviceInfo.getSdkVersionEntry(deviceInfo).value;
    }


    /**
     * Used for provider 4: account id, host, an expiry timestamp and, if a secret is configured, a
     * signature over host, secret and that same timestamp.
     */
    private Map<String, String> buildSecretParams(HttpRequest request) {
        Map<String, String> params = new HashMap<String, String>();
        ParamWriter pw = new ParamWriter();
        String accountId = config.getAccountId();
        // An empty account id from Config means the pair is not added.
        ParamEntry accountId2 = new ParamEntry(StringDecoder.decodeString(new byte[]{}, 0x25), accountId);
        pw.putEntryParam(params, accountId2);
        // The host is both sent as a parameter and fed into the signature below, so the two must
        // stay the same string.
        String dn = request.getHost();
        ParamEntry d2 = new ParamEntry(XorDecoder.decodeXor(new byte[]{}, 0xed), dn);
        pw.putEntryParam(params, d2);

        // Expiry in whole seconds, two hours (7200 s) ahead; for example a currentTimeMillis of
        // 1,700,000,000,123 gives 1,700,000,000 + 7200 = 1,700,007,200.
        long time = System.currentTimeMillis() / 1000 + TimeUnit.HOURS.toSeconds(2L);
        ParamEntry t = new ParamEntry(StringDecoder.decodeString(new byte[]{}, 0xcb), String.valueOf(time));

        pw.putEntryParam(params, t);

        // The secret is read once here for the empty check, but config.getSecret() is called again
        // when the signature string is built.
        String key = config.getSecret();

        // With no secret the map is returned unsigned; the error is logged only when verbose
        // logging is on.
        if (TextUtils.isEmpty(key)) {
            if (HttpDnsLogger.isVerboseLog) {
                HttpDnsLogger.error(XorDecoder.decodeXor(new byte[]{}, 0xe8), StringDecoder.decodeString(new byte[]{}, 0x69));
            }
        } else {

            // The three info logs in this branch depend on HttpDnsLogger.isOverseas, not on
            // isVerboseLog, and the secret itself is only logged as a fixed mask.
            boolean isVerbose = HttpDnsLogger.isOverseas;
            if (isVerbose) {
                String msg = XorDecoder.decodeXor(new byte[]{}, 0x75) + request.getHost();
                HttpDnsLogger.info(StringDecoder.decodeString(new byte[]{}, 0xe4), msg);
            }
            if (isVerbose) {
                String msg = StringDecoder.decodeString(new byte[]{}, 0xe) + "******";
                HttpDnsLogger.info(StringDecoder.decodeString(new byte[]{}, 0x3e), msg);
            }
            // The signed text is host, separator, secret, separator and the same time value sent
            // above, so the server can recompute it; the hex result is forced to lowercase.
            String sign = DnsUtils.hashHex(request.getHost() + StringDecoder.decodeString(new byte[]{}, 0x46) +
                    config.getSecret() +
                    StringDecoder.decodeString(new byte[]{}, 0xf3) + time).toLowerCase();
            ParamEntry signEntry = new ParamEntry(StringDecoder.decodeString(new byte[]{}, 0x80), sign);
            if (isVerbose) {
                String msg = StringDecoder.decodeString(new byte[]{}, 0xae) + sign;
                HttpDnsLogger.info(XorDecoder.decodeXor(new byte[]{}, 0x9f), msg);
            }
            // The signature goes in last, after it has been logged when the flag is set.
            pw.putEntryParam(params, signEntry);

        }

        return params;
    }




    /**
     * Used for provider 3; host and token are added only when Config reports HTTPS, while the two
     * fixed pairs below are always added.
     */
    private Map<String, String> buildHttpsParams(HttpRequest request) throws Exception {

        Map<String, String> params = new HashMap<String, String>();
        ParamWriter pw = new ParamWriter();
        //host and token params are only added over https
        if (config.isHttps()) {
            ParamEntry d = new ParamEntry(XorDecoder.decodeXor(new byte[]{}, 0xf4), request.getHost());
            pw.putEntryParam(params, d);
            // A null or empty token makes putEntryParam drop this pair without any error.
            ParamEntry td = new ParamEntry(XorDecoder.decodeXor(new byte[]{}, 0x67), config.getToken());
            pw.putEntryParam(params, td);
        }
        // Both the key and the value of this pair are fixed strings, so it is the same on every
        // request.
        String dn = StringDecoder.decodeString(new byte[]{}, 0xed);
        String s = StringDecoder.decodeString(new byte[]{}, 0x43);
        ParamEntry d2 = new ParamEntry(dn, s);
        pw.putEntryParam(params, d2);
        // A second fixed key and value pair, added on the same terms as the one above.
        String t1 = StringDecoder.decodeString(new byte[]{}, 0xe);
        String t2 = StringDecoder.decodeString(new byte[]{}, 0x5);
        ParamEntry t = new ParamEntry(t1, t2);
        pw.putEntryParam(params, t);
        return params;
    }

    /**
     * Chooses the builder by Config.getProvider(): 3 uses buildHttpsParams, 4 uses
     * buildSecretParams, 2 uses buildSignedParams and 1 uses buildFullParams; any other number
     * returns the empty map made here.
     */
    @Override
    public Map<String, String> buildParams(HttpRequest request) {
        Map<String, String> params = new HashMap<String, String>();
        if (config.getProvider() == 3) {
            if (HttpDnsLogger.isVerboseLog) {
                HttpDnsLogger.info(XorDecoder.decodeXor(new byte[]{}, 0xdd), XorDecoder.decodeXor(new byte[]{}, 0x98));
            }
            // If buildHttpsParams throws, the assignment never happens and the empty map from
            // above is returned, so the request goes out with no provider parameters.
            try {
                params = buildHttpsParams(request);
            } catch (Exception e) {
                if (HttpDnsLogger.isVerboseLog) {
                    HttpDnsLogger.error(XorDecoder.decodeXor(new byte[]{}, 0xb9), XorDecoder.decodeXor(new byte[]{}, 0xb3), e);
                }
            }
        } else if (config.getProvider() == 4) {
            if (HttpDnsLogger.isVerboseLog) {
                HttpDnsLogger.info(XorDecoder.decodeXor(new byte[]{}, 0x70), StringDecoder.decodeString(new byte[]{}, 0xf0));
            }
            params = buildSecretParams(request);
        } else if (config.getProvider() == 2) {
            if (HttpDnsLogger.isVerboseLog) {
                HttpDnsLogger.info(StringDecoder.decodeString(new byte[]{}, 0x31), XorDecoder.decodeXor(new byte[]{}, 0x60));
            }
            params = buildSignedParams(request);
        } else if (config.getProvider() == 1) {
            if (HttpDnsLogger.isVerboseLog) {
                HttpDnsLogger.info(StringDecoder.decodeString(new byte[]{}, 0x65), XorDecoder.decodeXor(new byte[]{}, 0x3c));
            }
            params = buildFullParams(request);
        }

        // The result is always a new non-null HashMap owned by the caller.
        return params;
    }





    /**
     * Used for provider 2: host, expiry timestamp and, when a secret is present, a signature. It
     * matches buildSecretParams but carries no account id and uses its own key and separator
     * strings.
     */
    private Map<String, String> buildSignedParams(HttpRequest request) {
        Map<String, String> params = new HashMap<String, String>();
        ParamWriter pw = new ParamWriter();

        ParamEntry r = new ParamEntry(StringDecoder.decodeString(new byte[]{}, 0x89), request.getHost());
        pw.putEntryParam(params, r);
        // Same two-hour-ahead expiry in seconds as the other signed builders; the same value is
        // used in the signature.
        long time = System.currentTimeMillis() / 1000 + TimeUnit.HOURS.toSeconds(2L);
        ParamEntry t = new ParamEntry(XorDecoder.decodeXor(new byte[]{}, 0x9), String.valueOf(time) );
        pw.putEntryParam(params, t);
        // An empty secret leaves the map with only host and time, and the error is logged only
        // under verbose logging.
        String key = config.getSecret();

        if(TextUtils.isEmpty(key)) {
            if (HttpDnsLogger.isVerboseLog) {
                HttpDnsLogger.error(XorDecoder.decodeXor(new byte[]{}, 0xb9), XorDecoder.decodeXor(new byte[]{}, 0xe4));
            }
        } else {

            boolean isVerbose = HttpDnsLogger.isOverseas;
            if (isVerbose) {
                String msg = XorDecoder.decodeXor(new byte[]{}, 0xa4) + request.getHost();
                HttpDnsLogger.info(StringDecoder.decodeString(new byte[]{}, 0xb6), msg);
            }
            if (isVerbose) {
                String msg = XorDecoder.decodeXor(new byte[]{}, 0xf2) + "******";
                HttpDnsLogger.info(XorDecoder.decodeXor(new byte[]{}, 0x58), msg);
            }
            // The input order is host, separator, secret, separator, time; changing it or the
            // separators breaks the check against the server's own signature.
            String sign = DnsUtils.hashHex(
                    request.getHost() +
                            StringDecoder.decodeString(new byte[]{}, 0x22) +
                            config.getSecret() +
                            XorDecoder.decodeXor(new byte[]{}, 0x71) +
                            time).toLowerCase();
            ParamEntry signEntry = new ParamEntry(XorDecoder.decodeXor(new byte[]{}, 0x6b), sign);
            if (isVerbose) {
                String msg = XorDecoder.decodeXor(new byte[]{}, 0) + sign;
                HttpDnsLogger.info(StringDecoder.decodeString(new byte[]{}, 0xd8), msg);
            }
            pw.putEntryParam(params, signEntry);

        }


        return params;
    }



    /**
     * Used for provider 1 and the only builder whose contents depend on the request: its mode, its
     * extra-parameter flag, and the app id at the end.
     */
    private Map<String, String> buildFullParams(HttpRequest request) {
        Map<String, String> params = new HashMap<String, String>();
        ParamWriter pw = new ParamWriter();
        // Mode 0 sends the account id; mode 1 sends a fixed pair instead; any other mode sends
        // neither.
        if (request.getMode() == 0) {
            ParamEntry d = new ParamEntry(XorDecoder.decodeXor(new byte[]{}, 0xc2), config.getAccountId());
            pw.putEntryParam(params, d);
        }

        if (request.getMode() == 1) {
            ParamEntry d1 = new ParamEntry(XorDecoder.decodeXor(new byte[]{}, 0x25), StringDecoder.decodeString(new byte[]{}, 0x3d));
            pw.putEntryParam(params, d1);
        }

        // The request host is added in every mode and also goes into the signature below.
        ParamEntry d2 = new ParamEntry(XorDecoder.decodeXor(new byte[]{}, 0xb7), request.getHost());
        pw.putEntryParam(params, d2);

        // Expiry as in the other builders, for example 1,700,000,000 s now gives 1,700,007,200.
        long time = System.currentTimeMillis() / 1000 + TimeUnit.HOURS.toSeconds(2L);
        ParamEntry t = new ParamEntry(XorDecoder.decodeXor(new byte[]{}, 0xdf), String.valueOf(time));
        pw.putEntryParam(params, t);

        String key = config.getSecret();

        if(TextUtils.isEmpty(key)) {
            if (HttpDnsLogger.isVerboseLog) {
                HttpDnsLogger.error(XorDecoder.decodeXor(new byte[]{}, 0x73), XorDecoder.decodeXor(new byte[]{}, 0x4a));
            }
        } else {
            boolean isVerbose = HttpDnsLogger.isOverseas;
            if (isVerbose) {
                String msg = XorDecoder.decodeXor(new byte[]{}, 0x30) + request.getHost();
                HttpDnsLogger.info(StringDecoder.decodeString(new byte[]{}, 0x12), msg);
            }

            if (isVerbose) {
                String msg = StringDecoder.decodeString(new byte[]{}, 0x85) + "******";
                HttpDnsLogger.info(StringDecoder.decodeString(new byte[]{}, 0xca), msg);
            }

            // This builder signs with DnsUtils.digestHex rather than hashHex, over the same layout
            // of host, separator, secret, separator and time, lowercased.
            String sign = DnsUtils.digestHex(request.getHost() + XorDecoder.decodeXor(new byte[]{}, 0x23) + config.getSecret() + StringDecoder.decodeString(new byte[]{}, 0xf7) + time).toLowerCase();
            ParamEntry signEntry = new ParamEntry(StringDecoder.decodeString(new byte[]{}, 0x34), sign);
            if (isVerbose) {
                String msg = StringDecoder.decodeString(new byte[]{}, 0x73) + sign;
                HttpDnsLogger.info(StringDecoder.decodeString(new byte[]{}, 0xfb), msg);
            }
            pw.putEntryParam(params, signEntry);

        }


        // This fixed pair is added only when the request enables extra parameters.
        if (request.isExtraParamEnabled()) {
            ParamEntry a2 = new ParamEntry(StringDecoder.decodeString(new byte[]{}, 0xdb), XorDecoder.decodeXor(new byte[]{}, 0xcf));
            pw.putEntryParam(params, a2);
        }
        //other
        String appId = deviceInfo.appId.value;
        // The app id is the package name PackageHelper resolved in the DeviceInfo constructor; if
        // it is empty the pair is skipped.
        ParamEntry appIdEntry = new ParamEntry(XorDecoder.decodeXor(new byte[]{}, 0x9e), appId);
        pw.putEntryParam(params, appIdEntry);

        return params;
    }



    /**
     * A null map is silently ignored here, and empty keys or values are dropped by ParamWriter as
     * usual.
     */
    @Override
    public void putParam(Map<String, String> map, String key, String value) {
        if(map != null) {
            ParamWriter paramWriter = new ParamWriter();
            ParamEntry entry = new ParamEntry(key, value);
            paramWriter.putEntryParam(map, entry);

        }

    }

    /**
     * Stateless helper whose methods return this for chaining; it writes into either a parameter
     * Map or a JSONObject, and both paths skip missing keys and values instead of storing them.
     */
    public static class ParamWriter {

        /**
         * Private constructor, so only code nested in ParamBuilder can create writers.
         */
        private ParamWriter(){

        }


        /**
         * 将所有的 params 填充到基础json中
         * @param json   的json
         * @param params entry set
         * @return self
         */
        public ParamWriter putAll(JSONObject json, Map<String, String> params) {
            // A null params map does nothing; each entry then follows putString's empty-value
            // rule.
            if (params != null) {
                for(Map.Entry<String,String> entry :params.entrySet()) {
                    this.putEntry(json, entry);
                }
            }
            return this;
        }

        /**
         * A null entry is ignored; otherwise the entry's key and value go through putString.
         */
        public  ParamWriter putEntry(JSONObject json, Map.Entry<String, String> entry) {

            if (entry != null) {
                return this.putString(json, entry.getKey(), entry.getValue());
            }

            return this;
        }

        /**
         * json put string
         *
         * @param json  json
         * @param key   key
         * @param value value
         * @return self
         */
        public  ParamWriter putString(JSONObject json, String key, String value) {
            // Empty or null strings are left out of the JSON instead of stored as "" or null.
            if (!TextUtils.isEmpty(value)) {
                return putValue(json, key, value);
            }
            return this;
        }


        /**
         * json put int
         * @param json  json
         * @param key    key
         * @param value int value
         * @return self
         */
        public  ParamWriter putInt(JSONObject json, String key, int value) {
            // Primitive values are boxed and always passed on, so 0 is written like any other
            // number.
            return putValue(json, key, value);
        }


        /**
         * put long value
         * @param json   json
         * @param key    key
         * @param value long value
         * @return self
         */
        public  ParamWriter putLong(JSONObject json, String key, long value) {
            return putValue(json, key, value);
        }


        /**
         * put json to json object
         *
         * @param json      json
         * @param key       key
         * @param jsonValue json value
         * @return self
         */
        public  ParamWriter putJsonObject(JSONObject json, String key, JSONObject jsonValue) {
            return putValue(json, key, jsonValue);
        }



        /**
         * Shared by all the JSON put methods: it needs a non-empty key and a non-null value, and a
         * JSONException from put is logged at debug level and otherwise swallowed.
         */
        private ParamWriter putValue(JSONObject json, String key, Object value) {
            if (!TextUtils.isEmpty(key) && value != null) {
                try {
                    json.put(key, value);
                } catch (JSONException e) {

                    if (HttpDnsLogger.isVerboseLog) {
                        HttpDnsLogger.debug(StringDecoder.decodeString(new byte[]{}, 0x2), XorDecoder.decodeXor(new byte[]{}, 0x6), e);
                    }

                }
            }
            return this;
        }



        /**
         * put param
         * @param params param Map
         * @param key    key
         * @param value  value
         * @return self
         */
        public ParamWriter putParam(Map<String, String> params, String key, String value) {
            // Passes an empty prefix, so the key is stored exactly as given; params must not be
            // null here, since the prefixed method calls put on it directly.
            return putPrefixedParam(params, key, value, "");
        }

        /**
         * put param
         * @param params param Map
         * @param entry  key value
         * @return self
         */
        public ParamWriter putEntryParam(Map<String, String> params, Map.Entry<String, String> entry) {
            // Unlike putParam, the method it calls ignores a null map or a null entry.
            return putEntryWithPrefix(params, entry, "");
        }

        /**
         * put all param
         *
         * @param target  target Map
         * @param sources source Map
         * @return self
         */
        public ParamWriter putAllParams(Map<String, String> target, Map<String, String> sources) {
            // Copies each source pair through putParam, so empty keys or values are not copied;
            // target must not be null when sources has entries.
            if (sources != null) {
                for (Map.Entry<String, String> entry : sources.entrySet()) {
                    this.putParam(target, entry.getKey(), entry.getValue());
                }
            }
            return this;
        }

        /**
         * Only the map key gets the prefix; the entry object is read and never changed.
         */
        public ParamWriter putEntryWithPrefix(Map<String, String> params, Map.Entry<String, String> entry, String prefix) {
            if (params != null && entry != null) {
                putPrefixedParam(params, entry.getKey(), entry.getValue(), prefix);
            }
            return this;
        }

        /**
         * put param
         * prefix is prepended to the key
         * @param params param Map
         * @param key    key
         * @param value  value
         * @param prefix add prefix
         * @return self
         */
        public ParamWriter putPrefixedParam(Map<String, String> params, String key, String value, String prefix) {
            // This is the single filter for all map writes: a null or empty key or value leaves
            // the map unchanged.
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                return this;
            }
            // Joins prefix and key as is, so with the prefix "x_" and the key "id" the map key is
            // "x_id"; a duplicate key overwrites the earlier value.
            params.put(prefix + key, value);
            return this;

        }


        /**
         * Turns a parameter map into a JSONObject; it returns null for a null map, and unlike the
         * put methods it keeps every key and replaces null values with a fixed default string.
         */
        public JSONObject toJson(Map<String, String> params) {
            if (params == null) {
                return null;
            }
            final JSONObject json = new JSONObject();
            for (Map.Entry<String, String> entry : params.entrySet()){
                final String key = entry.getKey();
                String value = entry.getValue();
                if (value == null) {
                    value = XorDecoder.decodeXor(new byte[]{}, 0xc2);
                }
                // A failed put is logged as a warning with the key and skipped, so one bad pair
                // does not stop the rest.
                try {
                    json.put(key, value);
                } catch (JSONException e) {
                    if (HttpDnsLogger.isVerboseLog) {
                        HttpDnsLogger.warn(StringDecoder.decodeString(new byte[]{}, 0xe1), XorDecoder.decodeXor(new byte[]{}, 0x45) + key, e);
                    }
                }
            }
            return json;
        }

    }


    /**
     * Mutable key and value pair used both for DeviceInfo fields and for parameters; because it
     * implements Map.Entry it can be passed straight to putEntryParam.
     */
    public static class ParamEntry implements Map.Entry<String, String> {

        /**
         * The key is fixed at construction; only the value can change.
         */
        private final String key;

        /**
         * Public and mutable, so ParamBuilder code reads .value directly and DeviceInfo fills it
         * after construction.
         */
        public String value;

        public ParamEntry(final String key, final String value) {
            this.key = key;
            this.value = value;
        }



        @Override
        public String getKey() {
            return key;
        }


        @Override
        public String getValue() {
            return value;
        }


        /**
         * Follows the Map.Entry contract: this is equal to any Map.Entry, not only a ParamEntry,
         * whose key and value match, with null equal only to null.
         */
        @Override
        public final boolean equals(Object o) {

            // self check
            if (o == this) {
                return true;
            }

            if (!(o instanceof Map.Entry)) {
                return false;
            }

            // cast to correct type
            final Map.Entry entry = (Map.Entry) o;
            // Keys are compared first, so a key mismatch returns before the values are looked at.
            if (!equalObjects(this.key, entry.getKey())) {
                return false;
            }
            return equalObjects(this.value, entry.getValue());
        }


        /**
         * Returns the old value as Map.Entry requires; DeviceInfo uses this to fill its entries
         * after they are created with null values.
         */
        @Override
        public String setValue(String value) {
            String old = this.value;
            this.value = value;
            return old;
        }



        /**
         * True when both are the same reference, including both null; otherwise uses o1.equals.
         */
        private static boolean equalObjects(Object o1, Object o2) {
            return (o1 == o2) || ((o1 != null) && o1.equals(o2));
        }


    }




    /**
     * Snapshot of device and app values, each stored as a ParamEntry that starts with a null value
     * and is filled once in the private constructor; the static getters return the live entries,
     * so callers share these objects.
     */
    public static final class DeviceInfo {
        /**
         * The key strings are fixed here, and each value stays null until the constructor runs.
         */
        public final ParamEntry appId = new ParamEntry(StringDecoder.decodeString(new byte[]{}, 0xe0), null);
        private final ParamEntry deviceId = new ParamEntry(StringDecoder.decodeString(new byte[]{}, 0x29), null);
        private final ParamEntry sdkVersion = new ParamEntry(StringDecoder.decodeString(new byte[]{}, 0x47), null);
        private final ParamEntry channel = new ParamEntry(XorDecoder.decodeXor(new byte[]{}, 0x56), null);
        private final ParamEntry osVersion = new ParamEntry(XorDecoder.decodeXor(new byte[]{}, 0x7c), null);
        private final ParamEntry model = new ParamEntry(XorDecoder.decodeXor(new byte[]{}, 0xc1), null);
        private final ParamEntry oaid = new ParamEntry(XorDecoder.decodeXor(new byte[]{}, 0x3e), null);
        private final ParamEntry vaid = new ParamEntry(XorDecoder.decodeXor(new byte[]{}, 0xdd), null);
        private final ParamEntry uniqueId = new ParamEntry(StringDecoder.decodeString(new byte[]{}, 0xe0), null);


        /**
         * Order matters: the unique id is derived from appId, vaid, model and deviceId, so those
         * must be set before the SharedPreferences block.
         */
        private DeviceInfo(Context context, String appId) {
            // The value is whatever PackageHelper resolves from the context and the given appId.
            this.appId.setValue(PackageHelper.resolvePackageName(context, appId));
            // The deviceId entry is filled from PackageHelper.getVersionCode, not from any
            // hardware identifier.
            this.deviceId.setValue(PackageHelper.getVersionCode(context));
            // A fixed value, so every instance reports 1800.
            this.sdkVersion.setValue(String.valueOf(1800));
            this.channel.setValue(com.vivo.httpdns.util.DeviceInfo.getRomVersion());
            // String concatenation turns a null RELEASE into the text "null", so this entry is
            // never left null.
            this.osVersion.setValue("" + Build.VERSION.RELEASE);
            this.model.setValue("" + com.vivo.httpdns.util.DeviceInfo.getModelName());
            final String oaidStr = com.vivo.httpdns.util.DeviceInfo.getProductName();
            // oaid keeps its initial null when the product name is empty, and getCommonParams then
            // drops it; vaid below follows the same rule.
            if (!TextUtils.isEmpty(oaidStr)) {
                this.oaid.setValue(oaidStr);
            }
            final String vaidStr = com.vivo.httpdns.util.DeviceInfo.getDisplayVersion();
            if (!TextUtils.isEmpty(vaidStr)) {
                this.vaid.setValue(vaidStr);
            }
            // Mode 0 is Context.MODE_PRIVATE, so the stored unique id is visible only to this app.
            final SharedPreferences preferences = context.getSharedPreferences(StringDecoder.decodeString(new byte[]{}, 0xf9), 0);

            // An id already stored is reused, so the unique id stays the same across launches
            // until the app data is cleared.
            String clientId = preferences.getString(StringDecoder.decodeString(new byte[]{}, 0x89), "");
            if (TextUtils.isEmpty(clientId)) {
                // The first id mixes a random UUID, System.nanoTime and device and app values,
                // then hashes the text with UUID.nameUUIDFromBytes into a 36-character UUID
                // string; the text is encoded with the platform default charset.
                StringBuilder clientIdItem = new StringBuilder();
                clientIdItem.append(UUID.randomUUID())
                        .append(XorDecoder.decodeXor(new byte[]{}, 0x77))
                        .append(System.nanoTime())
                        .append(StringDecoder.decodeString(new byte[]{}, 0xf8))
                        .append(this.appId.value)
                        .append(XorDecoder.decodeXor(new byte[]{}, 0x3f))
                        .append(this.vaid.value)
                        .append(StringDecoder.decodeString(new byte[]{}, 0x94))
                        .append(this.model.value)
                        .append(StringDecoder.decodeString(new byte[]{}, 0xba))
                        .append(this.deviceId.value);

                //由多参数合成一个参数的特征码
                clientId = UUID.nameUUIDFromBytes(clientIdItem.toString().getBytes()).toString();
                if (HttpDnsLogger.isVerboseLog) {
                    String logMsg = StringDecoder.decodeString(new byte[]{}, 0x16) + clientId;
                    HttpDnsLogger.info(StringDecoder.decodeString(new byte[]{}, 0xf9), logMsg);
                }
                // apply() writes to disk in the background; the new id is used at once below,
                // whether or not the write has finished.
                preferences.edit().putString(XorDecoder.decodeXor(new byte[]{}, 0x8b), clientId).apply();
            }
            // The unique id is always set, either from storage or from the new value made above.
            this.uniqueId.setValue(clientId);
        }




        /**
         * These static getters return the stored entry objects themselves, so a setValue through
         * them changes what every later map build reads.
         */
        public static ParamEntry getDeviceIdEntry(DeviceInfo deviceInfo) {
            return deviceInfo.deviceId;
        }

        public static ParamEntry getSdkVersionEntry(DeviceInfo deviceInfo) {
            return deviceInfo.sdkVersion;
        }

        public static ParamEntry getUniqueIdEntry(DeviceInfo deviceInfo) {
            return deviceInfo.uniqueId;
        }

        public static ParamEntry getOsVersionEntry(DeviceInfo deviceInfo) {
            return deviceInfo.osVersion;
        }

        public static ParamEntry getChannelEntry(DeviceInfo deviceInfo) {
            return deviceInfo.channel;
        }

        public static ParamEntry getOaidEntry(DeviceInfo deviceInfo) {
            return deviceInfo.oaid;
        }

        public static ParamEntry getModelEntry(DeviceInfo deviceInfo) {
            return deviceInfo.model;
        }

        public static ParamEntry getVaidEntry(DeviceInfo deviceInfo) {
            return deviceInfo.vaid;
        }
    }


}
