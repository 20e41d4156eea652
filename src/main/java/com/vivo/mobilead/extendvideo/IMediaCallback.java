package com.vivo.mobilead.extendvideo;

/**
 * What the video player tells its owner while it plays.
 */
public interface IMediaCallback {
    void onRenderedFirstFrame();

    void onVideoCompletion();

    void netWorkReceiver(int state);

    void onVideoPause();

    void onVideoResume();

    void onVideoStart();

    void onVideoPrepared();

    void onProgress(long progress, long playTimes);

    void onVideoError(int what, int extra, String playerInfo);
}
