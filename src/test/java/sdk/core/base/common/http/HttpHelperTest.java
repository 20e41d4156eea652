package sdk.core.base.common.http;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SDK's HTTP helpers against a server on this machine that echoes the method and the body. */
@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {
    private HttpServer server;
    private String url;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream sent = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[256];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    sent.write(buffer, 0, n);
                }
            }
            byte[] body = (exchange.getRequestMethod() + ":" + sent.toString("UTF-8")).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(201, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/report";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void postAndGetReturnTheServersAnswer() {
        HttpHelper helper = new HttpHelper();

        HttpResponse posted = helper.postString(url, "{\"a\":1}");
        HttpResponse got = helper.get(url);

        assertEquals(201, posted.getCode());
        assertEquals("POST:{\"a\":1}", posted.getBody());
        assertEquals("GET:", got.getBody());
    }

    @Test
    public void anAsyncGetHandsTheAnswerToTheCallback() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<HttpResponse> answer = new AtomicReference<>();

        HttpClientManager.getInstance().enqueueGet(url, null, response -> {
            answer.set(response);
            done.countDown();
        }, "t");

        done.await(10, TimeUnit.SECONDS);
        assertEquals(201, answer.get().getCode());
        assertEquals("GET:", answer.get().getBody());
    }

    @Test
    public void noServerLeavesTheFailureCodes() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        String closed = "http://127.0.0.1:" + port + "/report";
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<HttpResponse> answer = new AtomicReference<>();

        HttpResponse posted = new HttpHelper().postString(closed, "x");
        HttpClientManager.getInstance().enqueueGet(closed, null, response -> {
            answer.set(response);
            done.countDown();
        }, "t");

        done.await(10, TimeUnit.SECONDS);
        assertEquals(500, posted.getCode());
        assertEquals("", posted.getBody());
        assertEquals(HttpClientManager.ERROR_CODE, answer.get().getCode());
    }
}
