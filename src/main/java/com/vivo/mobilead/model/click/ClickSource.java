package com.vivo.mobilead.model.click;

/** The part of an ad that took a click. */
public enum ClickSource {
    VIEW, BUTTON
}
