/*
 * Holds the display settings for one ad view. The constructor copies each value out of an AdConfig
 * through its static getters. The int fields are final and fixed from then on, but contentView is
 * not final and can be reassigned later. The native O0O0o0o returns a View.
 */
package com.adsdk.core.ui;

import android.support.util.hVqkmd;
import android.view.View;

import androidx.annotation.NonNull;

public class AdViewSpec {

    public final int iconId;
    public final int titleId;
    public final int descId;
    public final int width;
    public final int height;
    public final int textColor;
    public final int textSize;
    public final int backgroundColor;
    public final int marginTop;
    public final int marginLeft;
    public final int marginRight;
    public View contentView;

    static {
        // Runs once, when the class is first initialized, so it always runs before the constructor
        // or O0O0o0o.
        hVqkmd.classes2Init0(2);
    }

    public AdViewSpec(@NonNull AdConfig config) {
        this.iconId = AdConfig.getIconId(config);
        this.titleId = AdConfig.getTitleId(config);
        this.descId = AdConfig.getDescId(config);
        this.width = AdConfig.getWidth(config);
        this.height = AdConfig.getHeight(config);
        this.textColor = AdConfig.getTextColor(config);
        this.textSize = AdConfig.getTextSize(config);
        this.backgroundColor = AdConfig.getBackgroundColor(config);
        this.contentView = AdConfig.getContentView(config);
        this.marginTop = AdConfig.getMarginTop(config);
        this.marginLeft = AdConfig.getMarginLeft(config);
        this.marginRight = AdConfig.getMarginRight(config);
    }

    public native View O0O0o0o();
}
