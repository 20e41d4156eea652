package com.vivo.mobilead.model;

import org.json.JSONObject;

/** The strategy the server sent: its json and when it came. */
public class StrategyModel {
    public final JSONObject json;
    public final long time;

    public StrategyModel(JSONObject json, long time) {
        this.json = json;
        this.time = time;
    }
}
