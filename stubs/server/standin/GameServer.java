package server.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the game's server (cash, invite, pvp, red packet, rank), which is not here: a plain
 * server on 127.0.0.1 that GameManager.gameServer points at in a run. It keeps each player's coins
 * (awards add, withdrawals take while there are enough) and the rank scores, and answers other calls
 * with what it was sent; "version" answers the version the client runs (no newer one).
 */
public class GameServer {

    private final HttpServer server;
    private final Map<String, Integer> coins = new HashMap<>();
    private final Map<String, Integer> scores = new HashMap<>();

    public GameServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address to set as GameManager.gameServer. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        try {
            body = answer(exchange).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            body = new byte[0];
        }
        exchange.sendResponseHeaders(body.length == 0 ? 500 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(HttpExchange exchange) throws IOException, JSONException {
        String api = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> form = parse(read(exchange.getRequestBody()));
        String player = form.containsKey("uuid") ? form.get("uuid") : "";
        JSONObject answer = new JSONObject();
        int balance = coins.containsKey(player) ? coins.get(player) : 0;
        int amount = number(form.get("coins"));
        if (api.contains("award")) {
            balance += amount;
        } else if (api.contains("withdraw") && form.containsKey("coins")) {
            if (amount > balance) {
                answer.put("code", 1).put("msg", "not enough coins");
            } else {
                balance -= amount;
            }
        } else if (api.startsWith("rank/submit")) {
            scores.put(player, Math.max(number(form.get("score")), scores.containsKey(player) ? scores.get(player) : 0));
        } else if (api.equals("version")) {
            answer.put("version", form.get("version"));
        }
        coins.put(player, balance);
        if (!answer.has("code")) {
            answer.put("code", 0);
        }
        answer.put("api", api).put("coins", balance).put("form", new JSONObject(form));
        if (api.startsWith("rank/")) {
            List<Map.Entry<String, Integer>> entries = new ArrayList<>(scores.entrySet());
            entries.sort((a, b) -> b.getValue() - a.getValue());
            JSONArray rank = new JSONArray();
            for (Map.Entry<String, Integer> entry : entries) {
                rank.put(new JSONObject().put("uuid", entry.getKey()).put("score", entry.getValue()));
            }
            answer.put("rank", rank);
        }
        return answer;
    }

    private static int number(String value) {
        try {
            return value == null ? 0 : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> values = new HashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return values;
    }
}
