package com.elrador.cpp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import OOooo.oO0O0o0.ui.GameManager;

import com.sun.net.httpserver.HttpServer;
import com.vivo.mobilead.unified.base.util.LocalAdServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import start.ShadowApplicationUtils;
import start.ShadowCocos2dxWbActivity;

/** The update window that the game server's offer opens, and the game's call that hides it. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.elrador.cpp"},
        shadows = {ShadowCocos2dxWbActivity.class, ShadowApplicationUtils.class})
public class UpdateWindowTest {

    private static Dialog awaitNewDialog(Dialog before) {
        LocalAdServer.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void hiddenWindowClosesAndALaterOfferShowsAgain() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/version", exchange -> {
            byte[] body = "{\"level\":\"1\",\"description\":\"v2\",\"url\":\"http://127.0.0.1/a.apk\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        GameManager.gameServer = "http://127.0.0.1:" + server.getAddress().getPort();
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        try {
            controller.get().getWindow().getDecorView().getViewRootImpl().windowFocusChanged(true);
            AndroidBridge.getVerForNet();
            Dialog first = awaitNewDialog(null);
            assertTrue(first.isShowing());

            AndroidBridge.hideUpdateWin();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(first.isShowing());

            AndroidBridge.getVerForNet();
            Dialog second = awaitNewDialog(first);
            assertNotSame(first, second);
            assertTrue(second.isShowing());
        } finally {
            controller.pause().stop().destroy();
            GameManager.gameServer = null;
            server.stop(0);
        }
    }
}
