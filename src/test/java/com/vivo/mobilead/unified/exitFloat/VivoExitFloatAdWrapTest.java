package com.vivo.mobilead.unified.exitFloat;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.vivo.ad.model.ADItemData;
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
public class VivoExitFloatAdWrapTest {

    private LocalAdServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalAdServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The exit float lays out six or nine ads; another count is a failed load. */
    @Test
    public void fiveAdsAreAFailedLoad() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = Collections.synchronizedList(new ArrayList<>());
        VivoExitFloatAdWrap wrap = new VivoExitFloatAdWrap(activity, new AdParams.Builder("").build(),
                new UnifiedVivoExitAdListener() {
                    @Override
                    public void onAdReady() {
                        events.add("ready");
                    }

                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdClick(int position) {
                    }

                    @Override
                    public void onAdClose() {
                    }

                    @Override
                    public void onAdFailed(VivoAdError error) {
                        events.add("failed " + error.getCode());
                    }
                });
        List<ADItemData> five = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            five.add(server.ad(5, false));
        }
        wrap.onSuccess(five, 5000);
        LocalAdServer.await(() -> !events.isEmpty());
        assertEquals("[failed 40218]", String.valueOf(events));
    }
}
