package com.vivo.ad.exoextendvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import com.vivo.ad.exoplayer2.extend.IVideoCallback;
import com.vivo.google.android.exoplayer3.extend.VideoConstant;
import com.vivo.google.android.exoplayer3.upstream.cache.CacheDataSource;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnionVideoPlayerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final List<String> events = new ArrayList<>();

    private final IVideoCallback recorder = new IVideoCallback() {
        @Override public void onPrepared() { events.add("prepared"); }
        @Override public void onInfo(int width, int height) { events.add("info"); }
        @Override public void onLoading() { events.add("loading"); }
        @Override public void onLoadEnd() { events.add("loadEnd"); }
        @Override public void onError(int what, int extra) { events.add("error " + what); }
        @Override public void onCompletion() { events.add("completion"); }
        @Override public void onStart() { events.add("start"); }
        @Override public void onPause() { events.add("pause"); }
        @Override public void onRelease() { events.add("release"); }
    };

    private String localVideo() throws Exception {
        File file = folder.newFile("ad.mp4");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(15000, 0));
        return file.getAbsolutePath();
    }

    @Test
    public void playsALocalFileThroughTheAndroidPlayer() throws Exception {
        UnionVideoPlayer player = new UnionVideoPlayer(RuntimeEnvironment.getApplication(), VideoConstant.PlayerType.ANDROID);
        player.setVideoCallback(recorder);
        player.setVideoPath(localVideo());
        player.prepare();
        shadowOf(Looper.getMainLooper()).idle();
        player.start();
        assertEquals(15000, player.getDuration());
        player.pause();
        player.release();
        assertEquals(List.of("prepared", "start", "pause", "release"), events);
        assertEquals(0, player.getDuration());
    }

    @Test
    public void exoTypePlaysTheFileAndAMissingFileSendsAnError() throws Exception {
        UnionVideoPlayer player = new UnionVideoPlayer(RuntimeEnvironment.getApplication(), VideoConstant.PlayerType.EXO);
        player.setVideoCallback(recorder);
        player.setVideoPath(localVideo());
        player.prepare();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("prepared"), events);

        events.clear();
        UnionVideoPlayer missing = new UnionVideoPlayer(RuntimeEnvironment.getApplication(), null);
        missing.setVideoCallback(recorder);
        missing.setVideoPath(new File(folder.getRoot(), "gone.mp4").getAbsolutePath());
        missing.prepare();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("error " + MediaPlayer.MEDIA_ERROR_UNKNOWN), events);
    }

    @Test
    public void exoPlayersOpenTheirDataSourcesOnOneCache() {
        ShadowEnvironment.addExternalDir(folder.getRoot().getAbsolutePath());
        CacheDataSource first = (CacheDataSource) new ExoVideoPlayer(RuntimeEnvironment.getApplication()).createDataSource();
        CacheDataSource second = (CacheDataSource) new ExoVideoPlayer(RuntimeEnvironment.getApplication()).createDataSource();
        assertSame(first.cache, second.cache);
    }
}
