package com.vivo.mobilead.unified.interstitial.video;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.ad.exoextendvideo.UnionVideoPlayer;
import com.vivo.ad.exoplayer2.extend.IVideoCallback;
import com.vivo.ad.model.ADItemData;
import com.vivo.google.android.exoplayer3.extend.VideoConstant;
import com.vivo.mobilead.extendvideo.IMediaCallback;
import com.vivo.mobilead.extendvideo.SurfaceListener;
import com.vivo.mobilead.extendvideo.VSurfaceView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;

/**
 * Plays an ad's video in a part of the screen: a surface, a mute switch and the player behind them.
 * It tells its owner what the video does through {@link IMediaCallback}; a click on it reaches the
 * {@link OnADWidgetItemClickListener} with where it was.
 */
public class HalfScreenVideoView extends FrameLayout {

    private static final long PROGRESS_INTERVAL = 1000;

    private final VSurfaceView surfaceView;
    private final TextView muteView;
    private UnionVideoPlayer player;
    private IMediaCallback mediaCallback;
    private OnADWidgetItemClickListener widgetClickListener;
    private String videoUrl;
    private boolean mute = true;
    private boolean prepared = false;
    private boolean playing = false;
    private boolean completed = false;
    private boolean error = false;
    private boolean started = false;
    private boolean feedbackShowing = false;
    private boolean privacyShowing = false;
    private Surface surface;
    private int rawX, rawY, x, y;

    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (playing && mediaCallback != null) {
                mediaCallback.onProgress(getCurrentPosition(), getDuration());
            }
            if (playing) {
                postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    private final IVideoCallback videoCallback = new IVideoCallback() {
        @Override
        public void onPrepared() {
            prepared = true;
            if (mediaCallback != null) {
                mediaCallback.onVideoPrepared();
            }
            if (!feedbackShowing && !privacyShowing) {
                player.start();
            }
        }

        @Override
        public void onInfo(int width, int height) {
        }

        @Override
        public void onLoading() {
        }

        @Override
        public void onLoadEnd() {
        }

        @Override
        public void onError(int what, int extra) {
            error = true;
            playing = false;
            removeCallbacks(progressRunnable);
            if (mediaCallback != null) {
                mediaCallback.onVideoError(what, extra, videoUrl);
            }
        }

        @Override
        public void onCompletion() {
            completed = true;
            playing = false;
            removeCallbacks(progressRunnable);
            if (mediaCallback != null) {
                mediaCallback.onVideoCompletion();
            }
        }

        @Override
        public void onStart() {
            boolean first = !started;
            started = true;
            playing = true;
            if (mediaCallback != null) {
                if (first) {
                    mediaCallback.onVideoStart();
                    mediaCallback.onRenderedFirstFrame();
                } else {
                    mediaCallback.onVideoResume();
                }
            }
            removeCallbacks(progressRunnable);
            post(progressRunnable);
        }

        @Override
        public void onPause() {
            playing = false;
            removeCallbacks(progressRunnable);
            if (mediaCallback != null) {
                mediaCallback.onVideoPause();
            }
        }

        @Override
        public void onRelease() {
            playing = false;
        }
    };

    public HalfScreenVideoView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        surfaceView = new VSurfaceView(context, VSurfaceView.V_TEXTURE);
        surfaceView.setSurfaceListener(new SurfaceListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                surface = new Surface(surfaceTexture);
                if (player != null) {
                    player.setSurface(surface);
                }
            }

            @Override
            public void onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                surface = null;
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surface = holder.getSurface();
                if (player != null) {
                    player.setSurface(surface);
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surface = null;
            }
        });
        addView(surfaceView.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        muteView = new TextView(context);
        muteView.setTextColor(Color.WHITE);
        muteView.setBackgroundColor(0x80000000);
        muteView.setGravity(Gravity.CENTER);
        muteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setMute(!mute);
            }
        });
        LayoutParams muteParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        muteParams.gravity = Gravity.BOTTOM | Gravity.START;
        addView(muteView, muteParams);
        updateMuteView();

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (widgetClickListener != null) {
                    Analysis analysis = new Analysis();
                    try {
                        analysis = Analysis.defaultInit(rawX, rawY, x, y, false, Constants.TriggerAction.CLICK);
                    } catch (Throwable ignored) {
                    }
                    widgetClickListener.onClick(v, analysis);
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
            x = (int) event.getX();
            y = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Takes the ad whose video plays and starts loading it.
     */
    public void setData(ADItemData adItemData, String sourceAppend, String reportAdType) {
        if (adItemData == null || adItemData.getVideo() == null) {
            return;
        }
        setVideoPath(adItemData.getVideo().getVideoUrl());
    }

    /**
     * Loads the video at this address; it starts once prepared.
     */
    public void setVideoPath(String url) {
        videoUrl = url;
        release();
        player = new UnionVideoPlayer(getContext(), VideoConstant.PlayerType.ANDROID);
        player.setVideoCallback(videoCallback);
        if (surface != null) {
            player.setSurface(surface);
        }
        player.setVideoPath(videoUrl);
        player.setVolume(mute ? 0f : 1f);
        completed = false;
        error = false;
        started = false;
        player.prepare();
    }

    public void setMediaCallback(IMediaCallback mediaCallback) {
        this.mediaCallback = mediaCallback;
    }

    public void setOnAdWidgetClickListener(OnADWidgetItemClickListener listener) {
        this.widgetClickListener = listener;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        if (player != null) {
            player.setVolume(mute ? 0f : 1f);
        }
        updateMuteView();
    }

    private void updateMuteView() {
        muteView.setText(mute ? "\uD83D\uDD07" : "\uD83D\uDD0A");
    }

    public View getMuteView() {
        return muteView;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isPlayCompleted() {
        return completed;
    }

    public boolean isError() {
        return error;
    }

    public int getCurrentPosition() {
        return player == null ? 0 : (int) player.getCurrentPosition();
    }

    public int getDuration() {
        return player == null ? 0 : (int) player.getDuration();
    }

    public void pause() {
        if (player != null && playing) {
            player.pause();
        }
    }

    public void resume() {
        if (player != null && prepared && !completed && !error && !playing) {
            player.start();
        }
    }

    /**
     * The video waits while the feedback dialog is over it.
     */
    public void notifyFeedBackDialogShow(boolean isShow) {
        feedbackShowing = isShow;
        onDialogChanged(isShow);
    }

    /**
     * The video waits while the privacy dialog is over it.
     */
    public void notifyPrivacyDialogShow(boolean isShow) {
        privacyShowing = isShow;
        onDialogChanged(isShow);
    }

    private void onDialogChanged(boolean isShow) {
        if (isShow) {
            pause();
        } else if (!feedbackShowing && !privacyShowing) {
            resume();
        }
    }

    public void release() {
        removeCallbacks(progressRunnable);
        playing = false;
        prepared = false;
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
