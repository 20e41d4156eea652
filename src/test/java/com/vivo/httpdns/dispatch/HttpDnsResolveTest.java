package com.vivo.httpdns.dispatch;

import static org.junit.Assert.fail;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The HTTP DNS start, with a DNS-over-HTTP stand-in on 127.0.0.1, which the config (its preferences) names.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpDnsResolveTest {

    private static final String HOST = "svc.example.test";

    private HttpServer server;
    private final List<String> queried = new CopyOnWriteArrayList<>();
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/d", exchange -> {
            String host = exchange.getRequestURI().getQuery().replaceAll(".*host=([^&]*).*", "$1");
            queried.add(host);
            byte[] body = ("{\"host\":\"" + host + "\",\"ips\":[\"10.1.2.3\",\"10.1.2.4\"],\"ttl\":60}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        setConfig("[\"" + HOST + "\",\"localhost\"]");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** The setting: the config as the config server left it, naming the local server and the white list. */
    private void setConfig(String whiteList) {
        context.getSharedPreferences("httpdns_config", Context.MODE_PRIVATE).edit()
                .putString("http_server_ips", "127.0.0.1:" + server.getAddress().getPort())
                .putString("white_list", whiteList)
                .putLong("update_time", System.currentTimeMillis())
                .commit();
    }

    /**
     * The resolver's start names the app after the last hidden separator of the package name; the decoders
     * hand that separator back empty, so the start stops there and the server is never asked (GUIDE.md).
     */
    @Test
    public void startStopsAtHiddenSeparatorBeforeAnyLookup() {
        DnsManager2 dns = new DnsManager2();
        try {
            dns.init(context, null);
            fail("the hidden separator is empty, so naming the app must stop the start");
        } catch (StringIndexOutOfBoundsException expected) {
            assertTrue(queried.isEmpty());
        }
    }
}
