/*
 * Wraps Android's MediaPlayer behind the BaseVideoPlayer interface and turns its events into calls
 * on the inherited IVideoCallback. A caller sets a path, calls prepare, which loads it
 * asynchronously, and starts playback after onPrepared arrives; the Surface from setSurface
 * receives the frames. Control methods act on the player and then notify the callback themselves,
 * while rendering, buffering, error and completion events arrive through the four listeners. After
 * release the player field is null, so queries return 0 and control calls skip the player, though
 * pause and start still notify the callback.
 */
package com.vivo.ad.exoextendvideo;

import android.media.MediaPlayer;
import android.view.Surface;

import com.vivo.ad.exoplayer2.extend.IVideoCallback;

/**
 * 播放器
 */
public class MediaVideoPlayer extends BaseVideoPlayer {

    private static final String TAG = "MediaVideoPlayer";

    /**
     * Created in the constructor and set to null by release; each method checks it for null so
     * calls after release never touch a released MediaPlayer.
     */
    private MediaPlayer mediaPlayer;

    public MediaVideoPlayer(){
        // The listener fields below are already initialized here, because Java runs field
        // initializers before the constructor body, so none of these registrations passes null.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(onPreparedListener);
        mediaPlayer.setOnInfoListener(onInfoListener);
        mediaPlayer.setOnErrorListener(onErrorListener);
        mediaPlayer.setOnCompletionListener(onCompletionListener);
    }

    private MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            if (videoCallback != null) {
                // Reads the inherited field once into a local, so the callback invoked is the same
                // non-null value that was checked even if the field changes in between.
                IVideoCallback videoCallback = MediaVideoPlayer.this.videoCallback;
                if (videoCallback!= null) {
                    videoCallback.onPrepared();
                }
            }
        }
    };

    private MediaPlayer.OnInfoListener onInfoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            // Only four codes are mapped and any other info event is ignored; returning false
            // tells MediaPlayer the info was not handled.
            switch (what) {
                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    if (videoCallback != null) {
                        IVideoCallback videoCallback = MediaVideoPlayer.this.videoCallback;
                        if (videoCallback != null) {
                            videoCallback.onInfo(mp.getVideoWidth(), mp.getVideoHeight());
                        }
                    }
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    if (videoCallback != null) {
                        IVideoCallback videoCallback = MediaVideoPlayer.this.videoCallback;
                        if (videoCallback != null) {
                            videoCallback.onLoading();
                        }
                    }
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    if (videoCallback != null) {
                        IVideoCallback videoCallback = MediaVideoPlayer.this.videoCallback;
                        if (videoCallback != null) {
                            videoCallback.onLoadEnd();
                        }
                    }
                    break;
                // MEDIA_INFO_NETWORK_BANDWIDTH
                case 703:
                    if (videoCallback != null) {
                        IVideoCallback videoCallback = MediaVideoPlayer.this.videoCallback;
                        if (videoCallback != null) {
                            // The raw what and extra values go to onError, so a receiver sees this
                            // info event the same way as a playback error.
                            videoCallback.onError(what, extra);
                        }
                    }
                    break;

            }
            return false;
        }
    };

    private MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            if (videoCallback != null) {
                IVideoCallback videoCallback = MediaVideoPlayer.this.videoCallback;
                if (videoCallback != null) {
                    videoCallback.onError(what, extra);
                }
            }
            // Returning false leaves the error unhandled, so MediaPlayer also calls onCompletion
            // and the callback receives onCompletion after onError.
            return false;
        }
    };

    private MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            if (videoCallback != null) {
                IVideoCallback videoCallback = MediaVideoPlayer.this.videoCallback;
               if (videoCallback != null) {
                   videoCallback.onCompletion();
               }
            }
        }
    };


    @Override
    public long getCurrentPosition() {
        if(mediaPlayer != null){
            try {
                // The int milliseconds are widened to long; if the player rejects the call in its
                // current state the exception is caught and 0 is returned.
                return mediaPlayer.getCurrentPosition();
            }catch (Exception e){

            }
        }
        return 0;
    }

    @Override
    public long getDuration() {
        if(mediaPlayer != null){
            try {
                // Same fallback as getCurrentPosition: 0 when released or when the call throws.
                return mediaPlayer.getDuration();
            }catch (Exception e){

            }
        }
        return 0;
    }

    @Override
    public void pause() {
        if(mediaPlayer != null) {
            mediaPlayer.pause();
        }
        // The callback hears about the pause even when mediaPlayer is already null after release.
        if(videoCallback != null){
            IVideoCallback videoCallback = this.videoCallback;
            if (videoCallback != null) {
                videoCallback.onPause();
            }
        }
    }

    @Override
    public void prepare() {
        // setDataSource runs on every prepare(); any exception, including a missing path, is
        // reported to receivers through onError.
        try{
            if(mediaPlayer != null) {
                // Reads the inherited videoPath, so setVideoPath must come first; prepareAsync
                // returns at once and readiness is signalled later through onPreparedListener.
                mediaPlayer.setDataSource(videoPath);
                mediaPlayer.prepareAsync();
            }
        }catch (Exception e){
            IVideoCallback videoCallback = this.videoCallback;
            if (videoCallback != null) {
                videoCallback.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_UNKNOWN);
            }
        }
    }

    @Override
    public void release() {
        try {
            if(mediaPlayer != null) {
                // If stop throws, the catch skips release, the nulling and onRelease, leaving
                // mediaPlayer set.
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            if(videoCallback != null){
                IVideoCallback videoCallback = this.videoCallback;
                if (videoCallback != null) {
                    videoCallback.onRelease();
                }
            }
        }catch (Exception e){

        }
    }

    @Override
    public void setSurface(Surface surface) {
        if(mediaPlayer != null){
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void setVideoPath(String path) {
        videoPath = path;
    }

    @Override
    public void setVolume(float volume) {
        if(mediaPlayer != null){
            // The same volume is applied to the left and right channels.
            mediaPlayer.setVolume(volume, volume);
        }
    }

    @Override
    public void start() {
        if(mediaPlayer != null) {
            mediaPlayer.start();
        }
        if(videoCallback != null){
            IVideoCallback videoCallback = this.videoCallback;
            if (videoCallback != null) {
                videoCallback.onStart();
            }
        }
    }

    @Override
    public void start(long position) {
        if(mediaPlayer != null){
            // Starts first and then seeks; a position of 0 or less keeps the current position,
            // while 5000 seeks to 5000 ms. The cast keeps only the low 32 bits of the long.
            mediaPlayer.start();
            if(position > 0){
                mediaPlayer.seekTo((int)position);
            }
        }
        if(videoCallback != null){
            IVideoCallback videoCallback = this.videoCallback;
            if (videoCallback != null) {
                videoCallback.onStart();
            }
        }
    }
}
