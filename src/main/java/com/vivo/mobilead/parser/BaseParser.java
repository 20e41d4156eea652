/*
 * Base for response parsers: doParseData throws DataLoadError 402123 for a null JSON object and
 * otherwise delegates to the subclass's parseData. Callers that use doParseData never pass null to
 * parseData.
 */
package com.vivo.mobilead.parser;

import app.util.decode.StringDecoder;

import com.vivo.mobilead.net.DataLoadError;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseParser extends ParserField {
    private static final String TAG = null;

    public abstract Object parseData(JSONObject json) throws DataLoadError, JSONException;

    public Object doParseData(JSONObject json) throws DataLoadError, JSONException {
        if (json != null) {
            return parseData(json);
        }
        throw new DataLoadError(402123, StringDecoder.decode(new byte[]{}, 160));
    }
}
