/*
 * Holds four public string constants for video mute, unmute and volume states; each is declared
 * null here.
 */
package com.vivo.mobilead.unified.base.config;

public class AdConstant {
    public static final String VIVO_MODULE_VIDEO_MUTE = null;
    public static final String VIVO_MODULE_VIDEO_UNMUTE = null;
    public static final String IMG_VIDEO_VIEW_MUTE = null;
    public static final String IMG_VIDEO_VIEW_VOLUME_RESUME = null;
}
