package com.elrador.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import OOooo.oO0O0o0.ui.GameManager;

import game.sdk.bridge.UnityBridgeActivity;

import com.unity3d.player.UnityPlayer;
import com.vivo.mobilead.unified.base.util.LocalAdServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import server.standin.GameServer;
import start.ShadowApplicationUtils;
import start.ShadowCocos2dxWbActivity;

/** Calls to the game server, which the program's start points at the stand-in, and what the host hears of them. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.elrador.cpp"},
        shadows = {ShadowCocos2dxWbActivity.class, ShadowApplicationUtils.class})
public class GameServerCallsTest {

    private GameServer server;

    @Before
    public void startServer() throws Exception {
        server = new GameServer();
        GameManager.gameServer = server.url();
    }

    @After
    public void stopServer() {
        GameManager.gameServer = null;
        server.stop();
    }

    /** The Unity host hears the server's integral data as code 6: "1" and the answer. */
    @Test
    public void integralDataReachesTheUnityHost() {
        ActivityController<UnityBridgeActivity> unity = Robolectric.buildActivity(UnityBridgeActivity.class).setup();
        UnityPlayer.sent.clear();
        unity.get().getIntegralData();
        LocalAdServer.await(() -> !UnityPlayer.sent.isEmpty());
        String sent = UnityPlayer.sent.get(0);
        unity.pause().stop().destroy();
        assertTrue(sent, sent.startsWith(".(1{") && sent.contains("integral"));
    }

    /** The version asked for is the manifest's; the stand-in answers with the version that it was sent. */
    @Test
    public void versionQuerySendsTheManifestVersion() throws Exception {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AndroidBridge.getVerForNet();
        LocalAdServer.await(() -> !AndroidBridge.getUpdateInfo().isEmpty());
        controller.pause().stop().destroy();
        assertEquals("1.0", new JSONObject(AndroidBridge.getUpdateInfo()).getString("version"));
    }
}
