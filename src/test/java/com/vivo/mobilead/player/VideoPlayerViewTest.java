package com.vivo.mobilead.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerViewTest {

    @Test
    public void adVideoFromLocalServerPlaysToTheEnd() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png.toByteArray());
            }
        });
        server.start();
        try {
            VivoAdManager.getInstance().init(RuntimeEnvironment.getApplication(),
                    new VAdConfig.Builder().setMediaId("media").build(), null);
            String image = "http://127.0.0.1:" + server.getAddress().getPort() + "/poster.png";
            AdModel ad = new AdModel(new JSONObject("{\"imageInfo\":{\"imageUrls\":[\"" + image
                    + "\"]},\"videoInfo\":{\"duration\":2,\"playDuration\":2}}"));
            List<String> events = new CopyOnWriteArrayList<>();
            VideoPlayerView player = new VideoPlayerView(RuntimeEnvironment.getApplication());
            player.setMediaCallback(new AdReporter() {
                @Override public void onVideoReady() { events.add("ready"); }
                @Override public void onVideoStart() { events.add("start"); }
                @Override public void onVideoPause() { events.add("pause"); }
                @Override public void onVideoResume() { events.add("resume"); }
                @Override public void onVideoProgress(int position, int duration) { events.add("progress " + position + "/" + duration); }
                @Override public void onVideoCompletion() { events.add("complete"); }
                @Override public void onVideoError(int what, int extra, String message) { events.add("error " + what); }
            });
            player.setAdData(ad);
            long end = System.currentTimeMillis() + 10000;
            while (!events.contains("complete") && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals("ready", events.get(0));
            assertTrue(events.toString(), events.contains("start"));
            assertTrue(events.toString(), events.contains("progress 1000/2000"));
            assertEquals("complete", events.get(events.size() - 1));
            assertEquals(2000, player.getDuration());
        } finally {
            server.stop(0);
        }
    }
}
