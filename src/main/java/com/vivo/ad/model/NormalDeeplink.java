package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * The deep link of an app ad that opens the installed app.
 */
public class NormalDeeplink extends Deeplink {
    public NormalDeeplink(JSONObject json) {
        super(json);
    }
}
