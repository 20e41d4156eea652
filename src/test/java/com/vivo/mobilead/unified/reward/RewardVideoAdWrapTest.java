package com.vivo.mobilead.unified.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.util.LocalAdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoAdWrapTest {

    private LocalAdServer server;
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private final List<Thread> threads = Collections.synchronizedList(new ArrayList<>());
    private Activity activity;
    private RewardVideoAdWrap wrap;

    @Before
    public void setUp() throws Exception {
        server = new LocalAdServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        RequestLimit.from().setPlaying(false);
        wrap = new RewardVideoAdWrap(activity, new AdParams.Builder("reward-pos").build(),
                new UnifiedVivoRewardVideoAdListener() {
                    @Override
                    public void onAdReady() {
                        events.add("ready");
                    }

                    @Override
                    public void onAdFailed(VivoAdError error) {
                        threads.add(Thread.currentThread());
                        events.add("failed");
                    }

                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdClick() {
                    }

                    @Override
                    public void onAdClose() {
                    }

                    @Override
                    public void onRewardVerify() {
                    }
                });
    }

    @After
    public void tearDown() {
        server.stop();
        RequestLimit.from().setPlaying(false);
    }

    /** A reward video loads off the main thread; its failure still reaches the listener on the main thread. */
    @Test
    public void failureComesBackOnTheMainThread() {
        server.answer = "{\"\":20001}";
        wrap.loadAd();
        LocalAdServer.await(() -> !events.isEmpty());
        assertEquals("[failed]", String.valueOf(events));
        assertEquals(Looper.getMainLooper().getThread(), threads.get(0));
    }

    /** A ready reward video opens its screen; while it plays, another show opens nothing. */
    @Test
    public void readyVideoOpensItsScreenOnce() throws Exception {
        wrap.onSuccess(Collections.singletonList(server.ad(9, true)), 5000);
        LocalAdServer.await(() -> !events.isEmpty());
        assertEquals("[ready]", String.valueOf(events));
        wrap.showAd(activity);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RewardVideoActivity.class.getName(), started.getComponent().getClassName());
        wrap.showAd(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The reward screen without an ad in its intent closes and lets the next video play. */
    @Test
    public void screenWithoutAnAdCloses() {
        RequestLimit.from().setPlaying(true);
        RewardVideoActivity screen = Robolectric.buildActivity(RewardVideoActivity.class, new Intent()).setup().get();
        assertTrue(screen.isFinishing());
        assertFalse(RequestLimit.from().isPlaying());
    }
}
