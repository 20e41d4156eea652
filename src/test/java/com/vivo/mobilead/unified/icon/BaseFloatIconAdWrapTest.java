package com.vivo.mobilead.unified.icon;

import static org.junit.Assert.assertEquals;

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
public class BaseFloatIconAdWrapTest {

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

    private BaseFloatIconAdWrap icon(Activity activity) {
        return new BaseFloatIconAdWrap(activity, new AdParams.Builder("icon-pos").build(),
                new UnifiedVivoFloatIconAdListener() {
                    @Override
                    public void onAdReady() {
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

    /** An ad without an icon is a failed load. */
    @Test
    public void adWithoutIconFails() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        icon(activity).onSuccess(Collections.singletonList(server.ad(5, false)), 5000);
        LocalAdServer.await(() -> !events.isEmpty());
        assertEquals("[failed 40219]", String.valueOf(events));
    }
}
