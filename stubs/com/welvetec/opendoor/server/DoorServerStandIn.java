// Stand-in for the open-door server (the SDK's BaseRequest hosts): a small HTTP server on
// 127.0.0.1 that keeps users, their doors, projects' door systems and the pass logs posted to it,
// and answers the endpoints the SDK calls from that state. Point the SDK at it with the system
// property "welvetec.opendoor.host" set to getUrl().
package com.welvetec.opendoor.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoorServerStandIn {
    private final HttpServer server;
    private final Map<String, Long> appUserIds = Collections.synchronizedMap(new HashMap<String, Long>());
    private final Map<String, JsonArray> doors = Collections.synchronizedMap(new HashMap<String, JsonArray>());
    private final List<JsonObject> passLogs = Collections.synchronizedList(new ArrayList<JsonObject>());
    private final Map<String, Integer> projectTypes = Collections.synchronizedMap(new HashMap<String, Integer>());
    private final List<String> errLogs = Collections.synchronizedList(new ArrayList<String>());

    public DoorServerStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        // requests are answered side by side, as the app sends them
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdown();
    }

    /** Registers a user of the app and the numeric id the doors know it by. */
    public void addUser(String outerAppUserId, long appUserId) {
        appUserIds.put(outerAppUserId, appUserId);
    }

    /** Gives the user a door: its mac (12 hex digits), firmware version and open time in ms. */
    public void addDoor(String outerAppUserId, String mac, String version, int openMs) {
        addDoor(outerAppUserId, mac, version, openMs, null, null);
    }

    /** Gives the user a door of a project, standing where the description says. */
    public void addDoor(String outerAppUserId, String mac, String version, int openMs, String project,
            String description) {
        JsonObject door = new JsonObject();
        if (project != null) {
            door.addProperty("project", project);
            door.addProperty("description", description);
        }
        door.addProperty("mac", mac);
        door.addProperty("version", version);
        door.addProperty("timer", String.valueOf(openMs));
        door.addProperty("type", "1");
        synchronized (doors) {
            JsonArray list = doors.get(outerAppUserId);
            if (list == null) {
                list = new JsonArray();
                doors.put(outerAppUserId, list);
            }
            list.add(door);
        }
    }

    /** Sets the door system of a project: 1 Bluetooth doors, 2 door passwords, 3 both. */
    public void setProjectType(String projectId, int type) {
        projectTypes.put(projectId, type);
    }

    /** The pass logs uploaded so far, each as the JSON object the app sent. */
    public List<JsonObject> getPassLogs() {
        synchronized (passLogs) {
            return new ArrayList<>(passLogs);
        }
    }

    public List<String> getErrLogs() {
        synchronized (errLogs) {
            return new ArrayList<>(errLogs);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> form = parseForm(readAll(ex.getRequestBody()));
        String path = ex.getRequestURI().getPath();
        JsonObject data = new JsonObject();
        data.addProperty("flag", "Y");
        String user = form.get("outer_app_user_id");
        int code = 200;
        if (path.endsWith("/get_app_user_id/")) {
            Long id = user == null ? null : appUserIds.get(user);
            if (id == null) {
                data.addProperty("flag", "N");
            } else {
                data.addProperty("app_user_id", id);
            }
        } else if (path.endsWith("/get_app_user_can_open_door_list/")) {
            JsonArray list = user == null ? null : doors.get(user);
            data.add("door_list", list == null ? new JsonArray() : list.deepCopy());
            data.add("room_info", new JsonArray());
        } else if (path.endsWith("/get_project_type/")) {
            Integer type = projectTypes.get(form.get("project_id"));
            if (type == null) {
                data.addProperty("flag", "N");
            } else {
                data.addProperty("project", type);
            }
        } else if (path.endsWith("/get_black_and_white_list/")) {
            data.add("black_list", new JsonArray());
            data.add("white_list", new JsonArray());
        } else if (path.endsWith("/set_user_pass_list/")) {
            String list = form.get("user_pass_list");
            if (list == null) {
                data.addProperty("flag", "N");
            } else {
                for (com.google.gson.JsonElement e : JsonParser.parseString(list).getAsJsonArray()) {
                    passLogs.add(e.getAsJsonObject());
                }
            }
        } else if (path.endsWith("/add_err_log/")) {
            errLogs.add(form.get("err_log_list"));
        } else if (path.endsWith("/clear_or_add_open_door_list/")
                || path.endsWith("/check_brake_firmware_version/")
                || path.endsWith("/set_brake_firmware_version/")) {
            // nothing kept
        } else {
            code = 404;
        }
        JsonObject body = new JsonObject();
        body.addProperty("err", code == 200 ? 0 : 1);
        body.addProperty("msg", code == 200 ? "ok" : "not found");
        body.add("data", data);
        byte[] out = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(code, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return new String(bos.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        if (body.isEmpty()) {
            return form;
        }
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            form.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return form;
    }
}
