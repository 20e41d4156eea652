/*
 * Holds static constants for the video ad code: several string fields, plus two integer
 * play-strategy codes, 1 for automatic and 2 for manual playback.
 */
package com.vivo.ad.video.config;

public class VideoConstant {
    // 广告进程名称
    public static final String PROCESS_NAME = null;
    // 广告类型
    public static final String AD_TYPE = null;
    // 广告请求Id
    public static final String AD_REQUEST_ID = null;
    // 广告数据
    public static final String AD_DATA = null;
    public static final String AD_BACKURL_INFO = null;
    public static final String AD_SOURCE_APPEND = null;


    // 自动播放
    public static final int PLAY_STRATEGY_AUTO = 1;
    // 手动播放
    public static final int PLAY_STRATEGY_MANUAL = 2;
}
