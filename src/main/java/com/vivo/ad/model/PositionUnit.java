package com.vivo.ad.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One ad network that serves a position: its position id there, its source type, its priority
 * (a smaller number goes first) and its share of the shows among units of the same priority.
 */
public class PositionUnit implements Serializable {
    public String posId;
    public int sourceType;
    public int priority;
    public double showFactor;

    public PositionUnit(JSONObject json) {
        posId = json.optString("posId", null);
        sourceType = json.optInt("sourceType");
        priority = json.optInt("priority");
        showFactor = json.optDouble("showFactor", 0);
    }
}
