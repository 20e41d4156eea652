package com.vivo.mobilead.model.report;

/** How a click was made, as it is reported. */
public enum ClickType {
    NORMAL, SLIDE
}
