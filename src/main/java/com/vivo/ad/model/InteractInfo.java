/*
 * Reads a screen orientation and an interaction URL from JSON, with 0 as the orientation fallback.
 */
package com.vivo.ad.model;

import app.util.decode.ByteStringDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class InteractInfo implements Serializable {
    private Integer screenOrientation;
    private String interactUrl;
    /**
     * Public and never set in this class, so it stays false unless a caller assigns it.
     */
    public boolean isZkUrl;

    public InteractInfo(JSONObject jSONObject) {
        this.screenOrientation = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 141), jSONObject, 0);
        this.interactUrl = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 162), jSONObject);
    }

    public String getInteractUrl() {
        return this.interactUrl;
    }

    public Integer getScreenOrientation() {
        return this.screenOrientation;
    }
}
