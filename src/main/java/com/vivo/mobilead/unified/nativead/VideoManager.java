/*
 * Keeps one shared controller that decides which registered ExpressVideoView plays. addView
 * installs a shared callback on each view; show, hide and scroll events post START_PLAY or
 * STOP_PLAY to a main-looper handler, so doStart and doPause run on the main thread. doStart
 * pauses shown views that are playing and, under the auto-play policy, starts at most one; doPause
 * pauses all views. isPlay and isPause keep repeated starts and stops from redoing work, and
 * recentlyPlayingView remembers a view to resume after a hide or scroll.
 */
package com.vivo.mobilead.unified.nativead;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vivo.mobilead.unified.base.callback.VideoViewCallback;
import com.vivo.mobilead.unified.base.view.nativeexpress.ExpressVideoView;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.PrivacyHelper;
import com.vivo.mobilead.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 原生视频自定义播放器的自动播放控制类.
 */
public class VideoManager {

    private static final String TAG = null;

    /**
     * 开始播放
     */
    private static final int START_PLAY = 1;

    /**
     * 停止播放
     */
    private static final int STOP_PLAY = 2;

    private static final int MAX_VIDEO_COUNT = 6;

    /**
     * Volatile with double-checked locking in from(), so only one instance is created across
     * threads.
     */
    private volatile static VideoManager instance;
    /**
     * 默认播放策略
     */
    private int videoPolicy;
    /**
     * 所有视频组件中是否有当前在播放
     */
    private AtomicBoolean isPlay = new AtomicBoolean(false);
    /**
     * Set by doPause and cleared whenever a view is started, so repeated stop messages pause the
     * views only once until the next start.
     */
    private AtomicBoolean isPause = new AtomicBoolean(false);

    /**
     * 是否处于滑动中，滑动中不进行播放
     */
    private boolean isStartScroll = false;


    /**
     * Both messages are handled on the main looper, which keeps view play and pause calls on the
     * UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case START_PLAY:
                    doStart();
                    break;
                case STOP_PLAY:
                    doPause();
                    break;
            }
            return false;
        }
    });


    /**
     * A view that was playing when hidden, or when a scroll began without auto-play, resumed
     * directly on the next show or scroll stop instead of going through selection in doStart.
     */
    private ExpressVideoView recentlyPlayingView;

    private VideoViewCallback<ExpressVideoView> mVideoViewCallback = new VideoViewCallback<ExpressVideoView>() {
        @Override
        public void onShow(ExpressVideoView videoEntry) {
            // Only the remembered view is resumed; with none, showing a view does not start
            // playback.
            if (recentlyPlayingView != null) {
                setViewStart(recentlyPlayingView);
                recentlyPlayingView = null;
            }
        }

        @Override
        public void onHide(ExpressVideoView videoEntry) {
            if (videoEntry.isPlaying()) {
                recentlyPlayingView = videoEntry;
            }
            stopPlay();
        }

        @Override
        public void onScrollStart(ExpressVideoView videoEntry) {
            isStartScroll = true;
            // Under auto-play nothing is remembered, so the scroll stop falls through to startPlay
            // and selection by exposure.
            if (!isPolicyAutoStart()) {
                if (videoEntry.isPlaying()) {
                    recentlyPlayingView = videoEntry;
                }
            }
            stopPlay();
        }

        @Override
        public void onScrollStop(ExpressVideoView videoEntry) {
            isStartScroll = false;
            if (recentlyPlayingView != null) {
                setViewStart(recentlyPlayingView);
                recentlyPlayingView = null;
            } else {
                startPlay();
            }
        }
    };


    private List<ExpressVideoView> videoViews = new ArrayList<>();

    private VideoManager() {

    }

    public static VideoManager from() {
        if (instance == null) {
            synchronized (VideoManager.class) {
                if (instance == null) {
                    instance = new VideoManager();
                }
            }
        }
        return instance;
    }


    /**
     * 添加视频控件
     *
     * @param videoEntry
     */
    public void addView(ExpressVideoView videoEntry) {
        // Duplicates are ignored so each view is in the list once and gets the callback once.
        if (videoEntry == null || videoViews.contains(videoEntry)) {
            return;
        }
        videoViews.add(videoEntry);
        videoEntry.setVideoViewCallback(mVideoViewCallback);
    }

    /**
     * 移除视频控件
     *
     * @param videoEntry
     */
    public void removeView(ExpressVideoView videoEntry) {
        if (videoEntry == null) {
            return;
        }
        if (recentlyPlayingView == videoEntry) {
            recentlyPlayingView = null;
        }
        videoViews.remove(videoEntry);
        videoEntry.setVideoViewCallback(null);
        // Recomputes isPlay from the remaining views, so removing the playing view lets the next
        // doStart select another.
        refreshPlayingState();
    }

