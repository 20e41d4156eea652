package com.vivo.mobilead.parser;

import renbezo.codec.StringDecoder;

import com.vivo.mobilead.request.RequestException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResponseParser extends JsonParserBase {

    public Object parse(JSONObject jsonObj) throws RequestException, JSONException {
        if (jsonObj == null) {
            throw new RequestException(402123, StringDecoder.decode(new byte[]{}, 217));
        } else {
            return parseBody(jsonObj);
        }

    }

    /**
     * Parses the response body.
     * @param body the response JSON, not null
     * @return the obj parsed from body
     */
    public abstract Object parseBody(JSONObject body) throws RequestException, JSONException;

}
