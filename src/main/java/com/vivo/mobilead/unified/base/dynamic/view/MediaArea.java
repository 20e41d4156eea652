package com.vivo.mobilead.unified.base.dynamic.view;

import android.view.MotionEvent;
import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.extendvideo.IMediaCallback;
import com.vivo.mobilead.unified.interstitial.video.HalfScreenVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Virtual view of a template's video area: plays the video that the template's {@code src} names
 * in a {@link HalfScreenVideoView}, and keeps the figures that the reward view reports (first frame
 * time, stalls, last position).
 */
public class MediaArea extends NativeViewBase {

    private static final int ATTR_SRC = "src".hashCode();

    public static class Builder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new MediaArea(context, cache);
        }
    }

    private final HalfScreenVideoView videoView;
    private final List<Long> stuckList = new ArrayList<>();
    private IMediaCallback mediaCallback;
    private String videoUrl;
    private String puuid;
    private String reqId;
    private int videoWidth;
    private int videoHeight;
    private boolean enableStuckSwitch;
    private boolean needLooper;
    private boolean touchIntercept = true;
    private long prepareTime;
    private long startPlayDuration;
    private int lastCurrentPosition;

    public MediaArea(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        videoView = new HalfScreenVideoView(context.forViewConstruction());
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return touchIntercept;
            }
        });
        videoView.setMediaCallback(new IMediaCallback() {
            @Override
            public void onRenderedFirstFrame() {
                startPlayDuration = System.currentTimeMillis() - prepareTime;
                if (mediaCallback != null) {
                    mediaCallback.onRenderedFirstFrame();
                }
            }

            @Override
            public void onVideoCompletion() {
                lastCurrentPosition = videoView.getDuration();
                if (mediaCallback != null) {
                    mediaCallback.onVideoCompletion();
                }
                if (needLooper) {
                    prepare();
                }
            }

            @Override
            public void netWorkReceiver(int state) {
                if (mediaCallback != null) {
                    mediaCallback.netWorkReceiver(state);
                }
            }

            @Override
            public void onVideoPause() {
                lastCurrentPosition = videoView.getCurrentPosition();
                if (mediaCallback != null) {
                    mediaCallback.onVideoPause();
                }
            }

            @Override
            public void onVideoResume() {
                if (mediaCallback != null) {
                    mediaCallback.onVideoResume();
                }
            }

            @Override
            public void onVideoStart() {
                if (mediaCallback != null) {
                    mediaCallback.onVideoStart();
                }
            }

            @Override
            public void onVideoPrepared() {
                if (mediaCallback != null) {
                    mediaCallback.onVideoPrepared();
                }
            }

            @Override
            public void onProgress(long progress, long playTimes) {
                lastCurrentPosition = (int) progress;
                if (mediaCallback != null) {
                    mediaCallback.onProgress(progress, playTimes);
                }
            }

            @Override
            public void onVideoError(int what, int extra, String playerInfo) {
                if (mediaCallback != null) {
                    mediaCallback.onVideoError(what, extra, playerInfo);
                }
            }
        });
        __mNative = videoView;
    }

    @Override
    public boolean setAttribute(int key, String value) {
        if (key == ATTR_SRC) {
            videoUrl = value;
            return true;
        }
        return super.setAttribute(key, value);
    }

    public void setMediaCallback(IMediaCallback mediaCallback) {
        this.mediaCallback = mediaCallback;
    }

    public void prepare() {
        prepareTime = System.currentTimeMillis();
        videoView.setVideoPath(videoUrl);
    }

    /**
     * Prepares again from a position, after the player was released.
     */
    public void prepare(int position) {
        lastCurrentPosition = position;
        prepare();
    }

    public void start() {
        videoView.resume();
    }

    public void pause() {
        videoView.pause();
    }

    public void resume() {
        videoView.resume();
    }

    public void release() {
        lastCurrentPosition = videoView.getCurrentPosition();
        videoView.release();
    }

    public void hidePreview() {
        videoView.setBackgroundColor(0);
    }

    /**
     * Notes a stall of the video, when stall reports are switched on.
     */
    public void recordStuckTime() {
        if (enableStuckSwitch) {
            stuckList.add(System.currentTimeMillis());
        }
    }

    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public int getDuration() {
        return videoView.getDuration();
    }

    public int getLastCurrentPosition() {
        return lastCurrentPosition;
    }

    public long getStartPlayDuration() {
        return startPlayDuration;
    }

    public void setEnableStuckSwitch(boolean enableStuckSwitch) {
        this.enableStuckSwitch = enableStuckSwitch;
    }

    public void setNeedLooper(boolean needLooper) {
        this.needLooper = needLooper;
    }

    public void setOnTouchListenerIntercept(boolean intercept) {
        this.touchIntercept = intercept;
    }

    public void setMute(boolean mute) {
        videoView.setMute(mute);
    }

    public void setPuuid(String puuid) {
        this.puuid = puuid;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }
}
