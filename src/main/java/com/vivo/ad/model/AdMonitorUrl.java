/*
 * Holds a monitoring URL with an integer type and level, all read from a JSON object in the
 * constructor. Instances order by level, so a sorted collection lists lower levels first.
 */
package com.vivo.ad.model;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdMonitorUrl implements Comparable<AdMonitorUrl>, Serializable {
    private int level;
    private int type;
    private String url;

    public AdMonitorUrl(JSONObject object) {
        this.type = JsonParserUtil.getInt(StringDecoder.decode(new byte[0], 145), object);
        this.level = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[0], 6), object);
        this.url = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[0], 13), object);
    }

    /**
     * Orders by level alone: level 1 against level 3 gives 1 - 3 = -2, so the level-1 entry sorts
     * first, and equal levels give 0 whatever the type or URL.
     */
    public int compareTo(AdMonitorUrl adMonitorUrl) {
        return getLevel() - adMonitorUrl.getLevel();
    }

    public int getLevel() {
        return this.level;
    }

    public int getType() {
        return this.type;
    }

    public String getUrl() {
        return this.url;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String toString() {
        return StringDecoder.decode(new byte[0], 59) + this.type + ByteStringDecoder.decode(new byte[0], 152) + this.level + "'" + ByteStringDecoder.decode(new byte[0], 62) + this.url + "'}";
    }
}
