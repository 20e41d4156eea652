package com.elrador.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.HapticFeedbackConstants;
import android.view.View;

import app.reporting.AppController;

import com.sun.net.httpserver.HttpServer;
import com.vivo.mobilead.unified.base.util.LocalAdServer;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWifiInfo;

import start.GameCallbacks;
import start.ShadowApplicationUtils;
import start.ShadowCocos2dxWbActivity;

/** What the game asks of the device: wifi, volume, haptics, and its switches. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.elrador.cpp"},
        shadows = {ShadowCocos2dxWbActivity.class, ShadowApplicationUtils.class})
public class DeviceCallsTest {

    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        GameCallbacks.received.clear();
    }

    @After
    public void finish() {
        controller.pause().stop().destroy();
    }

    @Test
    public void wifiSsidAndMusicVolume() {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("home-net");
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(info);
        assertTrue(activity.getWifiSSID().contains("home-net"));

        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        assertEquals(7, activity.getMusicVolume());
    }

    @Test
    public void hapticsOnlyWhenTheViewAllowsThem() {
        View content = activity.findViewById(android.R.id.content);
        HapticManager.cpp_impactOccurred();
        assertEquals(HapticFeedbackConstants.LONG_PRESS, shadowOf(content).lastHapticFeedbackPerformed());

        content.setHapticFeedbackEnabled(false);
        assertFalse(HapticManager.cpp_hapticIsAvailable());
    }

    /**
     * Fetches the remote configuration from the url (retrying as asked) and returns the result the
     * listeners heard; the url is cleared again afterwards.
     */
    private static int fetchConfig(String url, int retries) throws InterruptedException {
        try {
            AppController.remoteConfigUrl = url;
            CountDownLatch done = new CountDownLatch(1);
            int[] result = {Integer.MIN_VALUE};
            AppController.getInstance().addResultListener(r -> {
                result[0] = r;
                done.countDown();
            });
            AppController.getInstance().fetchRemoteConfig("app", "key", retries);
            assertTrue(done.await(10, TimeUnit.SECONDS));
            return result[0];
        } finally {
            AppController.remoteConfigUrl = null;
        }
    }

    @Test
    public void refusedConfigFetchReportsFailureAndKeepsTheDefaults() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/config", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        try {
            assertEquals(-1, fetchConfig("http://127.0.0.1:" + server.getAddress().getPort() + "/config", 1));
            assertEquals("dflt", ApplicationUtils.JavaGetGameSwitch("missing_switch", "dflt"));
        } finally {
            server.stop(0);
        }
    }

    /** The audit switch is the configuration's "vlogo": audit when it is "0". */
    @Test
    public void auditSwitchIsTheConfigsVlogo() throws Exception {
        LocalAdServer server = new LocalAdServer();
        server.config = "<config><vlogo>0</vlogo></config>";
        try {
            assertEquals(0, fetchConfig(server.base + "/config", 0));
            assertTrue(AndroidBridge.getAuditSwitch());
        } finally {
            server.stop();
        }
    }
}
