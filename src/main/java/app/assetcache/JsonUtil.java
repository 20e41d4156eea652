/*
 * Reads a typed value from a JSONObject and falls back to a default when the key is absent or the
 * value cannot be converted.
 */
package app.assetcache;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtil {

    public static int getIntOrDefault(JSONObject jsonObject, final String key, final int defValue) {

        if (jsonObject.has(key)) {
            try {
                // getInt also accepts numeric strings such as "5". A non-numeric value throws and
                // falls through to defValue.
                return jsonObject.getInt(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return defValue;
    }

    public static String getStringOrDefault(JSONObject jsonObject, final String key, final String defValue) {

        if (jsonObject.has(key)) {
            try {
                return jsonObject.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return defValue;
    }
}
