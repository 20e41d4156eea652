/*
 * Fetches the remote configuration over HTTP and writes the parsed result into the shared Config
 * that the chain's listener supplies. fetch reads the request, Config, socket factory and hostname
 * verifier from the listener, runs one HttpConnection, and parses a non-empty successful body as
 * JSON. The parsed object goes to ConfigUpdater, which checks the response code, takes the first
 * entry of the data array, and copies its fields into the same Config. On every path fetch returns
 * the Config it read from the listener, so callers get the prior state back when the request or
 * parsing fails.
 */
package com.vivo.httpdns.handler.config;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.text.TextUtils;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.dispatch.Task;
import com.vivo.httpdns.task.RequestTask;
import com.vivo.httpdns.http.HttpConnection;
import com.vivo.httpdns.http.HttpException;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.http.HttpResponse;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.util.AesCrypto;
import com.vivo.httpdns.util.DnsUtils;

import java.io.IOException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: config request
 */
public class ConfigFetchTask extends RequestTask<Config> {

    private static final String TAG = null;

    /**
     * The decoded string becomes the task name that RequestTask.getName returns.
     */
    public ConfigFetchTask() {
        super(StringDecoder.decodeString(new byte[]{}, 132));
    }

    /**
     * Called through RequestTask.intercept; it runs at most one network request per call and
     * mutates the listener's Config instead of building a new one.
     */
    @Override
    public Config fetch(Chain<Config> chain) throws IOException {
        Config config = chain.getListener().getConfig();
        HttpRequest request = chain.getListener().getSession();
        SSLSocketFactory sslSocketFactory = chain.getListener().getSocketFactory();
        HostnameVerifier hostnameVerifier = chain.getListener().getHostnameVerifier();

        // The connection combines the listener's request with its TLS socket factory and hostname
        // verifier, so TLS behaviour is whatever the listener supplies.
        HttpConnection httpConnection = new HttpConnection(request, config, sslSocketFactory, hostnameVerifier);
        HttpResponse response;
        // The transport error, the exception held in the response and a non-success status each
        // return early with the untouched config, so no partial update happens.
        try {
            response = httpConnection.execute();
        } catch (HttpException e) {
            if (HttpDnsLogger.isVerboseLog) {
                HttpDnsLogger.error(XorDecoder.decodeXor(new byte[]{}, 206), StringDecoder.decodeString(new byte[]{}, 20) + e);
            }
            return config;
        }

        if (response.hasException()) {
            if (HttpDnsLogger.isVerboseLog) {
                HttpDnsLogger.error(StringDecoder.decodeString(new byte[]{}, 71), StringDecoder.decodeString(new byte[]{}, 101), response.exception);
            }
            return config;
        }

        if (!response.isSuccess()) {
            if (HttpDnsLogger.isVerboseLog) {
                HttpDnsLogger.error(XorDecoder.decodeXor(new byte[]{}, 65), XorDecoder.decodeXor(new byte[]{}, 144) + response.statusCode);
            }
            return config;
        }

        if (HttpDnsLogger.isVerboseLog) {
            HttpDnsLogger.info(StringDecoder.decodeString(new byte[]{}, 105), XorDecoder.decodeXor(new byte[]{}, 7) + response.body);
        }

        JSONObject json = null;
        if (response.isSuccess()) {
            String bodyStr = response.body;
            // An empty or null body, or one that fails JSON parsing, leaves json null, and the
            // config is returned without an update.
            if (!TextUtils.isEmpty(bodyStr)) {
                try {
                    json = new JSONObject(bodyStr);
                } catch (JSONException e)  {
                    if (HttpDnsLogger.isVerboseLog) {
                        HttpDnsLogger.error(XorDecoder.decodeXor(new byte[]{}, 96), StringDecoder.decodeString(new byte[]{}, 9), e);
                    }
                }
            }
        }

        if (json != null) {
            new ConfigUpdater(json, config).run();
        }

        return config;
    }

