package com.vivo.ad.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * When an interstitial video shows its interaction: at this percent of the video played.
 */
public class AdInteractiveConfig implements Serializable {
    private int showProgress;

    public AdInteractiveConfig(JSONObject json) {
        showProgress = json.optInt("showProgress");
    }

    public int getShowProgress() {
        return showProgress;
    }
}
