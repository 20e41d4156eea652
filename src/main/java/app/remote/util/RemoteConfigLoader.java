package app.remote.util;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/** Reads a remote config's JSON object into a flat map of its keys and values as text. */
public final class RemoteConfigLoader {
    private RemoteConfigLoader() {
    }

    /** The object's top-level entries; an empty map when the text is not a JSON object. */
    public static HashMap<String, String> parseJsonToMap(String json) {
        HashMap<String, String> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (Exception e) {
            // not a config: nothing in it
        }
        return map;
    }
}
