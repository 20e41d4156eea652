package com.vivo.mobilead.manager;

import com.vivo.mobilead.model.AdModel;

import org.json.JSONObject;

/** Turns one ad's json from the server into the ad model. */
public class ModelParserManager {
    private static final ModelParserManager INSTANCE = new ModelParserManager();

    public static ModelParserManager getInstance() {
        return INSTANCE;
    }

    public AdModel parse(JSONObject json) {
        return json == null ? null : new AdModel(json);
    }
}
