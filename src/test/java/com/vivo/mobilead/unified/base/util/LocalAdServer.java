package com.vivo.mobilead.unified.base.util;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.model.VAdConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The ad server stand-in of the unified ad tests, on 127.0.0.1: the ad request gets {@link #answer},
 * /config the app's remote configuration {@link #config}, every other address (the ads' material, the reports) a 1x1 PNG.
 */
public final class LocalAdServer {

    private static final byte[] PNG = {
            (byte) 0x89, 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A, 0, 0, 0, 0x0D, 0x49, 0x48, 0x44, 0x52,
            0, 0, 0, 1, 0, 0, 0, 1, 0x08, 0x06, 0, 0, 0, 0x1F, 0x15, (byte) 0xC4, (byte) 0x89,
            0, 0, 0, 0x0D, 0x49, 0x44, 0x41, 0x54, 0x78, (byte) 0x9C, 0x63, (byte) 0xF8, (byte) 0xCF,
            (byte) 0xC0, (byte) 0xF0, 0x1F, 0, 0x05, 0, 0x01, (byte) 0xFF, (byte) 0x89, (byte) 0x99, 0x3D, 0x1D,
            0, 0, 0, 0, 0x49, 0x45, 0x4E, 0x44, (byte) 0xAE, 0x42, 0x60, (byte) 0x82};

    private final HttpServer server;
    private final String requestUrl;
    private final String reportUrl;
    private final String strategyUrl;
    public final String base;
    /** What the ad request gets. */
    public volatile String answer = "{}";
    /** What the app's remote configuration (path /config) gets. */
    public volatile String config = "<config/>";
    /** The ad requests received. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    public LocalAdServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean request = exchange.getRequestURI().getPath().startsWith("/api/ad/request");
            boolean config = exchange.getRequestURI().getPath().startsWith("/config");
            if (request) {
                requests.add(exchange.getRequestURI().toString());
            }
            byte[] body = request ? answer.getBytes(StandardCharsets.UTF_8)
                    : config ? this.config.getBytes(StandardCharsets.UTF_8) : PNG;
            exchange.getResponseHeaders().add("Content-Type", request ? "application/json" : config ? "text/xml" : "image/png");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        requestUrl = ApiConstants.AD_REQUEST_URL;
        reportUrl = ApiConstants.REPORT_URL;
        ApiConstants.AD_REQUEST_URL = base + "/api/ad/request";
        strategyUrl = ApiConstants.STRATEGY_URL;
        ApiConstants.REPORT_URL = base + "/api/report";
        ApiConstants.STRATEGY_URL = base + "/api/strategy";
        // the SDK's init, as the app's ad init does it
        VivoAdManager.getInstance().init(RuntimeEnvironment.getApplication(),
                new VAdConfig.Builder().setMediaId("media-test").build(), null);
    }

    public void stop() {
        ApiConstants.AD_REQUEST_URL = requestUrl;
        ApiConstants.REPORT_URL = reportUrl;
        ApiConstants.STRATEGY_URL = strategyUrl;
        server.stop(0);
    }

    /**
     * An ad as the server describes it, its picture in the material cache; the material's own fields
     * are read under the SDK's hidden names, which the decoders leave empty ("").
     */
    public ADItemData ad(int adType, boolean video) throws Exception {
        return new ADItemData(json(adType, video));
    }

    /** The server's description of an ad, to add to. */
    public JSONObject json(int adType, boolean video) throws Exception {
        cache(base + "/image.png");
        JSONObject json = new JSONObject()
                .put("adId", "ad-" + adType)
                .put("token", "token-" + adType)
                .put("adType", adType)
                .put("materialType", video ? 7 : 1)
                .put("adStyle", 1)
                .put("linkUrl", base + "/landing")
                .put("showTime", 5)
                .put("aDMarkInfo", new JSONObject())
                .put("adMaterial", new JSONObject().put("", new JSONArray().put(base + "/image.png")));
        if (video) {
            json.put("video", new JSONObject().put("videoUrl", base + "/video.mp4"));
        }
        return json;
    }

    /**
     * Puts a picture in the SDK's material cache, as an earlier download would have: the downloads
     * themselves stop at the request method, whose hidden name is left empty.
     */
    public void cache(String url) {
        MaterialHelper.from().putMaterialFile(url, new ByteArrayInputStream(PNG));
    }

    /** Runs the main looper until the condition holds (the SDK answers from its worker threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
