/*
 * Parses two public string fields from a JSON object, each read once in the constructor under a
 * key produced by a decoder call; the fields stay writable afterwards.
 */
package com.vivo.ad.model;

import app.util.decode.ByteStringDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdMiniProgram implements Serializable {
    public String originId;
    public String path;

    public AdMiniProgram(JSONObject object) {
        this.originId = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[0], 27), object);
        this.path = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[0], 160), object);
    }
}
