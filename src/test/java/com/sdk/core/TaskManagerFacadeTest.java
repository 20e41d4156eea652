package com.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import ads.core.AdInfo;
import ads.core.AdManager;
import app.ad.view.binder.VivoAdInitializer;

import com.eltevel.NativeApi;
import com.elrador.cpp.AppActivity;
import com.transparent.TransparentActivity;
import com.vivo.mobilead.unified.base.util.LocalAdServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

import start.ShadowApplicationUtils;
import start.ShadowCocos2dxWbActivity;

/**
 * The native game drives the ads through TaskManagerFacade's static methods once the program has started
 * (GameApplication, AppActivity); the ad types are hidden strings, left empty.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.elrador.cpp", "com.eltevel"},
        shadows = {ShadowCocos2dxWbActivity.class, ShadowApplicationUtils.class, TaskManagerFacadeTest.ShadowNativeApi.class})
public class TaskManagerFacadeTest {

    /** The native game's side of NativeApi: it is asked whether a position has an ad, and has one. */
    @Implements(NativeApi.class)
    public static class ShadowNativeApi {
        static final List<String> asked = new ArrayList<>();

        @Implementation
        protected static boolean fFIeyY(String placement) {
            asked.add(placement);
            return true;
        }
    }

    private ActivityController<AppActivity> game;
    private final List<String> told = new ArrayList<>();

    @Before
    public void start() {
        ShadowNativeApi.asked.clear();
        game = Robolectric.buildActivity(AppActivity.class).setup();
    }

    @After
    public void stop() {
        game.pause().stop().destroy();
    }

    private AdInfo ad() {
        AdInfo ad = AdManager.sharedInstance().parseAdItems("{\"posId\":\"pos-1\",\"type\":\"\"}").get(0);
        ad.setCallback((adInfo, type, code, message) -> told.add(type.name()));
        return ad;
    }

    private static boolean loadFailed() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatsReporter")) {
            if (item.msg.startsWith("event ad_failed {posId=pos-1")) {
                return true;
            }
        }
        return false;
    }

    /** The source's config starts the ad SDK; an ad loaded in the background while the game is away waits for it. */
    @Test
    public void theSourceConfigStartsTheSdkAndABackgroundLoadWaitsForTheGame() throws Exception {
        LocalAdServer server = new LocalAdServer();
        try {
            assertEquals(0, TaskManagerFacade.addTask("{\"other\":\"media-test\"}"));
            assertEquals(0, TaskManagerFacade.addTask("{\"\":\"m\"}"));
            assertEquals(1, TaskManagerFacade.addTask("{\"\":\"media-test\"}"));
            LocalAdServer.await(() -> VivoAdInitializer.getInstance().isInitSuccess());
            AdInfo ad = ad();

            game.pause();
            TaskManagerFacade.startBackgroundTask(String.valueOf(ad.getId()));
            for (int i = 0; i < 50 && !loadFailed(); i++) { // a load that ran would fail within a second
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
            }
            assertFalse(loadFailed());

            // the banner's request ends without an ad: the agent reports the failure
            game.resume();
            LocalAdServer.await(TaskManagerFacadeTest::loadFailed);
            assertTrue(loadFailed());
        } finally {
            server.stop();
        }
    }

    /** The game opens an ad it knows by id: the native game is asked about the position, the kept ad takes the newer values. */
    @Test
    public void openingAnAdByIdReachesTheKeptAd() {
        AdInfo ad = ad();
        TaskManagerFacade.reportAdEventDelayed("{\"id\":\"" + ad.getId() + "\",\"posId\":\"pos-2\",\"type\":\"\"}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals(List.of("pos-2"), ShadowNativeApi.asked);
        assertSame(ad, AdManager.sharedInstance().getAdItem(ad.getId()));
        assertEquals("pos-2", ad.getPosId());

        TaskManagerFacade.stopTask(String.valueOf(ad.getId()));
        assertEquals(List.of("FAILED"), told); // the banner was never loaded
    }

    /** The game's transparent screen shows the ads of its data and leaves with the last one closed. */
    @Test
    public void theTransparentScreenLeavesWithItsLastAd() {
        AdInfo ad = ad();
        TaskManagerFacade.openTransparentActivity("{\"id\":\"" + ad.getId() + "\"}");
        Intent intent = shadowOf(game.get()).getNextStartedActivity();
        assertEquals(TransparentActivity.class.getName(), intent.getComponent().getClassName());

        TransparentActivity screen = Robolectric.buildActivity(TransparentActivity.class, intent).setup().get();
        assertFalse(screen.isFinishing());
        ad.close();
        assertTrue(screen.isFinishing());
        assertEquals(List.of("CLOSE"), told);
    }

    /** The state the game sets tells the ad's owner and decides whether it may show; closed or dropped ads are forgotten. */
    @Test
    public void theGameMovesAnAdThroughItsStates() {
        AdInfo ad = ad();
        String id = String.valueOf(ad.getId());
        assertEquals(0, TaskManagerFacade.getTaskState(ad.getId()));
        TaskManagerFacade.notifyProgress(ad.getId(), AdInfo.STATE_READY);
        assertEquals(1, TaskManagerFacade.getTaskState(ad.getId()));
        TaskManagerFacade.notifyTaskLoaded(id);
        TaskManagerFacade.setTaskPriority(id, 250);
        assertEquals(250, TaskManagerFacade.getTaskEcpm(ad.getId()));
        TaskManagerFacade.notifyProgress(ad.getId(), AdInfo.STATE_CLOSED);
        assertEquals(List.of("LOADED", "LOADED", "CLOSE"), told);
        assertNull(AdManager.sharedInstance().getAdItem(ad.getId()));
        assertEquals(-1, TaskManagerFacade.getTaskEcpm(ad.getId()));

        AdInfo waiting = ad();
        TaskManagerFacade.cancelTask(String.valueOf(waiting.getId()));
        assertNull(AdManager.sharedInstance().getAdItem(waiting.getId()));
    }

    /** The game hides the ad layers over its screen and shows them again, layers made meanwhile included. */
    @Test
    public void theGameHidesAndShowsTheAdLayers() {
        ViewGroup shown = AdManager.sharedInstance().getContainerById("a");
        TaskManagerFacade.clearTasks();
        ViewGroup later = AdManager.sharedInstance().getContainerById("b");
        assertEquals(0, TaskManagerFacade.getTaskCount());
        assertEquals(View.GONE, shown.getVisibility());
        assertEquals(View.GONE, later.getVisibility());

        TaskManagerFacade.refreshTasks();
        assertEquals(1, TaskManagerFacade.getTaskCount());
        assertEquals(View.VISIBLE, later.getVisibility());
    }
}
