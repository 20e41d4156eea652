package com.bytedance.adsdk.ugeno.core;

import org.json.JSONObject;

/** Stand-in for the Pangle template engine's event (outside code): what a template view sent, as JSON. */
public class UgenoEvent {
    private final JSONObject data;

    public UgenoEvent(JSONObject data) {
        this.data = data;
    }

    public JSONObject getData() {
        return data;
    }
}
