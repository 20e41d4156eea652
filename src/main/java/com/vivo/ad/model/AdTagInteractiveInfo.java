/*
 * Read-only holder for four string fields of an interactive tag, filled once from a JSON object
 * and exposed only through getters, since no setters exist.
 */
package com.vivo.ad.model;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import com.vivo.ic.webview.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdTagInteractiveInfo implements Serializable {
    private String desc;
    private String icon;
    private String id;
    private String name;

    /**
     * Uses the JsonParserUtil from the webview package imported above, not the jsonparser one the
     * sibling models use; each key comes from a decoder call.
     */
    public AdTagInteractiveInfo(JSONObject object) {
        this.id = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[0], 156), object);
        this.name = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[0], 157), object);
        this.desc = JsonParserUtil.getString(StringDecoder.decode(new byte[0], 174), object);
        this.icon = JsonParserUtil.getString(StringDecoder.decode(new byte[0], 53), object);
    }

    public String getDesc() {
        return this.desc;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }
}
