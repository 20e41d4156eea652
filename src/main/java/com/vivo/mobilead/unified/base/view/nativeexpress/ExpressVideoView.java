package com.vivo.mobilead.unified.base.view.nativeexpress;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.unified.base.callback.VideoViewCallback;
import com.vivo.mobilead.unified.base.view.VNativeVideoView;
import com.vivo.mobilead.unified.nativead.VideoManager;

/**
 * The video of a native express ad. While attached it is one of VideoManager's videos: it tells the manager when it
 * is shown or hidden, and the manager starts and pauses it (one video plays at a time).
 */
public class ExpressVideoView extends VNativeVideoView {
    private VideoViewCallback<ExpressVideoView> videoViewCallback;

    public ExpressVideoView(Context context) {
        super(context);
    }

    /** Plays muted. */
    @Override
    protected void onVideoPrepared(MediaPlayer mp) {
        mp.setVolume(0f, 0f);
    }

    public void setData(ADItemData adItemData, String sourceAppend, String scene) {
        String url = adItemData == null || adItemData.getVideo() == null ? null : adItemData.getVideo().getVideoUrl();
        if (!TextUtils.isEmpty(url)) {
            getVideoView().setVideoPath(url);
        }
    }

    /** Lays the wipe (slide to click) layer over the video. */
    public void addWipeView(View wipeView) {
        addView(wipeView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setVideoViewCallback(VideoViewCallback<ExpressVideoView> callback) {
        this.videoViewCallback = callback;
    }

    public boolean isPlaying() {
        return getVideoView().isPlaying();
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