    /**
     * Applies one parsed configuration response to a Config, holding both as final fields so each
     * instance applies exactly one response.
     */
    public static class ConfigUpdater extends Task {
        private static final String KEY_A = null;
	private static final String KEY_B = null;
        private static final String KEY_C = null;
        private static final String KEY_D = null;
        private static final String KEY_E = null;
        private static final String KEY_F = null;
        private static final String KEY_G = null;
        private static final int ERROR_CODE_NONE = 0;
        private static final int SUCCESS_CODE = 30000;
        private static final int SWITCH_ON = 1;
        private static final int ENABLED = 1;
        private static final String KEY_H = null;
        private static final String KEY_I = null;
        private static final String KEY_J = null;
        private static final String KEY_K = null;
        private static final String KEY_L = null;
        private static final String KEY_M = null;
        private static final String KEY_N = null;
        private static final String KEY_O = null;
        private static final String KEY_P = null;
        private static final String KEY_Q = null;
        private static final String KEY_R = null;
        private static final String KEY_S = null;
        private static final String KEY_T = null;
        private static final String KEY_U = null;
        private static final String KEY_V = null;
        private static final String KEY_W = null;
        private static final String KEY_X = null;
        private static final String KEY_Y = null;
        private static final String KEY_Z = null;

        public final JSONObject json;
        public final Config config;

        public ConfigUpdater(JSONObject json, Config config) {
            super(XorDecoder.decodeXor(new byte[]{}, 136));
            this.json = json;
            this.config = config;
        }

