/*
 * Stand-in for the release platform the app updater calls (AppUpdateRequestType's
 * grayRelease/checkVersion, registerDevice and deleteDevice): a small working server on 127.0.0.1
 * that keeps the published version and the registered devices, answers the updater's envelope
 * ({"code":0,"msg":..,"data":..}) from that state, and serves the published package's bytes.
 */
package com.calsalia.app.appupdater.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class UpdatePlatformServer {
    private final HttpServer server;
    private int versionCode;
    private String content;
    private boolean forceUpdate;
    private byte[] apk;
    /** deviceId to alias, for the devices registered for gray releases. */
    private final Map<String, String> devices = new HashMap<>();

    public UpdatePlatformServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        // requests are answered side by side, as the app sends them
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdown();
    }

    /** Publishes a version: later checks from older versions are told of it. */
    public synchronized void publish(int versionCode, String content, boolean forceUpdate, byte[] apk) {
        this.versionCode = versionCode;
        this.content = content;
        this.forceUpdate = forceUpdate;
        this.apk = apk;
    }

    public synchronized Map<String, String> devices() {
        return new HashMap<>(devices);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body;
        String type = "application/json; charset=UTF-8";
        synchronized (this) {
            if (path.endsWith("/apk/app.apk") && apk != null) {
                body = apk;
                type = "application/vnd.android.package-archive";
            } else {
                JSONObject request = parse(ex.getRequestBody());
                body = JSON.toJSONString(answer(path, request, ex.getRequestHeaders().getFirst("versionCode"))).getBytes(StandardCharsets.UTF_8);
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static JSONObject parse(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        String text = buf.toString("UTF-8");
        return text.isEmpty() ? new JSONObject() : JSON.parseObject(text);
    }

    private Map<String, Object> answer(String path, JSONObject request, String clientVersion) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("code", 0);
        answer.put("msg", "ok");
        if (path.endsWith("/grayRelease/checkVersion")) {
            if (request.getString("appKey") == null) {
                answer.put("code", 1001);
                answer.put("msg", "appKey missing");
                return answer;
            }
            int current = clientVersion == null ? 0 : Integer.parseInt(clientVersion);
            Map<String, Object> data = new HashMap<>();
            boolean newer = apk != null && versionCode > current;
            data.put("haveNewVersion", newer ? 1 : 0);
            if (newer) {
                data.put("versionCode", versionCode);
                data.put("content", content);
                data.put("forceUpdate", forceUpdate);
                data.put("downloadUrl", baseUrl() + "/apk/app.apk");
                data.put("checksum", md5(apk));
            }
            answer.put("data", data);
        } else if (path.endsWith("/grayRelease/registerDevice")) {
            devices.put(request.getString("deviceId"), request.getString("aliasName"));
        } else if (path.endsWith("/grayRelease/deleteDevice")) {
            devices.remove(request.getString("deviceId"));
        } else {
            answer.put("code", 404);
            answer.put("msg", "no such api: " + path);
        }
        return answer;
    }

    private static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
