package com.vivo.ad.nativead;

import android.view.View;

import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.List;

/**
 * One native ad as the media draws it itself: its texts and images, and the views that show it.
 */
public interface NativeResponse {
    int APP_STATUS_NONE = 0;
    int APP_STATUS_NOT_INSTALLED = 1;
    int APP_STATUS_INSTALLED = 2;

    String getTitle();

    String getDesc();

    String getIconUrl();

    List<String> getImgUrl();

    String getAdMarkUrl();

    int getMaterialMode();

    int getAPPStatus();

    /** The ad is shown in the container; a click on the clickable view opens it. */
    void registerView(VivoNativeAdContainer container, View clickView);

    void registerView(VivoNativeAdContainer container, View clickView, View videoView);
}
