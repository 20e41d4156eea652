package com.vivo.mobilead.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vivo.google.android.exoplayer3.extend.VideoConstant;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoadTaskTest {

    @Test
    public void stalledVideoWaitsThenSwitchesPlayerThenReportsTheError() {
        VivoAdManager.getInstance().init(RuntimeEnvironment.getApplication(),
                new VAdConfig.Builder().setMediaId("media").build(), null);
        List<String> errors = new ArrayList<>();
        int[] loading = {0};
        VideoAdLoader loader = new VideoAdLoader(RuntimeEnvironment.getApplication(), VideoConstant.PlayerType.ANDROID,
                null, () -> loading[0]++, (what, extra, message) -> errors.add(what + "/" + extra));
        // A playable video that never gets prepared here: the player stalls.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/ad.mp4"), new ShadowMediaPlayer.MediaInfo(15000, 0));
        loader.load("/sdcard/ad.mp4");

        new LoadTask(loader, 7, 9).safelyRun();
        assertTrue(VideoAdLoader.isDelayRetried(loader));
        assertEquals(1500, VideoAdLoader.getDelayConfig(loader).getDelay());
        assertFalse(VideoAdLoader.getLoadReport(loader).retryLog.isEmpty());
        assertTrue(errors.isEmpty());

        new LoadTask(loader, 7, 9).safelyRun();
        assertEquals(VideoConstant.PlayerType.EXO, VideoAdLoader.currentPlayerType(loader));
        assertTrue(VideoAdLoader.isPlayerSwitched(loader));
        assertTrue(errors.isEmpty());

        new LoadTask(loader, 7, 9).safelyRun();
        assertEquals(List.of("7/9"), errors);
        assertEquals(-1, VideoAdLoader.getState(loader));
        assertEquals(3, loading[0]);
    }
}
