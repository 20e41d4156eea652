package com.vivo.ad.view;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.ClickInfo;

/**
 * Clicks of the app ad card: on the card or on its button, with the click area.
 */
public interface AdActionListener {
    void onAction(AdModel adModel, ClickInfo clickInfo, int area);

    void onButtonAction(AdModel adModel, ClickInfo clickInfo, int area);
}
