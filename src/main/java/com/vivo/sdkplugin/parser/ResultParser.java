/*
 * Turns a JSON response into a ResponseData by reading one nested object and copying its code,
 * message, type, content, extra, status and level values through the JsonParser helpers.
 */
package com.vivo.sdkplugin.parser;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import com.vivo.sdkplugin.response.ResponseData;
import com.vivo.unionsdk.request.DataResult;
import com.vivo.unionsdk.request.JsonDataParser;
import com.vivo.unionsdk.utils.JsonParser;

import org.json.JSONObject;

public class ResultParser extends JsonDataParser {

    @Override
    public DataResult parseData(JSONObject json) {
        ResponseData result = new ResponseData();
        JSONObject data = JsonParser.getJSONObject(json, StringDecoder.decodeString(new byte[]{}, 136));
        // When the nested object is absent a ResponseData is still returned, never null, so
        // callers see only its default field values and must tell a missing body apart by them.
        if (data != null) {
            result.setCode(JsonParser.getInt(data, StringDecoder.decodeString(new byte[]{}, 251)));
            result.setMessage(JsonParser.getString(data, StringDecoder.decodeString(new byte[]{}, 121)));

            result.setType(JsonParser.getInt(data, StringDecoder.decodeString(new byte[]{}, 122)));
            result.setContent(JsonParser.getString(data, StringDecoder.decodeString(new byte[]{}, 194)));
            result.setExtra(JsonParser.getString(data, XorDecoder.decodeXor(new byte[]{}, 77)));
            result.setStatus(JsonParser.getInt(data, XorDecoder.decodeXor(new byte[]{}, 201)));
            result.setLevel(JsonParser.getInt(data, XorDecoder.decodeXor(new byte[]{}, 177)));
        }
        return result;
    }
}
