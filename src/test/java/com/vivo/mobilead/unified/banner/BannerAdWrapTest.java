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
                events.add("failed " + error.getCode());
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

    /** The ad server has no ad for the position: its code reaches the listener. */
    @Test
    public void noAdFromTheServerReachesTheListener() {
        // the server's fields are read under the SDK's hidden names, which are left empty ("")
        server.answer = "{\"\":20001}";
        banner().loadAd();
        LocalAdServer.await(() -> !events.isEmpty());
        assertEquals("[failed 20001]", String.valueOf(events));
    }

    /** An ad of the server: its picture is fetched and the banner view handed to the listener. */
    @Test
    public void anAdBecomesABannerView() throws Exception {
        banner().onSuccess(Collections.singletonList(server.ad(3, false)), 5000);
        LocalAdServer.await(() -> !events.isEmpty());
        assertEquals("[ready]", String.valueOf(events));
    }
}
