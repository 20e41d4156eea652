package com.vivo.mobilead.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.exoextendvideo.BaseVideoPlayer;
import com.vivo.ad.exoextendvideo.UnionVideoPlayer;
import com.vivo.ad.exoplayer2.extend.IVideoCallback;
import com.vivo.google.android.exoplayer3.extend.VideoConstant;
import com.vivo.mobilead.util.concurrent.ThreadUtils2;

/**
 * Loads an ad video into a player. When the player stalls or fails, a LoadTask first waits a growing delay,
 * then switches to the other player type once, and only then reports the error to the ErrorListener.
 */
public class VideoAdLoader {

    public interface ErrorListener {
        void onError(int what, int extra, String message);
    }

    public interface LoadingListener {
        void onLoading();
    }

    /** The wait before the next try and the longest wait allowed. */
    public static class DelayConfig {
        private long delay;
        private final long maxDelay;

        public DelayConfig(long maxDelay) {
            this.maxDelay = maxDelay;
        }

        public long getDelay() {
            return delay;
        }

        public void setDelay(long delay) {
            this.delay = delay;
        }

        public long getMaxDelay() {
            return maxDelay;
        }
    }

    /** What happened while loading, for the error report. */
    public static class LoadReport {
        public String delayedState = "";
        public String offlineState = "";
        public String retryLog = "";
        public String switchLog = "";
        public int counter;
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final DelayConfig delayConfig = new DelayConfig(6000);
    private final LoadReport loadReport = new LoadReport();
    private final ErrorListener errorListener;
    private final LoadingListener loadingListener;
    private final IVideoCallback callback;
    private VideoConstant.PlayerType playerType;
    private BaseVideoPlayer player;
    private String videoPath;
    private int state;
    private boolean delayRetried;
    private boolean playerSwitched;

    public VideoAdLoader(Context context, VideoConstant.PlayerType playerType, IVideoCallback callback,
                         LoadingListener loadingListener, ErrorListener errorListener) {
        this.context = context;
        this.playerType = playerType;
        this.callback = callback;
        this.loadingListener = loadingListener;
        this.errorListener = errorListener;
    }

    public void load(String path) {
        this.videoPath = path;
        reload();
    }

    public void reload() {
        state = 1;
        player = new UnionVideoPlayer(context, playerType);
        player.setVideoCallback(new IVideoCallback() {
            @Override
            public void onPrepared() {
                state = 2;
                if (callback != null) callback.onPrepared();
            }

            @Override
            public void onInfo(int width, int height) {
                if (callback != null) callback.onInfo(width, height);
            }

            @Override
            public void onLoading() {
                state = 3;
                loadReport.counter++;
                if (callback != null) callback.onLoading();
            }

            @Override
            public void onLoadEnd() {
                if (callback != null) callback.onLoadEnd();
            }

            @Override
            public void onError(int what, int extra) {
                state = 7;
                ThreadUtils2.executeOnWorker(new LoadTask(VideoAdLoader.this, what, extra));
            }

            @Override
            public void onCompletion() {
                state = 10;
                if (callback != null) callback.onCompletion();
            }

            @Override
            public void onStart() {
                state = 4;
                if (callback != null) callback.onStart();
            }

            @Override
            public void onPause() {
                state = 5;
                if (callback != null) callback.onPause();
            }

            @Override
            public void onRelease() {
                if (callback != null) callback.onRelease();
            }
        });
        player.setVideoPath(videoPath);
        player.prepare();
    }

    public void setPlayerType(VideoConstant.PlayerType playerType) {
        this.playerType = playerType;
    }

    public static ErrorListener getErrorListener(VideoAdLoader loader) {
        return loader.errorListener;
    }

    public static LoadingListener getLoadingListener(VideoAdLoader loader) {
        return loader.loadingListener;
    }

    public static LoadReport getLoadReport(VideoAdLoader loader) {
        return loader.loadReport;
    }

    public static DelayConfig getDelayConfig(VideoAdLoader loader) {
        return loader.delayConfig;
    }

    public static int getState(VideoAdLoader loader) {
        return loader.state;
    }

    public static Handler getHandler(VideoAdLoader loader) {
        return loader.handler;
    }

    public static VideoConstant.PlayerType currentPlayerType(VideoAdLoader loader) {
        return loader.playerType;
    }

    public static boolean isDelayRetried(VideoAdLoader loader) {
        return loader.delayRetried;
    }

    public static void setDelayRetried(VideoAdLoader loader, boolean retried) {
        loader.delayRetried = retried;
    }

    public static boolean isPlayerSwitched(VideoAdLoader loader) {
        return loader.playerSwitched;
    }

    public static void setPlayerSwitched(VideoAdLoader loader, boolean switched) {
        loader.playerSwitched = switched;
    }

    /** Waits the delay on the loading thread before the next try. */
    public static void applyDelay(VideoAdLoader loader, long delay) {
        try {
            Thread.sleep(delay);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static void releasePlayer(VideoAdLoader loader) {
        if (loader.player != null) {
            loader.player.release();
            loader.player = null;
        }
    }

    public static void cancelLoading(VideoAdLoader loader) {
        loader.handler.removeCallbacksAndMessages(null);
        loader.state = 0;
    }

    public static void handleError(VideoAdLoader loader, int what, int extra) {
        loader.state = -1;
        releasePlayer(loader);
        LoadReport report = loader.loadReport;
        if (loader.errorListener != null) {
            loader.errorListener.onError(what, extra, report.retryLog + report.switchLog);
        }
    }
}
