package com.vivo.mobilead.unified.base.view.nativeexpress;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.callback.VideoViewCallback;
import com.vivo.mobilead.unified.nativead.VideoManager;

/**
 * The video of a native express ad. While attached it is one of VideoManager's videos: it tells the manager when it
 * is shown or hidden, and the manager starts and pauses it (one video plays at a time).
 */
public class ExpressVideoView extends FrameLayout {
    private final VideoView videoView;
    private VideoViewCallback<ExpressVideoView> videoViewCallback;
    private MediaListener mediaListener;
    private boolean started;

    public ExpressVideoView(Context context) {
        super(context);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setVolume(0f, 0f);
                if (mediaListener != null) {
                    mediaListener.onVideoCached();
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mediaListener != null) {
                    mediaListener.onVideoCompletion();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mediaListener != null) {
                    mediaListener.onVideoError(new VivoAdError(what, String.valueOf(extra)));
                }
                return true;
            }
        });
    }

    public void setData(ADItemData adItemData, String sourceAppend, String scene) {
        String url = adItemData == null || adItemData.getVideo() == null ? null : adItemData.getVideo().getVideoUrl();
        if (!TextUtils.isEmpty(url)) {
            videoView.setVideoPath(url);
        }
    }

    /** Lays the wipe (slide to click) layer over the video. */
    public void addWipeView(View wipeView) {
        addView(wipeView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setVideoViewCallback(VideoViewCallback<ExpressVideoView> callback) {
        this.videoViewCallback = callback;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void start() {
        videoView.start();
        if (mediaListener != null) {
            if (started) {
                mediaListener.onVideoPlay();
            } else {
                mediaListener.onVideoStart();
            }
        }
        started = true;
    }

    public void pause() {
        if (videoView.isPlaying()) {
            videoView.pause();
            if (mediaListener != null) {
                mediaListener.onVideoPause();
            }
        }
    }

    public void release() {
        videoView.stopPlayback();
        started = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        VideoManager.from().addView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        VideoManager.from().removeView(this);
        release();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (videoViewCallback != null) {
            if (visibility == VISIBLE) {
                videoViewCallback.onShow(this);
            } else {
                videoViewCallback.onHide(this);
            }
        }
    }
}
