/*
 * Wraps one app-wide SharedPreferences file held in a static field. init must fill that field
 * before any other method runs, or those methods throw NullPointerException. Most getters and
 * setters prefix the key with a context string through buildKey, while the map and string-set
 * methods use the raw key. Maps are stored as JSON text, and getNestedMap reads them back through
 * parseStringMap.
 */
package app.assetcache;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import renbezo.codec.XorDecoder;

public class PrefsUtil {
    public static SharedPreferences prefs;

    public static void init(Context context) {
        if (prefs == null) {
            // Mode 0 is MODE_PRIVATE. Later calls keep the first instance, so any Context passed
            // afterwards is ignored.
            prefs = context.getSharedPreferences(XorDecoder.decodeXor(new byte[]{}, 243), 0);
        }
    }

    public static String buildKey(String context, String key) {
        // This is plain concatenation with no separator. ("user", "Id") gives "userId", and ("ab",
        // "c") and ("a", "bc") share the key "abc".
        return context + key;
    }

    public static int getInt(String context, String key, int def) {
        return prefs.getInt(buildKey(context, key), def);
    }

    public static long getLong(String context, String key, long def) {
        return prefs.getLong(buildKey(context, key), def);
    }

    public static String getString(String context, String key, String def) {
        return prefs.getString(buildKey(context, key), def);
    }

    public static <K, V> void putMap(String key, Map<K, V> inputMap) {
        SharedPreferences pSharedPref = prefs;
        SharedPreferences.Editor editor = pSharedPref.edit();
        try {
            // Values go through JSONObject, so nested maps become nested JSON objects that
            // getNestedMap can read back. apply writes asynchronously.
            JSONObject jsonObject = new JSONObject(inputMap);
            String jsonString = jsonObject.toString();
            editor.putString(key, jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.apply();
    }

    @SuppressLint({"NewApi"})
    public static Set<String> getStringSet(String key, Set<String> defaultValue) {
        return prefs.getStringSet(key, defaultValue);
    }

    public static HashMap<String, String> parseStringMap(String s) {
        HashMap<String, String> result = new HashMap<>();
        try {
            // Malformed JSON in s yields an empty map instead of an exception.
            JSONObject jObject = new JSONObject(s);
            Iterator<?> keys = jObject.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                result.put(key, jObject.getString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static HashMap<String, HashMap<String, String>> getNestedMap(String key) {
        String prefsJsonObject = prefs.getString(key, "");
        // A missing or empty entry returns null. Malformed stored JSON returns an empty or partly
        // filled map.
        if (prefsJsonObject.length() > 0) {
            HashMap<String, HashMap<String, String>> result = new HashMap<>();
            try {
                JSONObject jObject = new JSONObject(prefsJsonObject);
                Iterator<?> keys = jObject.keys();
                while (keys.hasNext()) {
                    String stringKey = (String) keys.next();
                    // getString on a nested object returns its JSON text, which parseStringMap
                    // parses again into the inner map.
                    HashMap<String, String> stringMap = parseStringMap(jObject.getString(stringKey));
                    result.put(stringKey, stringMap);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }
        return null;
    }

    @SuppressLint({"CommitPrefEdits"})
    public static void putBoolean(String context, String key, boolean val) {
        // commit writes synchronously on the calling thread, unlike the apply used by putMap and
        // putStringSet2.
        prefs.edit().putBoolean(buildKey(context, key), val).commit();
    }

    @SuppressLint({"CommitPrefEdits"})
    public static void putInt(String context, String key, int val) {
        prefs.edit().putInt(buildKey(context, key), val).commit();
    }

    @SuppressLint({"CommitPrefEdits"})
    public static void putString2(String context, String key, String val) {
        prefs.edit().putString(buildKey(context, key), val).commit();
    }

    @SuppressLint({"CommitPrefEdits"})
    public static void putLong2(String context, String key, long val) {
        prefs.edit().putLong(buildKey(context, key), val).commit();
    }

    @TargetApi(11)
    @SuppressLint({"CommitPrefEdits"})
    public static void putStringSet2(String key, Set<String> val) {
        prefs.edit().putStringSet(key, val).apply();
    }

    public static boolean getBoolean(String context, String key, boolean def) {
        return prefs.getBoolean(buildKey(context, key), def);
    }

    public static boolean contains(String context, String key) {
        return prefs.contains(buildKey(context, key));
    }
}
