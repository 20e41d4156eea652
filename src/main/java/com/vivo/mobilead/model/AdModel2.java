package com.vivo.mobilead.model;

import com.vivo.ad.model.ADItemData;

/** A reward video ad held for its view: the ad's data and the request that got it. */
public class AdModel2 {
    public final ADItemData adItemData;
    public final String adParams;

    public AdModel2(ADItemData adItemData, String adParams) {
        this.adItemData = adItemData;
        this.adParams = adParams;
    }
}
