package com.vivo.mobilead.unified.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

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
public class BaseNativeExpressAdWrapTest {

    private LocalAdServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalAdServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A native express ad is rendered from a template and handed to the listener as its view. */
    @Test
    public void adIsRenderedIntoAnExpressView() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = Collections.synchronizedList(new ArrayList<>());
        VivoNativeExpressView[] view = new VivoNativeExpressView[1];
        BaseNativeExpressAdWrap wrap = new BaseNativeExpressAdWrap(activity, new AdParams.Builder("express-pos").build(),
                new UnifiedVivoNativeExpressAdListener() {
                    @Override
                    public void onAdReady(VivoNativeExpressView adView) {
                        view[0] = adView;
                        events.add("ready");
                    }

                    @Override
                    public void onAdFailed(VivoAdError error) {
                        events.add("failed " + error.getCode());
                    }

                    @Override
                    public void onAdShow(VivoNativeExpressView adView) {
                        events.add("show");
                    }

                    @Override
                    public void onAdClick(VivoNativeExpressView adView) {
                        events.add("click");
                    }

                    @Override
                    public void onAdClose(VivoNativeExpressView adView) {
                        events.add("close");
                    }
                });
        wrap.onSuccess(Collections.singletonList(server.ad(5, false)), 5000);
        LocalAdServer.await(() -> !events.isEmpty());
        assertEquals("ready", events.get(0));
        assertNotNull(view[0]);
    }
}
