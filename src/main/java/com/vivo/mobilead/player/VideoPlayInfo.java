/*
 * Mutable holder of the fields that VideoPlayerView reports to AdClickTracker when playback
 * completes; its strings default to empty.
 */
package com.vivo.mobilead.player;

/**
 * 视频播放时需要埋点的信息
 *
 */
public class VideoPlayInfo {

    public String title = "";
    public boolean isMuted;
    public String adId = "";
    public String adToken = "";
    public String adSource = "";
    public int playState = 1;
    public String extraOne = "";
    public String extraTwo = "";
    public String extraThree = "";
}
