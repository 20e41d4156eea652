package com.vivo.ad.model;

/**
 * What the click report of an ad fills into the tracking urls' macros: the click area, where and
 * how the ad was clicked, and the result.
 */
public class AdClickInfo implements java.io.Serializable {
    private final String clickArea;
    private boolean areaSupported;
    private int clickType;
    private int clickSource;
    private int clickResult;
    private int responseCode;
    private int rawX;
    private int rawY;
    private int width;
    private int height;

    public AdClickInfo(String clickArea) {
        this.clickArea = clickArea;
        this.areaSupported = clickArea != null && !clickArea.isEmpty();
    }

    public String getClickArea() {
        return clickArea;
    }

    public boolean isAreaSupported() {
        return areaSupported;
    }

    public int getClickType() {
        return clickType;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    public int getClickSource() {
        return clickSource;
    }

    public void setClickSource(int clickSource) {
        this.clickSource = clickSource;
    }

    public int getClickResult() {
        return clickResult;
    }

    public void setClickResult(int clickResult) {
        this.clickResult = clickResult;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public int getRawX() {
        return rawX;
    }

    public void setRawX(int rawX) {
        this.rawX = rawX;
    }

    public int getRawY() {
        return rawY;
    }

    public void setRawY(int rawY) {
        this.rawY = rawY;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
