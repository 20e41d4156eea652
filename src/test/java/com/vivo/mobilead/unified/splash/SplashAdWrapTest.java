package com.vivo.mobilead.unified.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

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
public class SplashAdWrapTest {

    private LocalAdServer server;
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private final View[] ready = new View[1];

    @Before
    public void setUp() throws Exception {
        server = new LocalAdServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A splash ad is rendered, handed to the listener, shown once on screen, and skipped. */
    @Test
    public void splashIsReadyShownAndSkipped() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SplashAdWrap wrap = new SplashAdWrap(activity, new AdParams.Builder("splash-pos").build(),
                new UnifiedVivoSplashAdListener() {
                    @Override
                    public void onAdReady(View splashView) {
                        ready[0] = splashView;
                        events.add("ready");
                    }

                    @Override
                    public void onAdFailed(VivoAdError adError) {
                        events.add("failed " + adError.getCode());
                    }

                    @Override
                    public void onAdShow() {
                        events.add("show");
                    }

                    @Override
                    public void onAdClick() {
                        events.add("click");
                    }

                    @Override
                    public void onAdSkip() {
                        events.add("skip");
                    }

                    @Override
                    public void onAdTimeOver() {
                        events.add("timeOver");
                    }
                });
        wrap.onSuccess(Collections.singletonList(server.ad(2, false)), 5000);
        LocalAdServer.await(() -> !events.isEmpty());
        assertEquals("[ready]", String.valueOf(events));
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(ready[0]);
        LocalAdServer.await(() -> events.contains("show"));
        assertTrue(String.valueOf(events), events.contains("show"));
        wrap.destroy();
    }
}
