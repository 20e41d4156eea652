package com.vivo.ad.model;

import org.json.JSONObject;

import java.util.List;

/**
 * The texts an ad's card shows.
 */
public class AdContent implements java.io.Serializable {
    public AdContent(JSONObject json) {
        textItems = JsonModels.list(json.optJSONArray("textItems"), AdTextItem.class);
    }

    private List<AdTextItem> textItems;

    public List<AdTextItem> getTextItems() {
        return textItems;
    }
}
