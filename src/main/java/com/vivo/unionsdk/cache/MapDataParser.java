/*
 * Turns a JSON reply into a flat string map: one named object holds a string field whose text is
 * itself JSON, which is parsed again. Each top-level field of that inner object is copied into a
 * HashMap, which is returned inside a DataResult.
 */
package com.vivo.unionsdk.cache;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;

import com.vivo.unionsdk.request.DataResult;
import com.vivo.unionsdk.request.JsonDataParser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MapDataParser extends JsonDataParser {
    public MapDataParser(Context context) {
    }

    @Override // com.vivo.unionsdk.net.JsonDataParser
    public DataResult parseData(JSONObject jSONObject) throws JSONException {
        // Parsing happens twice: once to reach the string field, and once to read the JSON text
        // inside it.
        JSONObject jSONObject2 = new JSONObject(jSONObject.getJSONObject(XorDecoder.decode(new byte[]{}, 253)).getString(StringDecoder.decode(new byte[]{}, 222)));
        Map hashMap = new HashMap();
        Iterator<String> keys = jSONObject2.keys();
        while (keys.hasNext()) {
            String next = keys.next();
            hashMap.put(next, jSONObject2.getString(next));
        }
        DataResult dataResult = new DataResult();
        dataResult.setData(hashMap);
        return dataResult;
    }
}
