package com.vivo.ad.exoplayer2.extend;

/**
 * Events of a video player (BaseVideoPlayer) to whoever shows the video.
 */
public interface IVideoCallback {
    void onPrepared();

    void onInfo(int width, int height);

    void onLoading();

    void onLoadEnd();

    void onError(int what, int extra);

    void onCompletion();

    void onStart();

    void onPause();

    void onRelease();
}
