/*
 * Reads a source type and a load parameter from a JSON object once, in its constructor. There are
 * no setters, so both values stay fixed after construction.
 */
package com.vivo.ad.model;

import app.util.decode.ByteStringDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

public class IntegrationBiddingInfo {
    private int sourceType;
    private String loadParam;

    public IntegrationBiddingInfo(JSONObject jSONObject) {
        this.sourceType = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 227), jSONObject);
        this.loadParam = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 222), jSONObject);
    }

    public String getLoadParam() {
        return this.loadParam;
    }

    public int getSourceType() {
        return this.sourceType;
    }
}
