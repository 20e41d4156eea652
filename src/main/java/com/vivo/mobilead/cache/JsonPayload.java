/*
 * Collects four text values and turns them into a JSONObject for sending or storing. extra and tag
 * default to "", while appId and appName start as null. toJson builds a new object on each call
 * and returns null if building it fails.
 */
package com.vivo.mobilead.cache;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import com.vivo.mobilead.util.LogUtil;

import org.json.JSONObject;

public class JsonPayload {

    private String appId;
    private String appName;
    private String extra = "";
    private String tag = "";

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public JSONObject toJson() {
        JSONObject dataJo = null;
        try {
            dataJo = new JSONObject();
            // With org.json, putting a null value removes the key, so an unset appId or appName is
            // simply absent from the result.
            dataJo.put(XorDecoder.decodeXor(new byte[]{}, 240), appId);
            dataJo.put(StringDecoder.decodeString(new byte[]{}, 169), appName);
            dataJo.put(XorDecoder.decodeXor(new byte[]{}, 49), extra);
            dataJo.put(XorDecoder.decodeXor(new byte[]{}, 241), tag);
        } catch (Exception e) {
            LogUtil.logError(XorDecoder.decodeXor(new byte[]{}, 16), XorDecoder.decodeXor(new byte[]{}, 82) + e);
            // Callers must check for null, because a failure here returns null rather than a
            // partly filled object.
            dataJo = null;
        }
        return dataJo;
    }
}
