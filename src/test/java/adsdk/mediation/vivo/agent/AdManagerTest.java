package adsdk.mediation.vivo.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import ads.core.AdInfo;
import ads.core.AdSourceConfig;
import app.ad.view.binder.VivoAdInitializer;

import com.vivo.mobilead.unified.base.util.LocalAdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The vivo ad agent as the start sets it up (GameApplication -> LifecycleDispatcher -> AdController.init).
 * The ad types are hidden strings, left empty: an ad of type "" takes the first branch (the banner).
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the SDK starts once per process: the test of its start goes first
public class AdManagerTest {

    private LocalAdServer server;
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

    private static AdInfo ad(List<String> told) {
        AdInfo ad = ads.core.AdManager.sharedInstance().parseAdItems("{\"posId\":\"banner-pos\",\"type\":\"\"}").get(0);
        ad.setCallback((adInfo, type, code, message) -> told.add(type.name()));
        return ad;
    }

    private static boolean reported(String event) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatsReporter")) {
            if (item.msg.startsWith("event " + event)) {
                return true;
            }
        }
        return false;
    }

    /** An ad asked for before the SDK runs waits; the source's config starts the SDK and the ad loads then. */
    @Test
    public void anAdAskedBeforeTheSdkStartsLoadsOnceTheSourceStartsIt() {
        AdInfo ad = ad(new ArrayList<>());
        AdManager.getInstance().loadAD(ad);
        assertFalse(reported("ad_failed"));

        AdSourceConfig config = new AdSourceConfig();
        assertTrue(config.loadConfig("{\"\":\"media-test\"}"));
        AdManager.getInstance().initSDK(config);

        // the banner's request ends without an ad (LocalAdServer): the load failure is reported
        LocalAdServer.await(() -> reported("ad_failed"));
        assertTrue(reported("ad_failed"));
    }

    /** A splash opened by position goes to the splash loader, which asks the SDK once 3 s have passed since its start. */
    @Test
    public void splashOpenedByPositionReachesTheSplashLoader() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        int layers = content.getChildCount();
        AdManager.getInstance().openSplash("splash-pos", "media-test", "start", "");
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        // the splash's request ends without an ad: the error is reported and the splash layer cleared
        LocalAdServer.await(() -> reported("ad_failed"));
        assertTrue(reported("ad_failed"));
        assertEquals(layers + 1, content.getChildCount());
        assertEquals(0, ((ViewGroup) content.getChildAt(layers)).getChildCount());
    }

    /** Once the SDK runs, a splash opened with its ad goes to the splash loader too. */
    @Test
    public void splashOpenedWithItsAdReachesTheSplashLoader() {
        assertTrue(VivoAdInitializer.getInstance().isInitSuccess());
        AdInfo splash = ads.core.AdManager.sharedInstance().parseAdItems("{\"posId\":\"splash-pos\",\"type\":\"\"}").get(0);
        AdManager.getInstance().openSplash(splash, "");
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        LocalAdServer.await(() -> reported("ad_failed"));
        assertTrue(reported("ad_failed"));
    }
}
