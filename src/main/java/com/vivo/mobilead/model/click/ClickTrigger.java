package com.vivo.mobilead.model.click;

/** The gesture that made a click. */
public enum ClickTrigger {
    CLICK, SLIDE, SHAKE
}
