/*
 * Picks one concrete BaseVideoPlayer at construction and forwards every call to it unchanged, so
 * callers switch playback engines through a single type. The wrapped player is assigned only in
 * the constructor and never replaced, so its null checks always pass.
 */
package com.vivo.ad.exoextendvideo;

import android.content.Context;
import android.view.Surface;

import com.vivo.ad.exoplayer2.extend.IVideoCallback;
import com.vivo.google.android.exoplayer3.extend.VideoConstant;

public class UnionVideoPlayer extends BaseVideoPlayer {

    private BaseVideoPlayer videoPlayer;

    public UnionVideoPlayer(Context context, VideoConstant.PlayerType type){
        // Only PlayerType.EXO selects ExoVideoPlayer, which takes the Context; any other value,
        // including null, falls back to MediaVideoPlayer.
        if(type == VideoConstant.PlayerType.EXO){
            videoPlayer = new ExoVideoPlayer(context);
        }else{
            videoPlayer = new MediaVideoPlayer();
        }
    }
    @Override
    public long getCurrentPosition() {
        if(videoPlayer != null) {
            return videoPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public long getDuration() {
        if(videoPlayer != null) {
            return videoPlayer.getDuration();
        }
        return 0;
    }

    @Override
    public void pause() {
        if(videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    @Override
    public void prepare() {
        if(videoPlayer != null) {
            videoPlayer.prepare();
        }
    }

    @Override
    public void release() {
        if(videoPlayer != null) {
            videoPlayer.release();
        }
    }

    @Override
    public void setSurface(Surface surface) {
        if(videoPlayer != null) {
            videoPlayer.setSurface(surface);
        }
    }

    @Override
    public void setVideoCallback(IVideoCallback videoCallback) {
        if(videoPlayer != null) {
            // The callback goes to the wrapped player, which fires the events; super is not
            // called, so this wrapper's own inherited callback state stays unset.
            videoPlayer.setVideoCallback(videoCallback);
        }
    }

    @Override
    public void setVideoPath(String path) {
        if(videoPlayer != null) {
            // The path is stored in the wrapped player, which reads it in its own prepare.
            videoPlayer.setVideoPath(path);
        }
    }

    @Override
    public void setVolume(float volume) {
        if(videoPlayer != null) {
            videoPlayer.setVolume(volume);
        }
    }

    @Override
    public void start() {
        if(videoPlayer != null) {
            videoPlayer.start();
        }
    }

    @Override
    public void start(long position) {
        if(videoPlayer != null) {
            videoPlayer.start(position);
        }
    }
}
