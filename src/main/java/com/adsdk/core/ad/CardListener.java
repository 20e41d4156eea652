package com.adsdk.core.ad;

import android.view.View;

/** Told of the clicks on an ad card's links. */
public interface CardListener {
    void onViewClick(ClickType type, View view);
}