    public void setGlobalVideoPolicy(int videoPolicy) {
        this.videoPolicy = videoPolicy;
    }

    /**
     * 开始播放
     */
    public void startPlay() {
        //滑动中禁止播放
        if (isStartScroll) return;
        // Dropping pending starts first collapses rapid start calls into one doStart.
        handler.removeMessages(START_PLAY);
        handler.sendEmptyMessage(START_PLAY);
    }

    /**
     * 设置本地view播放
     *
     * @param videoEntry
     */
    public void setViewStart(ExpressVideoView videoEntry) {
        if (videoEntry == null) return;
        // Bypasses selection and the policy check, and marks playback active so a following
        // doStart does nothing.
        isPlay.set(true);
        videoEntry.start();
        isPause.set(false);
    }


    /**
     * 结束播放
     */
    private void stopPlay() {
        // Stops are not collapsed; the isPause check in doPause makes the extra ones no-ops.
        handler.sendEmptyMessage(STOP_PLAY);
    }


    /**
     * 只在内部调用，调用{@link #startPlay()}, 会进入此逻辑
     */
    private void doStart() {
        //滑动禁止播放
        if (isStartScroll) return;
        // Skips the scan while something is counted as playing; isPlay is set before the loop and
        // cleared at the end only if no view is chosen.
        if (!isPlay.get()) {
            isPlay.set(true);
            // Views with exposure area 25 or less are skipped; the largest area wins and ties go
            // to the smaller top Y. E.g. areas 40 at y 300 and 40 at y 100 pick the second; an
            // area of 60 beats both.
            int minY = 10000000;
            int maxArea = 0;
            ExpressVideoView maxEntryArea = null;
            for (ExpressVideoView videoEntry : videoViews) {
                // Every shown view that is playing is paused, even without auto-play, so at most
                // the chosen view plays afterwards.
                if (!videoEntry.isShown()) continue;
                if (videoEntry.isPlaying()) {
                    videoEntry.pause();
                }
                //只有在自动播放策略下才控制播放
                if (!isPolicyAutoStart()) continue;
                int area = ViewUtils.getExposureArea(videoEntry);
                //曝光面积大于25时，优先面积最大，其次位置最靠上的view
                if (area <= 25) continue;
                if (area >= maxArea) {
                    int topY = DeviceInfo.getTopY(videoEntry);
                    if (area > maxArea) {
                        maxEntryArea = videoEntry;
                        maxArea = area;
                        minY = topY;
                    } else {
                        if (topY < minY) {
                            maxEntryArea = videoEntry;
                            minY = topY;
                        }
                    }
                }
            }
            if (maxEntryArea != null) {
                maxEntryArea.start();
                isPlay.set(true);
                isPause.set(false);
            } else {
                // With no candidate isPlay is cleared, so the next startPlay runs the scan again.
                isPlay.set(false);
            }
        }
    }

    /**
     * 只在内部调用，调用{@link #stopPlay()}会进入此逻辑
     */
    private void doPause() {
        // Only the first stop after a start pauses the views; isPlay is then cleared so doStart
        // can select again.
        if (!isPause.get()) {
            isPause.set(true);
            //非暂停状态时暂停所有视频
            for (ExpressVideoView videoEntry : videoViews) {
                if (videoEntry != null) {
                    videoEntry.pause();
                }
            }
            isPlay.set(false);
        }
    }


    /**
     * 设置本地view暂停
     *
     * @param videoEntry
     */
    public void setViewPause(ExpressVideoView videoEntry) {
        if (videoEntry != null) {
            videoEntry.pause();
            // Pausing one view may leave isPlay false, which lets the next startPlay pick a view.
            refreshPlayingState();
        }
    }


    /**
     * 判断当前是否是自动播放策略
     */
    public boolean isPolicyAutoStart() {
        // Connect type 100 counts as Wi-Fi here and any nonzero value as a network. Policy 1 needs
        // any network and policy 0 needs Wi-Fi; any other policy never auto-plays. E.g. policy 0
        // with type 100 is true, with type 5 false.
        int connectType = PrivacyHelper.from().getVivoConnectType();
        boolean isWifi = false;
        boolean isAccessNetwork = false;
        if (connectType == 100) {
            isWifi = true;
        }
        if (connectType != 0) {
            isAccessNetwork = true;
        }
        return (videoPolicy == 1 && isAccessNetwork || videoPolicy == 0 && isWifi);
    }

    /**
     * 检测是否还存在正在播放的播放器
     */
    private void refreshPlayingState() {
        // isPlay follows the views' own state: true if any registered view reports playing.
        for (ExpressVideoView videoEntry : videoViews) {
            if (videoEntry.isPlaying()) {
                isPlay.set(true);
                return;
            }
        }
        isPlay.set(false);
    }
}
