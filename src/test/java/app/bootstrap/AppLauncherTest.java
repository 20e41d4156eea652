package app.bootstrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.assetcache.ConfigLoader;
import app.config.ServiceRegistry;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's launch: on a later start the remote config module loads the config from its server again. */
@RunWith(RobolectricTestRunner.class)
public class AppLauncherTest {

    @Test
    public void aLaterStartAsksTheConfigServerAgain() throws Exception {
        CountDownLatch asked = new CountDownLatch(1);
        AtomicReference<String> request = new AtomicReference<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            request.set(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            asked.countDown();
        });
        server.start();
        ConfigLoader.serverBase = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            // the start registered the remote config module as the config listener
            assertTrue(ServiceRegistry.configListener instanceof RemoteConfigManager);

            AppLauncher.getInstance().onLaunch();

            assertTrue(asked.await(10, TimeUnit.SECONDS));
            assertTrue(request.get().startsWith("POST /"));
        } finally {
            ConfigLoader.serverBase = null;
            server.stop(0);
        }
    }
}
