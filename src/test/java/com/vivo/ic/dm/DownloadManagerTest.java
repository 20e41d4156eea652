package com.vivo.ic.dm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Downloads on the thread manager's pool from a file server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    private static final byte[] APK = new byte[20000];

    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < APK.length; i++) {
            APK[i] = (byte) i;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/game.apk");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? APK.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (found) {
                    out.write(APK);
                }
            }
        });
        server.start();
        DownloadManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private DownloadInfo download(String path) throws InterruptedException {
        ContentValues values = new ContentValues();
        values.put(Downloads.Impl.COLUMN_URI, "http://127.0.0.1:" + server.getAddress().getPort() + path);
        long id = DownloadManager.getInstance().start(values);
        DownloadInfo info = null;
        for (int i = 0; i < 200; i++) {
            for (DownloadInfo each : DownloadManager.getInstance().queryDownloads(null, null, null)) {
                if (each.getId() == id) {
                    info = each;
                }
            }
            if (info != null && !Downloads.Impl.isDownloading(info.getStatus())) {
                break;
            }
            Thread.sleep(50);
        }
        return info;
    }

    @Test
    public void fileFetchedIntoDownloadFolder() throws Exception {
        DownloadInfo info = download("/game.apk");
        assertTrue(Downloads.Impl.isStatusSuccess(info.getStatus()));
        File file = new File(info.getFileName());
        assertEquals("download", file.getParentFile().getName());
        assertArrayEquals(APK, Files.readAllBytes(file.toPath()));
        assertEquals(APK.length, info.getCurrentBytes());
    }

    @Test
    public void missingFileEndsInError() throws Exception {
        DownloadInfo info = download("/none.apk");
        assertTrue(Downloads.Impl.isStatusError(info.getStatus()));
        assertEquals(404, info.getStatus());
    }
}
