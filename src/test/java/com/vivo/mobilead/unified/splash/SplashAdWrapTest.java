package com.vivo.mobilead.unified.splash;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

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

    @Before
    public void setUp() throws Exception {
        server = new LocalAdServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The splash ad as the app's splash loader asks for it: a load without an ad ends in onAdFailed. */
    @Test
    public void splashLoadWithoutAdFails() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdParams.Builder builder = new AdParams.Builder("splash-pos");
        builder.setFetchTimeout(3000);
        builder.setSplashOrientation(1);
        new UnifiedVivoSplashAd(activity, new UnifiedVivoSplashAdListener() {
            @Override
            public void onAdReady(View splashView) {
                events.add("ready");
            }

            @Override
            public void onAdFailed(VivoAdError adError) {
                events.add("failed");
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
        }, builder.build()).loadAd();
        LocalAdServer.await(() -> !events.isEmpty());
        assertEquals("[failed]", String.valueOf(events));
    }
}
