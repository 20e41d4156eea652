/*
 * Describes a rectangle by position and size, read from JSON or set later, with -1 meaning unset.
 * A scale factor, the modulus, starts at 0 and changes only through setModules. The converted
 * getters multiply by it once it is large enough, and isUsable checks that no value is still
 * negative.
 */
package com.vivo.ad.model;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AreaSize implements Serializable {
    /**
     * Fixed stream identifier, so Java serialization does not derive one from the class shape.
     */
    private static final long serialVersionUID = -3049667683052040491L;
    private float height;
    private float modulus;
    private float posX;
    private float posY;
    private float width;

    public AreaSize() {
        this.posX = -1.0f;
        this.posY = -1.0f;
        this.width = -1.0f;
        this.height = -1.0f;
        this.modulus = 0.0f;
    }

    /**
     * Fields are set to their defaults first because each getFloat call passes the current value
     * as its fallback argument; modulus is not read from JSON.
     */
    public AreaSize(JSONObject object) {
        this.posX = -1.0f;
        this.posY = -1.0f;
        this.width = -1.0f;
        this.height = -1.0f;
        this.modulus = 0.0f;
        this.posX = JsonParserUtil.getFloat(StringDecoder.decode(new byte[0], 81), object, this.posX);
        this.posY = JsonParserUtil.getFloat(StringDecoder.decode(new byte[0], 169), object, this.posY);
        this.width = JsonParserUtil.getFloat(ByteStringDecoder.decode(new byte[0], 107), object, this.width);
        this.height = JsonParserUtil.getFloat(StringDecoder.decode(new byte[0], 38), object, this.height);
    }

    public float getConvertedHeight() {
        float modulus = this.modulus;
        // Returns the raw height while modulus is below 0.01, the default 0 included; otherwise
        // height times modulus, so 200 with modulus 1.5 gives 300.
        return ((double) modulus) < 0.01d ? this.height : this.height * modulus;
    }

    public float getConvertedPosX() {
        float modulus = this.modulus;
        return ((double) modulus) <= 0.01d ? this.posX : this.posX * modulus;
    }

    public float getConvertedPosY() {
        float modulus = this.modulus;
        return ((double) modulus) <= 0.01d ? this.posY : this.posY * modulus;
    }

    public float getConvertedWidth() {
        float modulus = this.modulus;
        return ((double) modulus) <= 0.01d ? this.width : this.width * modulus;
    }

    public float getHeight() {
        return this.height;
    }

    public float getPosX() {
        return this.posX;
    }

    public float getPosY() {
        return this.posY;
    }

    public float getWidth() {
        return this.width;
    }

    /**
     * A value of 0 counts as usable; only a negative field, such as the -1 left by the no-argument
     * constructor, makes this false.
     */
    public boolean isUsable() {
        return (this.posX < 0.0f || this.posY < 0.0f || this.height < 0.0f || this.width < 0.0f) ? false : true;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setModules(float modulus) {
        this.modulus = modulus;
    }

    public void setPosX(float posX) {
        this.posX = posX;
    }

    public void setPosY(float posY) {
        this.posY = posY;
    }

    public void setWidth(float width) {
        this.width = width;
    }
}