        @Override
        public void execute() {
            // An empty JSON object carries nothing to apply, so the method ends without marking
            // the config successful.
            if (json == null || json.length() <= 0) {
                return;
            }

            int errcode = json.optInt(XorDecoder.decodeXor(new byte[]{}, 72));
            // optInt yields 0 when the code key is absent, so a response with no code passes; only
            // 0 and SUCCESS_CODE are accepted, any other value is logged and dropped.
            if (errcode != 0 && errcode != SUCCESS_CODE) {
                if (HttpDnsLogger.isVerboseLog) {
                    HttpDnsLogger.error(StringDecoder.decodeString(new byte[]{}, 92), StringDecoder.decodeString(new byte[]{}, 211) + errcode);
                }
                return;
            }

            String dataVersion = json.optString(XorDecoder.decodeXor(new byte[]{}, 46));

            JSONArray data = json.optJSONArray(StringDecoder.decodeString(new byte[]{}, 127));
            // An absent or empty data array still counts as a successful fetch, but no fields and
            // no update time are written.
            if (data == null || data.length() == 0) {
                if (HttpDnsLogger.isVerboseLog) {
                    HttpDnsLogger.error(XorDecoder.decodeXor(new byte[]{}, 67), XorDecoder.decodeXor(new byte[]{}, 238) + errcode);
                }
                config.success();
                return;
            }

            // Only the first element of the data array is read; any later elements are ignored.
            JSONObject item = data.optJSONObject(0);
            if (item == null) {
                if (HttpDnsLogger.isVerboseLog) {
                    HttpDnsLogger.error(StringDecoder.decodeString(new byte[]{}, 124), XorDecoder.decodeXor(new byte[]{}, 110) + errcode);
                }
                config.success();
                return;
            }

            // These four lists are stored as their JSON array text, and each is written only when
            // its key holds an array, so an absent key keeps the previous value.
            JSONArray domains = item.optJSONArray(StringDecoder.decodeString(new byte[]{}, 244));
            if (domains != null) {
                config.setBackDomains(domains.toString());
            }

            JSONArray whiteList = item.optJSONArray(StringDecoder.decodeString(new byte[]{}, 49));
            if (whiteList != null) {
                config.setWhiteList(whiteList.toString());
            }

            JSONArray preParses = item.optJSONArray(StringDecoder.decodeString(new byte[]{}, 137));
            if (preParses != null) {
                config.setPreParseDomains(preParses.toString());
            }

            JSONArray forceHttps = item.optJSONArray(StringDecoder.decodeString(new byte[]{}, 26));
            if (forceHttps != null) {
                config.setGuaranteedDomainIps(forceHttps.toString());
            }

            int delay = item.optInt(XorDecoder.decodeXor(new byte[]{}, 172));
            if (HttpDnsLogger.isVerboseLog) {
                HttpDnsLogger.info(StringDecoder.decodeString(new byte[]{}, 67), StringDecoder.decodeString(new byte[]{}, 7) + delay);
            }

            int ttl = item.optInt(XorDecoder.decodeXor(new byte[]{}, 115));

            // random offset in the range [-delay, delay]
            int randomDelay = (int) ((2 * delay + 1) * Math.random() - delay);
            // The cast truncates toward zero, so with delay 10 the offset falls in -10..10 and
            // ranDelay in 0..10; with delay 0 both are 0.
            int ranDelay = Math.abs(randomDelay);
            if (HttpDnsLogger.isVerboseLog) {
                HttpDnsLogger.info(StringDecoder.decodeString(new byte[]{}, 14), StringDecoder.decodeString(new byte[]{}, 246) + ranDelay);
            }

            // The offset is added only when ttl exceeds delay, which keeps the adjusted ttl
            // positive; ttl 60 with delay 10 gives 50 to 70.
            if (ttl > delay) {
                ttl += randomDelay;
            }

            // Unlike the lists above, these values are written unconditionally, so a missing key
            // stores 0 rather than keeping the old setting.
            int provider = item.optInt(StringDecoder.decodeString(new byte[]{}, 75));
            int strategy = item.optInt(StringDecoder.decodeString(new byte[]{}, 14));
            int cache = item.optInt(StringDecoder.decodeString(new byte[]{}, 213));
            int schema = item.optInt(StringDecoder.decodeString(new byte[]{}, 242));
            int forcehttp = item.optInt(StringDecoder.decodeString(new byte[]{}, 172));

            // Each switch is true only for the exact value 1; 0, a missing key or any other number
            // turns it off.
            boolean monitor = item.optInt(StringDecoder.decodeString(new byte[]{}, 188)) == 1;
            boolean preparse = item.optInt(XorDecoder.decodeXor(new byte[]{}, 209)) == 1;
            boolean ipguard = item.optInt(StringDecoder.decodeString(new byte[]{}, 105)) == 1;
            boolean allowed = item.optInt(StringDecoder.decodeString(new byte[]{}, 172)) == 1;
            String ratio = item.optString(StringDecoder.decodeString(new byte[]{}, 75));

            String errorIps = item.optString(StringDecoder.decodeString(new byte[]{}, 229));
            config.setDataVersion(dataVersion)
                    .setDelayTime(ranDelay)
                    .setExpireTime(ttl)
                    .setProvider(provider)
                    .setStrategy(strategy)
                    .setCacheTime(cache)
                    .setScheme(schema)
                    .setForbiden(forcehttp)
                    .setErrorIpsStr(errorIps)
                    .setMonitorSwitch(monitor)
                    .setPreParseSwitch(preparse)
                    .setIpGuaranteedEnable(ipguard)
                    .setAllowHttpOnly(allowed)
                    .setSampleRatio(ratio);

            // Server addresses and credentials are updated only when this nested object is
            // present.
            JSONObject signedInfo = item.optJSONObject(XorDecoder.decodeXor(new byte[]{}, 81));
            if (signedInfo != null) {
                String accountId = signedInfo.optString(XorDecoder.decodeXor(new byte[]{}, 87));
                String secret = signedInfo.optString(StringDecoder.decodeString(new byte[]{}, 33));
                String token = signedInfo.optString(XorDecoder.decodeXor(new byte[]{}, 180));

                String httpIps = signedInfo.optString(StringDecoder.decodeString(new byte[]{}, 92));
                String httpsIps = signedInfo.optString(StringDecoder.decodeString(new byte[]{}, 143));
                // The server IP strings are set before decryption, so they are applied even if a
                // credential fails to decrypt.
                config.setHttpServerIps(DnsUtils.trimOrEmpty(httpIps)).setHttpsServerIps(DnsUtils.trimOrEmpty(httpsIps));
                try {
                    // The calls run left to right, so if one decryption throws, the values already
                    // set stay, the later ones are skipped, and the exception is only printed.
                    config.setAccountId(AesCrypto.decryptAes(accountId, StringDecoder.decodeString(new byte[]{}, 242), XorDecoder.decodeXor(new byte[]{}, 231))).setSecret(AesCrypto.decryptAes(secret, StringDecoder.decodeString(new byte[]{}, 214), StringDecoder.decodeString(new byte[]{}, 112))).setToken(AesCrypto.decryptAes(token, XorDecoder.decodeXor(new byte[]{}, 58), StringDecoder.decodeString(new byte[]{}, 1)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The update time and success mark are written after all fields, so they cover the
            // values applied above.
            config.setUpdateTime(System.currentTimeMillis());
            config.success();

            if (HttpDnsLogger.isVerboseLog) {
                HttpDnsLogger.info(XorDecoder.decodeXor(new byte[]{}, 100), XorDecoder.decodeXor(new byte[]{}, 203));
            }
        }
    }
}
