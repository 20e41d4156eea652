package com.vivo.mobilead.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.videoproxy.CacheListener;
import com.vivo.mobilead.videoproxy.SourceInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class VideoProxyManagerTest {
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().endsWith(".mp4")) {
                byte[] body = new byte[20000];
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // the storage check looks at the first external storage, which a device has
        ShadowEnvironment.addExternalDir("sdcard");
        VivoAdManager.getInstance().init(RuntimeEnvironment.getApplication(),
                new VAdConfig.Builder().setMediaId("media").build(), null);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static class Listener implements CacheListener {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<File> file = new AtomicReference<>();
        final AtomicReference<SourceInfo> info = new AtomicReference<>();

        @Override
        public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
            if (percentsAvailable == 100) {
                file.set(cacheFile);
                done.countDown();
            }
        }

        @Override
        public void onSourceInfo(SourceInfo sourceInfo) {
            info.set(sourceInfo);
        }
    }

    @Test
    public void videoFromLocalServerIsCachedAndPlayedFromTheFile() throws Exception {
        String url = base + "/ad.mp4";
        Listener listener = new Listener();
        VideoProxyManager.from().loadVideo(url, listener);
        assertTrue(listener.done.await(10, TimeUnit.SECONDS));
        assertEquals(20000, listener.file.get().length());
        assertEquals(20000, listener.info.get().length);
        assertEquals(20000, VideoProxyManager.from().getVideoSourceInfo(url).length);
        assertTrue(VideoProxyManager.from().getProxyUrl(url).startsWith("file:"));

        Listener again = new Listener();
        VideoProxyManager.from().loadVideo(url, again);
        assertEquals(0, again.done.getCount());
    }

    @Test
    public void failedFetchLeavesNothingCachedAndKeepsTheUrl() throws Exception {
        String url = base + "/missing";
        Listener listener = new Listener();
        VideoProxyManager.from().loadVideo(url, listener);
        assertFalse(listener.done.await(1, TimeUnit.SECONDS));
        assertEquals(url, VideoProxyManager.from().getProxyUrl(url));
    }
}
