/*
 * Immutable holder that pairs a source-append string and an ad type with a BackUrlInfo, all set in
 * the constructor and only read back.
 */
package com.vivo.ad.model;

import com.vivo.mobilead.model.BackUrlInfo;

public class Track {

    private String sourceAppend;
    private String adType;
    private BackUrlInfo backUrlInfo;

    public Track(String sourceAppend, String adType, BackUrlInfo backUrlInfo) {
        this.sourceAppend = sourceAppend;
        this.adType = adType;
        this.backUrlInfo = backUrlInfo;
    }

    public String getAdType() {
        return adType;
    }

    public BackUrlInfo getBackUrlInfo() {
        return backUrlInfo;
    }

    public String getSourceAppend() {
        return sourceAppend;
    }
}
