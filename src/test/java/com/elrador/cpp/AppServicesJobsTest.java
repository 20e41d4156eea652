package com.elrador.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.ads.report.bridge.AdReportUploader;
import app.analytics.storage.EventStore;
import app.assetcache.KeyValueStore;
import app.auth.AuthManager;
import app.log.Logger;

import com.evtelin.AdCallbackImpl;
import com.oooo.vivoad.VivoAdAdapter;
import com.renvatec.ProtocolDialogActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import start.ShadowApplicationUtils;
import start.ShadowCocos2dxWbActivity;

/** The app services' auth, download, ad report and analytics jobs, from the started program as the game calls them. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.elrador.cpp"},
        shadows = {ShadowCocos2dxWbActivity.class, ShadowApplicationUtils.class})
public class AppServicesJobsTest {

    private ActivityController<AppActivity> game;
    private final List<String> logs = new CopyOnWriteArrayList<>();

    @Before
    public void start() {
        game = Robolectric.buildActivity(AppActivity.class).setup();
        Logger.getInstance().callback = (level, tag, msg, t) -> logs.add(msg);
    }

    @After
    public void stop() {
        Logger.getInstance().callback = null;
        game.pause().stop().destroy();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
    }

    /**
     * The game's request opens the agreement screen, whose making stops at a link's hidden colour: the player can
     * neither accept nor refuse, and the agreement stays unaccepted.
     */
    @Test
    public void theAgreementScreenStopsAtItsHiddenLinkColour() {
        AndroidBridge.openUserAgreement();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(game.get()).getNextStartedActivity();
        assertEquals(ProtocolDialogActivity.class.getName(), intent.getComponent().getClassName());
        try {
            Robolectric.buildActivity(ProtocolDialogActivity.class, intent).setup();
            fail("the links' colours are hidden strings");
        } catch (StringIndexOutOfBoundsException expected) {
            assertTrue(Arrays.stream(expected.getStackTrace()).anyMatch(f -> f.getMethodName().equals("createSpannableString")));
        }
        assertFalse(AuthManager.getInstance(game.get()).isShown());
    }

    /** The game's download stops where the file name is cut at a hidden separator: no work starts, no request goes. */
    @Test
    public void aDownloadStopsAtItsHiddenFileNameBeforeAnyRequest() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(206, 4);
            exchange.getResponseBody().write("data".getBytes());
            exchange.close();
        });
        server.start();
        try {
            AndroidBridge.downloadApp("http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk");
            fail("the download's file name is cut at a hidden separator");
        } catch (StringIndexOutOfBoundsException expected) {
            assertTrue(Arrays.stream(expected.getStackTrace()).anyMatch(
                    f -> f.getClassName().endsWith("DownloadManager2") && f.getMethodName().equals("enqueue")));
        } finally {
            server.stop(0);
        }
        assertEquals(0, requests.get());
    }

    /**
     * The ad switch report goes through the app's analytics bridge to the event tracker, which counts it under
     * its value (the keys are hidden, so one entry stands); the event report waits for a switch whose setting
     * name is hidden, so it is not sent.
     */
    @Test
    public void theSwitchReportIsCountedAndTheEventReportWaitsForItsSwitch() throws Exception {
        HashMap<String, String> event = new HashMap<>();
        event.put("", "0.25");
        AdReportUploader.reportEvent(event);
        VivoAdAdapter.x6_rate = 0.75f;
        AdReportUploader.reportSwitchState(true, false);

        await(() -> KeyValueStore.getInt("0.75", 0) == 2);
        assertEquals(2, KeyValueStore.getInt("0.75", 0));
        assertEquals(0, KeyValueStore.getInt("0.25", 0));
    }

    /**
     * The game's real-time event reaches no store (the hub's providers are named in a hidden asset folder);
     * the store's own provider sends it at once, and the upload stops at the event list's hidden key, which the
     * event's own fields overwrite.
     */
    @Test
    public void anAnalyticsUploadStopsAtItsHiddenEventListKey() throws Exception {
        AndroidBridge.kafkaReport(1, "level-3");
        assertNull(EventStore.getInstance().eventDb);

        HashMap<String, Object> data = new HashMap<>();
        data.put("id", "level-3");
        new AdCallbackImpl().realTimeUpload("kafka", data);
        await(() -> logs.stream().anyMatch(m -> m.contains("cannot be converted to JSONArray")));
        assertTrue(logs.stream().anyMatch(m -> m.contains("JSONException") && m.contains("cannot be converted to JSONArray")));
    }
}
