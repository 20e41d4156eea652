package com.vivo.mobilead.util;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/** Json helpers that never throw. */
public class JsonUtil {

    public static void put(JSONObject json, String key, String value) {
        try {
            json.put(key, value);
        } catch (Exception ignored) {
        }
    }

    /** The json object's text values by key; empty where the text is no json object. */
    public static HashMap<String, String> toMap(String json) {
        HashMap<String, String> map = new HashMap<>();
        try {
            JSONObject obj = new JSONObject(json);
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, obj.optString(key));
            }
        } catch (Exception ignored) {
        }
        return map;
    }
}
