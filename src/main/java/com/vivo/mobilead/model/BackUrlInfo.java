package com.vivo.mobilead.model;

import java.io.Serializable;

/** The way back to the media app that a deeplink jump carries: the back url and its button's name. */
public class BackUrlInfo implements Serializable {
    public String backUrl;
    public String btnName;

    public BackUrlInfo(String backUrl, String btnName) {
        this.backUrl = backUrl;
        this.btnName = btnName;
    }
}
