/*
 * Describes an advertised app by numeric id, name, package, icon URL, version code and
 * description, each read once from a JSON object in the constructor. There are no setters, so
 * these values are fixed after construction, and toString joins them all into one line.
 */
package com.vivo.ad.model;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AppAdInfo implements Serializable {
    private String appPackage;
    private String description;
    private String iconUrl;
    private long id;
    private String name;
    private int versionCode;

    public AppAdInfo(JSONObject object) {
        // The id is read as a long and versionCode below as an int, so each uses the matching
        // typed getter of JsonParserUtil.
        this.id = JsonParserUtil.getLong(ByteStringDecoder.decode(new byte[0], 58), object);
        this.name = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[0], 203), object);
        this.appPackage = JsonParserUtil.getString(StringDecoder.decode(new byte[0], 120), object);
        this.iconUrl = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[0], 56), object);
        this.versionCode = JsonParserUtil.getInt(StringDecoder.decode(new byte[0], 207), object);
        this.description = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[0], 156), object);
    }

    public String getAppPackage() {
        return this.appPackage;
    }

    public String getDescription() {
        return this.description;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public long getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    /**
     * Unlike the other string fields, description is appended without surrounding quotes, and the
     * text ends with a bare closing brace.
     */
    public String toString() {
        return StringDecoder.decode(new byte[0], 181) + this.id + StringDecoder.decode(new byte[0], 65) + this.name + "'" + StringDecoder.decode(new byte[0], 210) + this.appPackage + "'" + ByteStringDecoder.decode(new byte[0], 230) + this.iconUrl + "'" + StringDecoder.decode(new byte[0], 91) + this.versionCode + StringDecoder.decode(new byte[0], 94) + this.description + "}";
    }
}
