package com.qq.e.dl.layout.data;

import org.json.JSONObject;

/** Stand-in for the GDT dynamic-layout engine's ad data (outside code): the ad's JSON. */
public class AdInfo {
    private final JSONObject json;

    public AdInfo(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }
}
