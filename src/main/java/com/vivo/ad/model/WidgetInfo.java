package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * A clickable widget of an ad (interaction or close area): a button whose hot area may be larger
 * than what it shows.
 */
public class WidgetInfo extends DeployClickBtnInfo.DeployBtnInfo {
    public WidgetInfo(JSONObject json) {
        super(json);
    }

    public boolean isValid() {
        return isHotAreaComplete();
    }
}
