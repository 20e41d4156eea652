/*
 * Describes an e-commerce target with a type, a target type, a URL and an optional color array,
 * built from explicit values or from a JSON object. When parsed from JSON, colors are read only
 * for target type 2. In every other case, and with the three-argument constructor, colors stays
 * null until setColors is called.
 */
package com.vivo.ad.model;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.ColorUtil;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class ECommerce implements Serializable{

    private int type;
    private int targetType;
    private String url;
    private int[] colors;

    public ECommerce(int type, int targetType, String url) {
        this.type = type;
        this.targetType = targetType;
        this.url = url;
    }

    public int[] getColors() {
        return colors;
    }

    public int getTargetType() {
        return targetType;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ECommerce(int type, int targetType, String url, int[] colors) {
        this.type = type;
        this.targetType = targetType;
        this.url = url;
        this.colors = colors;
    }

    /**
     * The color list is read only when targetType is 2. Each string goes through
     * ColorUtil.parseColor into the slot with the same index, so two strings give an int[2] in
     * list order. A null or empty list leaves colors null.
     */
    public ECommerce(JSONObject jsonObject) {
        this.type = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 118), jsonObject);
        this.targetType = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 253), jsonObject);
        this.url = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 190), jsonObject);
        if (this.targetType == 2) {
            List<String> stringArray = JsonParserUtil.getStringArray(ByteStringDecoder.decode(new byte[]{}, 151), jsonObject);
            if (stringArray != null && !stringArray.isEmpty()) {
                this.colors = new int[stringArray.size()];
                int i = 0;
                Iterator<String> it = stringArray.iterator();
                while (it.hasNext()){
                    this.colors[i] = ColorUtil.parseColor(it.next());
                    i++;
                }
            }
        }
    }

}
