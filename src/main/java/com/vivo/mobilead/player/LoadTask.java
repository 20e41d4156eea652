/*
 * Drives a stepwise recovery for a video load using flags held by the VideoAdLoader. With no
 * network it records the state, releases the player, cancels loading and schedules
 * DelayedStatusTask. Otherwise the first run raises the delay by 1500 ms, the run after that
 * toggles between the ANDROID and EXO players and reloads, and once both flags are set the run
 * reports through handleError. Each step appends an entry to the load report, and any exception is
 * printed and swallowed.
 */
package com.vivo.mobilead.player;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.text.TextUtils;

import com.vivo.google.android.exoplayer3.extend.VideoConstant;
import com.vivo.mobilead.manager.AdManager3;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.concurrent.SafeRunnable;

/**
 * 视频加载任务
 */
public class LoadTask extends SafeRunnable {
    public final VideoAdLoader loader;
    /**
     * Both values go unchanged to handleError and, through DelayedStatusTask and StatusReportTask,
     * to the error listener's onError.
     */
    public final int firstValue;
    public final int secondValue;

    public LoadTask(VideoAdLoader videoAdLoader, int firstValue, int secondValue) {
        this.loader = videoAdLoader;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public void safelyRun() {
        try {
            // A non-zero delay, such as one stored by the retry branch below, is applied before
            // the network check.
            if (VideoAdLoader.getDelayConfig(loader).getDelay() != 0) {
                VideoAdLoader.applyDelay(loader, VideoAdLoader.getDelayConfig(loader).getDelay());
            }
            // A network type of 0 counts as offline; the state is read before the player is
            // released and loading is cancelled.
            if (NetworkUtils.getNetworkType(AdManager3.getInstance().getContext()) == 0) {
                VideoAdLoader.getLoadReport(loader).offlineState = VideoAdLoader.getState(loader) + "";
                VideoAdLoader.releasePlayer(loader);
                VideoAdLoader.cancelLoading(loader);
                VideoAdLoader.getHandler(loader).postDelayed(new DelayedStatusTask(LoadTask.this), 4000);
                return;
            }
            VideoAdLoader.getLoadingListener(loader).onLoading();
            // Example: with delay 0, loadDelay is 1500; if the max delay is 1500 or less the error
            // is reported at once, otherwise 1500 is stored and the flag set. This branch does not
            // rerun the load itself; the next run applies the stored delay and moves on to the
            // player switch.
            if (!VideoAdLoader.isDelayRetried(loader)) {
                long loadDelay = VideoAdLoader.getDelayConfig(loader).getDelay() + 1500;
                String retryEntry = VideoAdLoader.currentPlayerType(loader).name()
                        + XorDecoder.decodeXor(new byte[]{77} , 119) + VideoAdLoader.getDelayConfig(loader).getDelay()
                        + StringDecoder.decodeString(new byte[]{} , 181) + loadDelay + XorDecoder.decodeXor(new byte[]{30} , 36)
                        + NetworkUtils.getNetworkType(AdManager3.getInstance().getContext());
                // The first entry is stored bare, and later ones are appended after a decoded
                // separator.
                if (TextUtils.isEmpty(VideoAdLoader.getLoadReport(loader).retryLog)) {
                    VideoAdLoader.getLoadReport(loader).retryLog = retryEntry;
                } else {
                    VideoAdLoader.getLoadReport(loader).retryLog = VideoAdLoader.getLoadReport(loader).retryLog + XorDecoder.decodeXor(new byte[]{-24} , 211) +
                            retryEntry;
                }
                if (loadDelay >= VideoAdLoader.getDelayConfig(loader).getMaxDelay()) {
                    VideoAdLoader.handleError(loader, firstValue, secondValue);
                } else {
                    VideoAdLoader.getDelayConfig(loader).setDelay(loadDelay);
                    VideoAdLoader.setDelayRetried(loader, true);
                }
                return;
            }

            if (!VideoAdLoader.isPlayerSwitched(loader)) {
                String oldType = VideoAdLoader.currentPlayerType(loader).name();
                // Any player type other than ANDROID is switched to ANDROID.
                if (VideoAdLoader.currentPlayerType(loader) == VideoConstant.PlayerType.ANDROID) {
                    loader.setPlayerType(VideoConstant.PlayerType.EXO);
                } else {
                    loader.setPlayerType(VideoConstant.PlayerType.ANDROID);
                }
                // The entry is built after setPlayerType, so it names both the old and the new
                // player type.
                String switchEntry = oldType + StringDecoder.decodeString(new byte[]{} , 244) + VideoAdLoader.currentPlayerType(loader).name()
                        + XorDecoder.decodeXor(new byte[]{118} , 76) + VideoAdLoader.getDelayConfig(loader).getDelay() + StringDecoder.decodeString(new byte[]{} , 89)
                        + NetworkUtils.getNetworkType(AdManager3.getInstance().getContext());
                if (TextUtils.isEmpty(VideoAdLoader.getLoadReport(loader).switchLog)) {
                    VideoAdLoader.getLoadReport(loader).switchLog = switchEntry;
                } else {
                    VideoAdLoader.getLoadReport(loader).switchLog = VideoAdLoader.getLoadReport(loader).switchLog + XorDecoder.decodeXor(new byte[]{118} , 77) + switchEntry;
                }
                VideoAdLoader.releasePlayer(loader);
                loader.reload();
                // The flag is set after reload, so if reload throws, the flag stays false and the
                // next run tries the switch again.
                VideoAdLoader.setPlayerSwitched(loader, true);
                return;
            }

            // Reached only after both the delay retry and the player switch have been used.
            VideoAdLoader.handleError(loader, firstValue, secondValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
