// Stand-in for the face SDK's own server (the hkSentryApi endpoints that FaceSDKProvider's host
// serves) and for the Qiniu upload host: a small HTTP server on 127.0.0.1 that keeps what is
// posted (functions, faces, phones, visitor invites with their room, doors, uploaded files) and
// answers from it.
// Requests carry the AES-encrypted JSON in the form field "body"; answers are the plain JSON
// envelope {"code":200,"msg":..,"data":{"result":"1001","list"|"obj":..}}. Point the SDK at it
// with the system property face.sdk.host = url(), and uploads with qiniu.upload.url = url() + "upload";
// uploaded photos are served back at url() + key.
package com.qd.face.sdk.server;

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
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class FaceApiServer {

    private static final String API = "/qdh-cloud-api/api/json/hkSentryApi/";

    private final HttpServer server;
    private final AtomicInteger ids = new AtomicInteger(1);
    /** Functions offered on the home page: funCode, funName, funOrder, select. */
    public final JsonArray functions = new JsonArray();
    public final JsonArray faces = new JsonArray();
    public final JsonArray phones = new JsonArray();
    public final JsonArray invites = new JsonArray();
    /** The rooms by id, as an invite's location: projectName, groupName, buildName, unitName, roomName. */
    public final JsonObject rooms = new JsonObject();
    public final JsonArray devices = new JsonArray();
    public final JsonArray openedDoors = new JsonArray();
    /** Ids of the faces and phones whose door permissions were sent again. */
    public final JsonArray resent = new JsonArray();
    /** Uploaded files by key. */
    public final Map<String, byte[]> uploads = new LinkedHashMap<>();

    public FaceApiServer() throws IOException {
        String[] names = {"访客邀请", "远程开门", "人脸录入", "电话转接"};
        for (int i = 0; i < names.length; i++) {
            JsonObject f = new JsonObject();
            f.addProperty("funCode", i + 1);
            f.addProperty("funName", names[i]);
            f.addProperty("funOrder", String.valueOf(i + 1));
            f.addProperty("select", true);
            functions.add(f);
        }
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
        byte[] raw = readAll(exchange.getRequestBody());
        String answer;
        try {
            byte[] file;
            synchronized (this) {
                file = uploads.get(path.substring(1));
            }
            if (exchange.getRequestMethod().equals("GET") && file != null) {
                exchange.sendResponseHeaders(200, file.length);
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(file);
                }
                return;
            } else if (path.equals("/upload")) {
                answer = upload(exchange.getRequestHeaders().getFirst("Content-Type"), raw);
            } else if (path.startsWith(API)) {
                answer = api(path.substring(API.length()), raw, exchange.getRequestHeaders().getFirst("Content-Type"));
            } else {
                answer = null;
            }
        } catch (Exception e) {
            answer = envelope(500, String.valueOf(e.getMessage()), "0", null, null);
        }
        byte[] out = (answer == null ? "{}" : answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private synchronized String api(String name, byte[] raw, String contentType) throws Exception {
        JsonObject p = contentType != null && contentType.startsWith("multipart/") ? new JsonObject() : params(raw);
        switch (name) {
            case "getFunConf":
                return list(functions);
            case "picCloudConf": {
                JsonObject q = new JsonObject();
                q.addProperty("space", "face");
                q.addProperty("token", "token-" + ids.get());
                q.addProperty("key", "face/" + ids.getAndIncrement() + ".jpg");
                // Uploaded photos are served back from this server at http://domain/key.
                q.addProperty("domain", "127.0.0.1:" + server.getAddress().getPort());
                return obj(q);
            }
            case "uploadFace": {
                if (blank(p, "faceUrl")) return error("请上传人脸照片");
                JsonObject face = new JsonObject();
                face.addProperty("id", String.valueOf(ids.getAndIncrement()));
                face.addProperty("faceUrl", str(p, "faceUrl"));
                face.addProperty("roomId", str(p, "roomId"));
                face.addProperty("syncStatus", "downHand");
                JsonObject user = new JsonObject();
                user.addProperty("realName", str(p, "realName"));
                user.addProperty("personType", str(p, "personType"));
                user.addProperty("mobile", str(p, "mobile"));
                face.add("baseUserInfo", user);
                faces.add(face);
                return empty();
            }
            case "faceList":
                return list(byField(faces, "roomId", str(p, "roomId")));
            case "faceEdit": {
                JsonObject face = find(faces, str(p, "faceId"));
                if (face == null) return error("人脸不存在");
                face.addProperty("faceUrl", str(p, "faceUrl"));
                face.getAsJsonObject("baseUserInfo").addProperty("realName", str(p, "realName"));
                face.getAsJsonObject("baseUserInfo").addProperty("personType", str(p, "personType"));
                return empty();
            }
            case "faceDel":
                return remove(faces, str(p, "faceId")) ? empty() : error("人脸不存在");
            case "faceSncLogByFaceId":
            case "telSncLogByTelId": {
                JsonArray log = new JsonArray();
                for (JsonElement d : devices) {
                    JsonObject row = new JsonObject();
                    row.addProperty("deviceId", str(d.getAsJsonObject(), "id"));
                    row.addProperty("deviceName", str(d.getAsJsonObject(), "deviceName"));
                    row.addProperty("syncStatus", "downSuccess");
                    log.add(row);
                }
                return list(log);
            }
            case "againAllFaceSend":
                resent.add(str(p, "faceId"));
                return empty();
            case "againAllTelSend":
                resent.add(str(p, "id"));
                return empty();
            case "addTelAuthor": {
                if (blank(p, "authMobile")) return error("请输入手机号码");
                JsonObject phone = new JsonObject();
                String id = String.valueOf(ids.getAndIncrement());
                phone.addProperty("id", id);
                phone.addProperty("roomId", str(p, "roomId"));
                phone.addProperty("syncStatus", "downSuccess");
                phone.addProperty("authorTel", str(p, "authMobile"));
                phones.add(phone);
                JsonObject added = new JsonObject();
                added.addProperty("id", id);
                return obj(added);
            }
            case "findTelAuthor":
                return list(phones);
            case "editTelAuthor": {
                JsonObject phone = find(phones, str(p, "id"));
                if (phone == null) return error("号码不存在");
                phone.addProperty("authorTel", str(p, "authMobile"));
                return empty();
            }
            case "delTelAuthor":
                return remove(phones, str(p, "id")) ? empty() : error("号码不存在");
            case "userDeviceList":
                return list(devices);
            case "remoteOpen":
                if (find(devices, str(p, "deviceId")) == null) return error("设备不存在");
                openedDoors.add(str(p, "deviceId"));
                return empty();
            case "getVisitUrl": {
                if (p.get("startTime") == null || p.get("startTime").isJsonNull()) return error("请选择有效时间");
                JsonObject invite = new JsonObject();
                String id = String.valueOf(ids.getAndIncrement());
                invite.addProperty("id", id);
                invite.addProperty("cardId", "card-" + id);
                invite.add("startTime", p.get("startTime"));
                invite.add("endTime", p.get("endTime"));
                invite.add("openTimes", p.get("openTimes"));
                invite.addProperty("reasons", str(p, "reasons"));
                JsonElement room = rooms.get(str(p, "roomId"));
                if (room != null) invite.add("location", room.deepCopy());
                invite.addProperty("voStatus", "noUsed");
                invite.addProperty("createdDate", System.currentTimeMillis());
                invites.add(invite);
                JsonObject model = new JsonObject();
                model.addProperty("visitorUrl", url() + "visitor/" + id);
                return obj(model);
            }
            case "vistorList":
                return list(invites);
            case "cancelVistor": {
                JsonObject invite = find(invites, str(p, "vistorId"));
                if (invite == null) return error("邀请不存在");
                invite.addProperty("voStatus", "failure");
                return empty();
            }
            default:
                return null;
        }
    }

    /** Qiniu's form upload: stores the file under its key and answers {"key","hash"}. */
    private synchronized String upload(String contentType, byte[] raw) {
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9);
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        String key = null;
        byte[] file = null;
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String value = part.substring(split + 4, part.length() - 2);
            if (head.contains("name=\"key\"")) key = value;
            if (head.contains("name=\"file\"")) file = value.getBytes(StandardCharsets.ISO_8859_1);
        }
        // Qiniu names a file itself when the key field is missing, and it reports errors with a
        // 4xx status. Here a missing key is refused instead, and handle still sends the answer
        // with HTTP 200.
        if (key == null || file == null) {
            return "{\"error\":\"file or key missing\"}";
        }
        uploads.put(key, file);
        // The hash is the hex of Java's Arrays.hashCode, not Qiniu's etag, which is derived from
        // SHA-1 digests of the file. A hash given here will not match the one Qiniu would return
        // for the same file.
        return "{\"key\":\"" + key + "\",\"hash\":\"" + Integer.toHexString(java.util.Arrays.hashCode(file)) + "\"}";
    }

    private static JsonObject params(byte[] raw) throws Exception {
        String form = new String(raw, StandardCharsets.UTF_8);
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals("body")) {
                String body = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                return JsonParser.parseString(AesCrypto.decrypt(body)).getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    private static String envelope(int code, String msg, String result, String kind, JsonElement value) {
        JsonObject data = new JsonObject();
        data.addProperty("result", result);
        if (kind != null) data.add(kind, value);
        JsonObject root = new JsonObject();
        root.addProperty("code", code);
        root.addProperty("msg", msg);
        root.add("data", data);
        return root.toString();
    }

    private static String list(JsonArray items) {
        return envelope(200, "ok", "1001", "list", items);
    }

    private static String obj(JsonObject item) {
        return envelope(200, "ok", "1001", "obj", item);
    }

    private static String empty() {
        return envelope(200, "ok", "1001", null, null);
    }

    private static String error(String msg) {
        return envelope(200, msg, "1002", null, null);
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean blank(JsonObject o, String name) {
        String s = str(o, name);
        return s == null || s.isEmpty();
    }

    private static JsonArray byField(JsonArray items, String name, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            if (String.valueOf(value).equals(String.valueOf(str(e.getAsJsonObject(), name)))) out.add(e);
        }
        return out;
    }

    private static JsonObject find(JsonArray items, String id) {
        for (JsonElement e : items) {
            if (e.getAsJsonObject().has("id") && e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static boolean remove(JsonArray items, String id) {
        JsonObject found = find(items, id);
        return found != null && items.remove(found);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
