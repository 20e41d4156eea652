package com.vivo.ad.model;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * The images of an ad (the first one is its main picture).
 */
public class AdImageInfo implements Serializable {
    private List<String> imageUrls;

    public AdImageInfo(JSONObject json) {
        imageUrls = JsonModels.strings(json.optJSONArray("imageUrls"));
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }
}
