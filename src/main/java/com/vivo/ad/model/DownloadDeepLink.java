/*
 * Extends Deeplink with one int type field: the constructor hands the JSON object to the Deeplink
 * constructor, then reads type from it with 0 as the fallback.
 */
package com.vivo.ad.model;

import app.util.decode.ByteStringDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

public class DownloadDeepLink extends Deeplink {

    private int type;

    public DownloadDeepLink(JSONObject jsonObject){
        super(jsonObject);
        this.type = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 89), jsonObject, 0);
    }

    public int getType() {
        return type;
    }

    public void setType(int type){
     this.type = type;
    }
}
