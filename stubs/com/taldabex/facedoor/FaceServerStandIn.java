// Stand-in for the face-door cloud server (FaceDoorManager's ApiConfig hosts) and its picture
// cloud: a small HTTP server on 127.0.0.1 that keeps rooms, faces and uploaded photos and answers
// the endpoints the face-door screens call from that state. Point the app at it with the system
// properties "facedoor.server.url" = getUrl() and "qiniu.upload.url" = getUploadUrl().
package com.taldabex.facedoor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs a loopback HTTP server on a free port that keeps rooms per member, faces under increasing
 * ids and uploaded bytes by key. A multipart POST to /files stores its file field under its key
 * field; /files/<key> serves those bytes back. Other paths read JSON from a form field named body,
 * act by the path's last segment and reply HTTP 200 with the outcome in a code field: 500 once a
 * room holds five faces, 404 for an unknown face id or action. addRoom and addFace seed state,
 * faceNames and file read it, stop ends the server.
 */
public class FaceServerStandIn {
    private final HttpServer server;
    private final Map<String, List<String[]>> roomsByMember = Collections.synchronizedMap(new HashMap<String, List<String[]>>());
    /** faceId -> {roomId, faceName, faceUrl} */
    private final Map<String, String[]> faces = Collections.synchronizedMap(new LinkedHashMap<String, String[]>());
    private final Map<String, byte[]> files = Collections.synchronizedMap(new HashMap<String, byte[]>());
    private int nextId = 1;
    private int maxFaces = 5;

    public FaceServerStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        // requests are answered side by side, as the app sends them
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/cloud-api";
    }

    public String getUploadUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/files";
    }

    public void stop() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdown();
    }

    public void addRoom(String memberId, String roomId, String name, boolean master) {
        synchronized (roomsByMember) {
            List<String[]> list = roomsByMember.get(memberId);
            if (list == null) {
                list = new ArrayList<>();
                roomsByMember.put(memberId, list);
            }
            list.add(new String[]{roomId, name, String.valueOf(master)});
        }
    }

    public synchronized String addFace(String roomId, String name, String url) {
        String id = String.valueOf(nextId++);
        faces.put(id, new String[]{roomId, name, url});
        return id;
    }

    /** Names of the faces kept for a room. */
    public List<String> faceNames(String roomId) {
        List<String> names = new ArrayList<>();
        synchronized (faces) {
            for (String[] f : faces.values()) {
                if (f[0].equals(roomId)) {
                    names.add(f[1]);
                }
            }
        }
        return names;
    }

    public byte[] file(String key) {
        return files.get(key);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = readAll(ex.getRequestBody());
        if (path.equals("/files")) {
            // An upload: a multipart form with the fields key and file.
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            String text = new String(body, StandardCharsets.ISO_8859_1);
            String key = null;
            byte[] file = null;
            for (String part : text.split("--" + type.substring(type.indexOf("boundary=") + 9))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String value = part.substring(split + 4, part.length() - 2);
                if (part.substring(0, split).contains("name=\"key\"")) key = value;
                if (part.substring(0, split).contains("name=\"file\"")) file = value.getBytes(StandardCharsets.ISO_8859_1);
            }
            if (key == null || file == null) {
                reply(ex, 400, "{\"error\":\"file or key missing\"}");
            } else {
                files.put(key, file);
                reply(ex, 200, "{\"key\":\"" + key + "\"}");
            }
            return;
        }
        if (path.startsWith("/files/")) {
            String key = path.substring("/files/".length());
            {
                byte[] f = files.get(key);
                if (f == null) {
                    reply(ex, 404, "{}");
                } else {
                    ex.sendResponseHeaders(200, f.length);
                    OutputStream os = ex.getResponseBody();
                    os.write(f);
                    os.close();
                }
            }
            return;
        }
        try {
            JSONObject params = new JSONObject(form(new String(body, StandardCharsets.UTF_8)).get("body"));
            String api = path.substring(path.lastIndexOf('/') + 1);
            JSONObject data = new JSONObject();
            String code = "200";
            switch (api) {
                case "getRoom": {
                    JSONArray list = new JSONArray();
                    List<String[]> rooms = roomsByMember.get(params.optString("memberId"));
                    if (rooms != null) {
                        for (String[] r : rooms) {
                            list.put(new JSONObject().put("roomId", r[0]).put("name", r[1])
                                    .put("isMaster", Boolean.parseBoolean(r[2])));
                        }
                    }
                    data.put("userId", "user-" + params.optString("memberId")).put("list", list);
                    break;
                }
                case "getFace": {
                    JSONArray list = new JSONArray();
                    synchronized (faces) {
                        for (Map.Entry<String, String[]> e : faces.entrySet()) {
                            if (e.getValue()[0].equals(params.optString("roomId"))) {
                                list.put(new JSONObject().put("id", e.getKey()).put("projectId", "p1")
                                        .put("projectName", "project").put("faceName", e.getValue()[1])
                                        .put("faceUrl", e.getValue()[2]).put("faceType", "1").put("status", "1"));
                            }
                        }
                    }
                    data.put("list", list);
                    break;
                }
                case "addFace":
                    if (faceNames(params.optString("roomId")).size() >= maxFaces) {
                        code = "500";
                    } else {
                        addFace(params.optString("roomId"), params.optString("faceName"), params.optString("faceUrl"));
                    }
                    break;
                case "editFace": {
                    String[] f = faces.get(params.optString("faceId"));
                    if (f == null) {
                        code = "404";
                    } else {
                        f[1] = params.optString("faceName");
                    }
                    break;
                }
                case "removeFace":
                    if (faces.remove(params.optString("faceId")) == null) {
                        code = "404";
                    }
                    break;
                case "picCloudConf":
                    data.put("domain", "127.0.0.1:" + server.getAddress().getPort() + "/files")
                            .put("space", "faces").put("ak", "").put("sk", "")
                            .put("token", "t" + System.nanoTime()).put("key", "face-" + System.nanoTime() + ".jpg");
                    break;
                default:
                    code = "404";
            }
            reply(ex, 200, new JSONObject().put("code", code).put("msg", api).put("data", data).toString());
        } catch (Exception e) {
            reply(ex, 400, "{\"code\":\"400\",\"msg\":\"bad request\"}");
        }
    }

    private static void reply(HttpExchange ex, int status, String text) throws IOException {
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(status, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                form.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return form;
    }
}
