package com.vivo.mobilead.model;

/** The origin of a click on an app card. */
public class ClickSource {

    public enum Origin {
        DEFAULT, VIEW
    }
}
