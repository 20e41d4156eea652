package com.vivo.mobilead.model;

import org.json.JSONObject;

/** One ad as a single-ad request returns it: the ad model, handed to native ad listeners. */
public class AdModel extends com.vivo.ad.model.AdModel implements NativeAdData {

    public AdModel(JSONObject json) {
        super(json);
    }
}
