package com.vivo.mobilead.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.model.ApiConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * An ad request, pointed at a local ad-server stand-in. The request's hidden names (method, keys) come
 * back empty from the decoders, so no ad can come of it: the listener hears one failure.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestTaskUtilTest {
    private HttpServer server;
    private String savedUrl;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        savedUrl = ApiConstants.AD_REQUEST_URL;
        ApiConstants.AD_REQUEST_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/ad/request";
    }

    @After
    public void tearDown() {
        ApiConstants.AD_REQUEST_URL = savedUrl;
        server.stop(0);
    }

    @Test
    public void adRequestEndsInOneFailureWithoutAds() throws Exception {
        final List<String> outcomes = new ArrayList<>();
        RequestTaskUtil.ADRequest request = new RequestTaskUtil.ADRequest("pos-1", "", 2, 1, 1, 1, 1,
                new HashMap<String, String>(), new HashMap<String, String>(), new RequestTaskUtil.ADRequestListener() {
            @Override
            public void onGet(List<ADItemData> data) {
                outcomes.add("get " + data.size());
            }

            @Override
            public void onFail(int code, String message) {
                outcomes.add("fail");
            }
        }, 0, -1, null, null, 0, 0);

        assertNull(request.call());
        assertEquals("[fail]", outcomes.toString());
    }
}
