package com.vivo.mobilead.util;

import com.vivo.mobilead.manager.VivoAdHelper;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs ad requests: an HMAC-SHA256 over the parameters (sorted by name), keyed by the media's app id.
 */
public class Signer {
    public static final String SIGN_PARAM = "sign";
    private static final Signer INSTANCE = new Signer();

    public static Signer getInstance() {
        return INSTANCE;
    }

    public byte[] getKey() {
        String appId = VivoAdHelper.from().getAppId();
        return (appId == null ? "" : appId).getBytes(StandardCharsets.UTF_8);
    }

    public String sign(String content, byte[] key) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.length == 0 ? new byte[1] : key, "HmacSHA256"));
        byte[] out = mac.doFinal((content == null ? "" : content).getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : out) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    public Map<String, String> signParams(Map<String, String> params, byte[] key) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        Map<String, String> result = new HashMap<>();
        result.put(SIGN_PARAM, sign(sb.toString(), key));
        return result;
    }
}
