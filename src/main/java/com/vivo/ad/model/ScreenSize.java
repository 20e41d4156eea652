package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * The screen size sent with an ad request.
 */
public class ScreenSize implements java.io.Serializable {
    public ScreenSize(JSONObject json) {
        width = json.optInt("width");
        height = json.optInt("height");
    }

    private int width;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    private int height;

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
