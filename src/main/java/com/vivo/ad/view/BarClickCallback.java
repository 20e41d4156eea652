package com.vivo.ad.view;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.ClickInfo;

/**
 * Clicks of the reward info bar: on its button or on the bar, with the click area.
 */
public interface BarClickCallback {
    void onButtonClick(AdModel adModel, ClickInfo clickInfo, int area);

    void onBarClick(AdModel adModel, ClickInfo clickInfo, int area);
}
