// Stand-in for the statistics SDK's collector server (the host behind com.qd.stat.utils.HTTP_BASE_URL):
// a small HTTP server on 127.0.0.1 that takes the SDK's gzipped "body=<json>" uploads at
// /api/json/collect/collectClickRateByStr, keeps every batch it accepts, and answers in the JSON form
// that com.qd.stat.upload.ResponseUtil reads ({"code":200} or {"code":n,"data":{"message":...}}).
// Point the SDK at it by setting HTTP_BASE_URL to baseUrl() and calling setDebug(false).
package com.qd.stat.collector;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

public class StatCollectorServer {
    public static final String COLLECT_PATH = "/api/json/collect/collectClickRateByStr";

    private final List<JSONObject> batches = new ArrayList<>();
    private final List<String> keys = new ArrayList<>();
    private HttpServer server;

    /** Binds a free port on 127.0.0.1. */
    public StatCollectorServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(COLLECT_PATH, this::collect);
        // requests are answered side by side, as the app sends them
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
        return this;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdown();
    }

    /** The upload batches accepted so far (each the SDK's DataBean JSON), oldest first. */
    public synchronized List<JSONObject> batches() {
        return new ArrayList<>(batches);
    }

    /** The application key (header AK) each accepted batch came with. */
    public synchronized List<String> keys() {
        return new ArrayList<>(keys);
    }

    private void collect(HttpExchange exchange) throws IOException {
        JSONObject answer = new JSONObject();
        int status = 200;
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                status = 405;
                answer.put("code", 405);
            } else {
                answer = accept(exchange);
            }
        } catch (Exception e) {
            answer = error(400, "unreadable upload: " + e.getMessage());
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject accept(HttpExchange exchange) throws Exception {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        String form = readAll(in);
        if (!form.startsWith("body=")) {
            return error(400, "no body field");
        }
        String key = exchange.getRequestHeaders().getFirst("AK");
        if (key == null || key.isEmpty()) {
            return error(401, "missing application key");
        }
        JSONObject param = new JSONObject(form.substring("body=".length()));
        JSONObject batch = new JSONObject(param.getString("data"));
        int count;
        synchronized (this) {
            batches.add(batch);
            keys.add(key);
            count = batches.size();
        }
        JSONObject data = new JSONObject();
        data.put("received", count);
        JSONObject answer = new JSONObject();
        answer.put("code", 200);
        answer.put("data", data);
        return answer;
    }

    private static JSONObject error(int code, String message) {
        try {
            JSONObject data = new JSONObject();
            data.put("message", message);
            JSONObject answer = new JSONObject();
            answer.put("code", code);
            answer.put("data", data);
            return answer;
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
