package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the parts of an ad's JSON that are lists or objects of the model classes (each model
 * class has a constructor taking its JSONObject).
 */
final class JsonModels {
    private JsonModels() {
    }

    static ArrayList<String> strings(JSONArray array) {
        ArrayList<String> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                String value = array.optString(i, null);
                if (value != null) {
                    list.add(value);
                }
            }
        }
        return list;
    }

    static <T> T object(JSONObject json, Class<T> type) {
        if (json == null) {
            return null;
        }
        try {
            return type.getConstructor(JSONObject.class).newInstance(json);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    static <T> ArrayList<T> list(JSONArray array, Class<T> type) {
        ArrayList<T> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                T item = object(array.optJSONObject(i), type);
                if (item != null) {
                    list.add(item);
                }
            }
        }
        return list;
    }
}
