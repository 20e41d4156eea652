package com.vivo.ad.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * How an ad's interaction is triggered: the swipe distance in dp.
 */
public class InteractionConfig implements Serializable {
    private float distanceThreshold;

    public InteractionConfig(JSONObject json) {
        this.distanceThreshold = (float) json.optDouble("distanceThreshold", 0);
    }

    public float getDistanceThreshold() {
        return distanceThreshold;
    }
}
