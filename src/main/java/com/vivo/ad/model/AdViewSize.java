package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * The size and margins of an interaction ad view.
 */
public class AdViewSize implements java.io.Serializable {
    public AdViewSize(JSONObject json) {
        screenWidth = (float) json.optDouble("screenWidth", 0);
        screenHeight = (float) json.optDouble("screenHeight", 0);
        density = (float) json.optDouble("density", 0);
        width = json.optInt("width");
        height = json.optInt("height");
        layoutWidth = json.optInt("layoutWidth");
        layoutHeight = json.optInt("layoutHeight");
        leftMargin = (float) json.optDouble("leftMargin", 0);
        bottomMargin = (float) json.optDouble("bottomMargin", 0);
    }

    private float screenWidth;

    public void setScreenWidth(float screenWidth) {
        this.screenWidth = screenWidth;
    }

    private float screenHeight;

    public void setScreenHeight(float screenHeight) {
        this.screenHeight = screenHeight;
    }

    private float density;

    public void setDensity(float density) {
        this.density = density;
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

    private int layoutWidth;

    public int getLayoutWidth() {
        return layoutWidth;
    }

    private int layoutHeight;

    public int getLayoutHeight() {
        return layoutHeight;
    }

    private float leftMargin;

    public float getLeftMargin() {
        return leftMargin;
    }

    private float bottomMargin;

    public float getBottomMargin() {
        return bottomMargin;
    }

}
