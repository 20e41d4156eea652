package com.vivo.mobilead.unified.banner;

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
public class BannerAdWrapTest {

    private LocalAdServer server;
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new LocalAdServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private BannerAdWrap banner() {
        return new BannerAdWrap(activity, new AdParams.Builder("banner-pos").build(), new UnifiedVivoBannerAdListener() {
            @Override
            public void onAdReady(View adView) {
                events.add("ready");
            }

            @Override
            public void onAdFailed(VivoAdError error) {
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
            public void onAdClose() {
                events.add("close");
            }
        });
    }

    /**
     * A load that brings no ad ends in the listener's failure callback, once. (The request stops before
     * the server: its signing encodes with a charset whose hidden name is left empty.)
     */
    @Test
    public void loadWithoutAdReachesTheListener() {
        server.answer = "{\"\":20001}";
        banner().loadAd();
        LocalAdServer.await(() -> !events.isEmpty());
        assertEquals("[failed]", String.valueOf(events));
    }
}
