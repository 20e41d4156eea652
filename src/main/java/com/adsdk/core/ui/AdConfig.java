package com.adsdk.core.ui;

import android.view.View;

/**
 * The layout values of an ad view: the ids of its icon, title and description, its size, text,
 * colours and margins, and the content view. AdViewSpec copies them through the static readers.
 */
public class AdConfig {
    public int iconId;
    public int titleId;
    public int descId;
    public int width;
    public int height;
    public int textColor;
    public int textSize;
    public int backgroundColor;
    public int marginTop;
    public int marginLeft;
    public int marginRight;
    public View contentView;

    public static int getIconId(AdConfig config) {
        return config.iconId;
    }

    public static int getTitleId(AdConfig config) {
        return config.titleId;
    }

    public static int getDescId(AdConfig config) {
        return config.descId;
    }

    public static int getWidth(AdConfig config) {
        return config.width;
    }

    public static int getHeight(AdConfig config) {
        return config.height;
    }

    public static int getTextColor(AdConfig config) {
        return config.textColor;
    }

    public static int getTextSize(AdConfig config) {
        return config.textSize;
    }

    public static int getBackgroundColor(AdConfig config) {
        return config.backgroundColor;
    }

    public static View getContentView(AdConfig config) {
        return config.contentView;
    }

    public static int getMarginTop(AdConfig config) {
        return config.marginTop;
    }

    public static int getMarginLeft(AdConfig config) {
        return config.marginLeft;
    }

    public static int getMarginRight(AdConfig config) {
        return config.marginRight;
    }
}
