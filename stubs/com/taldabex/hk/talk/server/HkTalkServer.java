// Stand-in for the cloud-talk server that CloudTalkProvider calls (hkSentryApi: hkYunMouConfig,
// remoteOpen, appCallPoint): a small HTTP server on 127.0.0.1 that hands out the cloud SDK's token,
// opens the door stations it knows and keeps the posted call records. Requests carry the form
// field "body" (AES-encrypted JSON, plain JSON for the config); answers are the JSON envelope
// {"code":200,"msg":..,"data":{"result":"1001"|"1002","obj":..}}. Point the provider at it with
// the system property hk.talk.host = url().
package com.taldabex.hk.talk.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sylalio.databinding.vm.crypto.AesCrypto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class HkTalkServer {

    private static final String API = "/qdh-cloud-api/api/json/hkSentryApi/";

    private final HttpServer server;
    /** Ids of the door stations that remoteOpen can open. */
    public final Set<String> devices = ConcurrentHashMap.newKeySet();
    /** The open requests that succeeded: {userId, deviceId, userName}. */
    public final JsonArray opened = new JsonArray();
    /** The posted call records. */
    public final JsonArray records = new JsonArray();

    public HkTalkServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        // requests are answered side by side, as the app sends them
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdown();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String answer = null;
        try {
            String body = body(readAll(exchange.getRequestBody()));
            if (path.startsWith(API)) answer = api(path.substring(API.length()), body);
        } catch (Exception e) {
            answer = envelope(500, String.valueOf(e.getMessage()), "0", null);
        }
        byte[] out = (answer == null ? "{}" : answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private synchronized String api(String name, String body) throws Exception {
        switch (name) {
            case "hkYunMouConfig": {
                JsonObject config = new JsonObject();
                config.addProperty("clientId", "client-" + server.getAddress().getPort());
                config.addProperty("clientSecrect", "secret");
                config.addProperty("tokenType", "Bearer");
                config.addProperty("accessToken", "token-" + System.nanoTime());
                return envelope(200, "ok", "1001", config);
            }
            case "remoteOpen": {
                JsonObject p = decrypt(body);
                JsonElement id = p.get("deviceId");
                if (id == null || id.isJsonNull() || !devices.contains(id.getAsString())) {
                    return envelope(200, "设备不存在", "1002", null);
                }
                opened.add(p);
                return envelope(200, "ok", "1001", null);
            }
            case "appCallPoint":
                records.add(decrypt(body));
                return envelope(200, "ok", "1001", null);
            default:
                return null;
        }
    }

    private static JsonObject decrypt(String body) throws Exception {
        return JsonParser.parseString(AesCrypto.decrypt(body)).getAsJsonObject();
    }

    private static String body(byte[] raw) throws Exception {
        for (String pair : new String(raw, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals("body")) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return "";
    }

    private static String envelope(int code, String msg, String result, JsonObject obj) {
        JsonObject data = new JsonObject();
        data.addProperty("result", result);
        if (obj != null) data.add("obj", obj);
        JsonObject root = new JsonObject();
        root.addProperty("code", code);
        root.addProperty("msg", msg);
        root.add("data", data);
        return root.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
