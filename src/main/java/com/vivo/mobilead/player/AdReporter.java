package com.vivo.mobilead.player;

/**
 * What a BasePlayerView tells its owner while the video plays.
 */
public interface AdReporter {
    void onVideoReady();

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoProgress(int position, int duration);

    void onVideoCompletion();

    void onVideoError(int what, int extra, String message);
}
