package com.adsdk.core.ui.impl;

import com.adsdk.core.task.Ad;

/** Works out a size for an ad (AdCardView's provider, ItemSizer). */
public interface AdSizer {
    int O0O0o0o(Ad ad);
}
