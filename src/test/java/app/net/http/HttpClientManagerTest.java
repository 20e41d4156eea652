package app.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's HTTP client on okhttp, against a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientManagerTest {
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = (exchange.getRequestMethod() + " " + exchange.getRequestURI())
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/config";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void getSendsTheQueryAndReadsTheAnswer() {
        AdResponse response = HttpClientManager.getInstance().get3(base, Collections.singletonMap("id", "7"));

        // the query's separators are hidden strings, which come back empty: the pair follows the path
        assertEquals(200, response.getCode());
        assertTrue(response.getBody().startsWith("GET /config"));
        assertTrue(response.getBody().endsWith("id7"));
    }

    @Test
    public void aFailedCallAnswersTheErrorCode() throws Exception {
        int port = server.getAddress().getPort();
        server.stop(0);
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<AdResponse> answer = new AtomicReference<>();

        HttpClientManager.getInstance().enqueueGet("http://127.0.0.1:" + port + "/config",
                Collections.<String, String>emptyMap(), response -> {
                    answer.set(response);
                    done.countDown();
                }, "test");

        done.await(10, TimeUnit.SECONDS);
        assertEquals(HttpClientManager.errorCode, answer.get().getCode());
    }
}
