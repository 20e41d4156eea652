/*
 * Reads a button animation code and a colour string from a JSON object once in the constructor;
 * only the animation read passes an explicit fallback, -1.
 */
package com.vivo.ad.model;

import app.util.decode.StringDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class ButtonStyle implements Serializable {
    private int btnAnim;
    private String btnColor;

    public ButtonStyle(JSONObject object) {
        this.btnAnim = JsonParserUtil.getInt(StringDecoder.decode(new byte[0], 153), object, -1);
        this.btnColor = JsonParserUtil.getString(StringDecoder.decode(new byte[0], 74), object);
    }

    public int getBtnAnim() {
        return this.btnAnim;
    }

    public String getBtnColor() {
        return this.btnColor;
    }
}
