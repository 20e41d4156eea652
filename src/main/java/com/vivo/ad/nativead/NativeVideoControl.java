/*
 * Playback control that a native ad's video player implements: start, pause and release, plus a
 * listener for media events.
 */
package com.vivo.ad.nativead;

import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * 视频播放需要实现的接口
 */
public interface NativeVideoControl {

    void pauseVideo();

    void releaseVideo();

    void setMediaListener(MediaListener listener);

    void startVideo();
}
