package com.vivo.mobilead.unified.base.interaction.lottie;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.extendvideo.IMediaCallback;
import com.vivo.mobilead.player.AdReporter;
import com.vivo.mobilead.unified.base.dynamic.view.MediaArea;

/**
 * The video of a reward template, as the reward video view names it: a {@link MediaArea} that also keeps
 * the end card and lottie settings of the ad and reports to an {@link AdReporter}.
 */
public class LottieVideoView extends MediaArea {

    public static class Builder implements IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new LottieVideoView(context, cache);
        }
    }

    private boolean autoPlay;
    private boolean showProgress = true;
    private int endCardType;
    private String endCardUrl;
    private String lottieUrl;
    private int lottieType;
    private long playStart;
    private long playedTime;

    public LottieVideoView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }

    public void setVideoListener(final AdReporter listener) {
        setMediaCallback(listener == null ? null : new IMediaCallback() {
            @Override
            public void onRenderedFirstFrame() {
            }

            @Override
            public void onVideoCompletion() {
                stopClock();
                listener.onVideoCompletion();
            }

            @Override
            public void netWorkReceiver(int state) {
            }

            @Override
            public void onVideoPause() {
                stopClock();
                listener.onVideoPause();
            }

            @Override
            public void onVideoResume() {
                playStart = System.currentTimeMillis();
                listener.onVideoResume();
            }

            @Override
            public void onVideoStart() {
                playStart = System.currentTimeMillis();
                listener.onVideoStart();
            }

            @Override
            public void onVideoPrepared() {
                listener.onVideoReady();
            }

            @Override
            public void onProgress(long progress, long duration) {
                listener.onVideoProgress((int) progress, (int) duration);
            }

            @Override
            public void onVideoError(int what, int extra, String playerInfo) {
                stopClock();
                listener.onVideoError(what, extra, playerInfo);
            }
        });
    }

    private void stopClock() {
        if (playStart > 0) {
            playedTime += System.currentTimeMillis() - playStart;
            playStart = 0;
        }
    }

    public void play() {
        prepare();
    }

    public void startPlayback() {
        start();
    }

    public void pausePlayback() {
        pause();
    }

    public void resumePlayback() {
        resume();
    }

    public void continuePlayback() {
        resume();
    }

    public void reset() {
        release();
    }

    public void seekTo(long position) {
        prepare((int) position);
    }

    public int getPositionMs() {
        return getCurrentPosition();
    }

    public int getDurationMs() {
        return getDuration();
    }

    public int getLastPosition() {
        return getLastCurrentPosition();
    }

    /**
     * Time the video has played, in milliseconds.
     */
    public long getPlayedTime() {
        return playStart > 0 ? playedTime + System.currentTimeMillis() - playStart : playedTime;
    }

    public void setMuted(boolean muted) {
        setMute(muted);
    }

    public void setAutoLoop(boolean autoLoop) {
        setNeedLooper(autoLoop);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void setEndCardType(int endCardType) {
        this.endCardType = endCardType;
    }

    public void setEndCardUrl(String endCardUrl) {
        this.endCardUrl = endCardUrl;
    }

    public void setLottieUrl(String lottieUrl) {
        this.lottieUrl = lottieUrl;
    }

    public void setLottieType(int lottieType) {
        this.lottieType = lottieType;
    }
}
