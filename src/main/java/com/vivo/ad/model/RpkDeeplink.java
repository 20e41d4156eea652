package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * The deep link that opens a quick app (rpk).
 */
public class RpkDeeplink extends Deeplink {
    public RpkDeeplink(JSONObject json) {
        super(json);
    }
}
