/*
 * Keeps a string map parsed from remote JSON text and serves entries by key; until loadConfig
 * accepts a map, values is null and every getter returns an empty string.
 */
package ads.core;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;
import app.remote.util.RemoteConfigLoader;

import java.util.HashMap;

public class AdSourceConfig {

    public HashMap<String, String> values = null;

    public String getOrEmpty(String key) {
        String v = values != null ? values.get(key) : null;
        return v == null ? "" : v;
    }

    public String getPrimaryValue() {
        return getOrEmpty(StringDecoder.decodeString(new byte[]{},21));
    }

    public String getSecondaryValue() {
        return getOrEmpty(XorDecoder.decodeXor(new byte[]{}, 132));
    }

    public boolean loadConfig(String plaintext) {
        HashMap<String, String> map = RemoteConfigLoader.parseJsonToMap(plaintext);
        // A map lacking this key is rejected, leaving any earlier values in place.
        if (map.containsKey(XorDecoder.decodeXor(new byte[]{}, 136))) {
            values = map;
            return true;
        }
        return false;
    }
}
