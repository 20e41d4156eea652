/*
 * Holds one ad material parsed from a JSON object: an identifier, title, summary, dimensions
 * string and two string lists of URLs. The constructor reads every field once from the object
 * through JsonParserUtil, and each key comes from a decoder call. Afterwards the setters can
 * replace any field, and toString prints the four string fields but neither list.
 */
package com.vivo.ad.model;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AdMaterial implements Serializable {
    private List<String> fileUrls;
    private List<String> imageUrls;
    private String summary;
    private String dimensions;
    private String title;
    private String uuid;

    public AdMaterial(JSONObject object) {
        // These empty lists are overwritten below by getStringArray, so after construction the
        // list fields hold whatever that call returns rather than these instances.
        this.imageUrls = new ArrayList();
        this.fileUrls = new ArrayList();
        this.uuid = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[0], 66), object);
        this.title = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[0], 85), object);
        this.summary = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[0], 145), object);
        this.dimensions = JsonParserUtil.getString(StringDecoder.decode(new byte[0], 231), object);
        this.imageUrls = JsonParserUtil.getStringArray(StringDecoder.decode(new byte[0], 110), object);
        this.fileUrls = JsonParserUtil.getStringArray(ByteStringDecoder.decode(new byte[0], 11), object);
    }

    public String getDimensions() {
        return this.dimensions;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it is seen by this object.
     */
    public List<String> getFileUrls() {
        return this.fileUrls;
    }

    public List<String> getImageUrls() {
        return this.imageUrls;
    }

    public String getSummary() {
        return this.summary;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setDimensions(String dimensions) {
        this.dimensions = dimensions;
    }

    public void setFileUrls(List<String> fileUrls) {
        this.fileUrls = fileUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Each decoded piece goes before a field value, string values are closed with a single quote,
     * and the two URL lists are left out.
     */
    public String toString() {
        return StringDecoder.decode(new byte[0], 107) + this.uuid + "'" + ByteStringDecoder.decode(new byte[0], 72) + this.title + "'" + StringDecoder.decode(new byte[0], 6) + this.summary + "'" + StringDecoder.decode(new byte[0], 60) + this.dimensions + "'}";
    }
}
