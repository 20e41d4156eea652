/*
 * Abstract video player contract: each subclass takes a video path, draws onto the stored Surface
 * and reports through the stored callback. This class only keeps those fields and their setters;
 * prepare, both start variants, pause, timing, volume and release are left to each implementation.
 */
package com.vivo.ad.exoextendvideo;

import android.view.Surface;

import com.vivo.ad.exoplayer2.extend.IVideoCallback;

public abstract class BaseVideoPlayer {

    public String videoPath;
    public Surface surface;
    public IVideoCallback videoCallback;

    public abstract void prepare();
    public abstract void start();
    public abstract void start(long l);
    public abstract void pause();
    public abstract long getDuration();
    public abstract long getCurrentPosition();
    public abstract void setVolume(float volume);
    public abstract void release();

    public abstract void setVideoPath(String videoPath);

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public void setVideoCallback(IVideoCallback videoCallback) {
        this.videoCallback = videoCallback;
    }
}
