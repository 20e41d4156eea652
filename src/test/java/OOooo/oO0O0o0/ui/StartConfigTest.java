package OOooo.oO0O0o0.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.ad.init.AdInitManager;
import app.reporting.AppController;

import com.elrador.cpp.AppActivity;
import com.elrador.cpp.ApplicationUtils;
import com.sun.net.httpserver.HttpServer;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.unified.base.util.LocalAdServer;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import start.GameCallbacks;
import start.ShadowApplicationUtils;
import start.ShadowCocos2dxWbActivity;

/** The start fetches the remote configuration; the game's switches and the ad SDK wait for its answer. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.elrador.cpp"},
        shadows = {ShadowCocos2dxWbActivity.class, ShadowApplicationUtils.class})
public class StartConfigTest {

    @Test
    public void gameHearsItsSwitchesOnceTheConfigArrivedAndTheAdSdkStartsWithItsAppId() throws Exception {
        Field adInit = AdInitManager.class.getDeclaredField("instance");
        adInit.setAccessible(true);
        adInit.set(null, null); // as in a new process: the ad SDK has not started
        CountDownLatch answer = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/config", exchange -> {
            try {
                answer.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] body = "<config><start_switch>on</start_switch><appid>config-app</appid></config>"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        AppController.remoteConfigUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/config";
        GameCallbacks.received.clear();
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        try {
            ApplicationUtils.JavaInitGameSwitch();
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(GameCallbacks.received.isEmpty());
            assertFalse(AdInitManager.getInstance().isInitSuccess());

            answer.countDown();
            LocalAdServer.await(() -> GameCallbacks.gameGot("InitGameSwitchCallBack"));
            assertTrue(GameCallbacks.gameGot("InitGameSwitchCallBack(0)"));
            assertEquals("on", ApplicationUtils.JavaGetGameSwitch("start_switch", "off"));
            assertTrue(AdInitManager.getInstance().isInitSuccess());
            assertEquals("config-app", VivoAdHelper.from().getAppId());
        } finally {
            answer.countDown();
            controller.pause().stop().destroy();
            AppController.remoteConfigUrl = null;
            server.stop(0);
        }
    }
}
