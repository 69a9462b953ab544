// Stand-in for the intercom SDK's cloud servers (the qdh-cloud-api, qdh-cloudtalk and qdh-padmgmt
// services behind XqxEnvironment.url): a small working server on 127.0.0.1 for the endpoints the
// SDK's jobs call. It keeps what is posted and answers from that state in the {code, msg, data}
// envelope. Point the SDK at it with the system property "xqx.server.url" (see XqxEnvironment).
package com.welvetec.xqx.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class XqxServer {
    public static final String HEARTBEAT = "qduser.QdUserApi.report_heartbeat/";
    public static final String SERVICE_ON_OFF = "qduser.QdUserApi.check_service_onoff/";
    public static final String TOKEN = "authApi/token";
    public static final String USER_DETAIL = "userApi/getBindUserDetail";
    public static final String USER_INFO = "userApi/getAppUserInfo";
    public static final String DEVICE_INFO = "userApi/uploadUserDeviceInfo";
    public static final String PADS = "pad.PadApi.get_user_aptm_pads/";
    public static final String REPORT_CALL = "qdtalk.CallRecordApi.report_aptm2aptm_call_record/";
    public static final String SYNC_CALLS = "qdtalk.CallRecordApi.app_sync_last_calls/";
    public static final String REMOTE_UNLOCK = "qdtalk.TalkCommonApi.remote_gate_unlock/";
    public static final String SET_SETTINGS = "qduser.QdUserApi.set_cloud_talk_settings/";
    public static final String GET_SETTINGS = "qduser.QdUserApi.get_settings/";
    public static final String LIST_AGWS = "agw.AGWDeviceQueryApi.list_agws_by_aptm/";
    public static final String LAST_RECORDS = "agw.RecordApi.get_all_last_records/";
    public static final String SET_BCF = "agw.AGWDeviceApi.user_set_agw_bcf_for_batch/";
    public static final String SET_AREA = "agw.AGWDeviceApi.set_agw_alarm_area/";
    public static final String RESIDENTS = "userApi/getResidentsListByRoomId";
    public static final String APT_MASTER = "userApi/aptMaster";
    public static final String CONTACT_PHONE = "qdtalk.TalkCommonApi.get_aptm_contact_phone/";
    public static final String APTMS_MISC = "qduser.QdUserApi.get_user_aptms_misc/";
    public static final String SET_NOTICES = "qduser.QdUserApi.set_agw_notice_settings/";
    public static final String SET_KEY_DEFENCE = "agw.AGWDeviceApi.set_agw_key_defence_en/";
    /** The alarm gateway's help page, which the alarm home's 帮助 opens (FragmentConstants.agwHelpUrl). */
    public static final String AGW_HELP = "static/help/agw.html";
    private static final String AGW_HELP_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>云报警帮助</title></head><body>"
            + "<h3>云报警帮助</h3>"
            + "<p>云报警把家中报警网关所连各防区的探测器（紧急按钮、红外、燃气、门磁、窗磁、烟感）接到手机上：在这里布防、撤防、查看报警。</p>"
            + "<h4>布防与撤防</h4><p>首页点“已撤防”布防，点“布防中”撤防；有几套房屋时，先选要布防或撤防的房屋。网关离线时不能操作。</p>"
            + "<h4>报警信息</h4><p>显示所选房屋的网关是否在线，以及每个防区是布防还是撤防。点一个防区可设布防延时和报警延时，"
            + "再单独布防或撤防；已布防的防区不能改延时。</p>"
            + "<h4>历史记录</h4><p>按时间列出网关的报警记录和物业的处理情况，未看过的记录颜色较深。</p>"
            + "</body></html>";

    private static final String[] KNOWN = {HEARTBEAT, SERVICE_ON_OFF, TOKEN, USER_DETAIL, USER_INFO, DEVICE_INFO,
            PADS, REPORT_CALL, SYNC_CALLS, REMOTE_UNLOCK, SET_SETTINGS, GET_SETTINGS, LIST_AGWS, LAST_RECORDS, SET_BCF,
            SET_AREA, RESIDENTS, APT_MASTER, CONTACT_PHONE, APTMS_MISC, SET_NOTICES, SET_KEY_DEFENCE};
    /** The alarm notices a user can switch, each on until the user switches it off (as the SDK's AlarmNoticeSettings). */
    private static final String[] NOTICES = {"alarm", "bcf", "delay_alarm", "offline"};

    private final Map<String, JsonElement> answers = new HashMap<>();
    private final Map<String, List<JsonObject>> posted = new HashMap<>();
    private final Set<String> gates = new HashSet<>();
    private final Map<String, String> tokens = new HashMap<>();
    /** Each user's alarm notices, and each house's misc (is_master, key_defence_en), as posted. */
    private final Map<String, JsonObject> notices = new HashMap<>();
    private final Map<String, JsonObject> aptmsMisc = new HashMap<>();
    private HttpServer server;

    {
        // The cloud services start switched off for every user; a run switches them on with setAnswer.
        answers.put(SERVICE_ON_OFF, JsonParser.parseString("{\"cloud_talk\":false,\"cloud_alarm\":false}"));
        // No alarm gateway and no alarm record until a run puts some: empty lists, which their callers read.
        answers.put(LIST_AGWS, JsonParser.parseString("{\"collection\":[]}"));
        answers.put(LAST_RECORDS, JsonParser.parseString("{\"collection\":[]}"));
    }

    /** Starts on a free port of 127.0.0.1. */
    public synchronized XqxServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        // requests are answered side by side, as the app sends them
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdown();
            server = null;
        }
    }

    /** The base URL, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Sets what an endpoint that only reads answers with (houses, pads, alarm gateways...). */
    public synchronized void setAnswer(String api, JsonElement data) {
        answers.put(api, data);
    }

    /** A door gate that remote unlock accepts. */
    public synchronized void addGate(String gateId) {
        gates.add(gateId);
    }

    /** The bodies posted to an endpoint, oldest first. */
    public synchronized List<JsonObject> posted(String api) {
        List<JsonObject> list = posted.get(api);
        return list == null ? Collections.<JsonObject>emptyList() : new ArrayList<>(list);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject body = parseBody(exchange);
        boolean help = path.endsWith("/" + AGW_HELP);
        JsonObject reply = null;
        if (!help) {
            synchronized (this) {
                reply = answer(path, body);
            }
        }
        byte[] bytes = (help ? AGW_HELP_PAGE : reply.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", help ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private JsonObject answer(String path, JsonObject body) {
        String api = null;
        for (String known : KNOWN) {
            if (path.endsWith("/" + known)) {
                api = known;
            }
        }
        if (api == null) {
            return envelope(404, "unknown api " + path, JsonNull.INSTANCE);
        }
        List<JsonObject> list = posted.get(api);
        if (list == null) {
            posted.put(api, list = new ArrayList<>());
        }
        list.add(body);
        switch (api) {
            case TOKEN: {
                JsonObject appUser = body.has("appUser") ? body.getAsJsonObject("appUser") : new JsonObject();
                String userId = string(appUser, "curMemberId");
                if (userId == null) {
                    return envelope(2, "no user", JsonNull.INSTANCE);
                }
                String token = UUID.randomUUID().toString();
                tokens.put(token, userId);
                JsonObject data = new JsonObject();
                data.addProperty("userToken", token);
                data.addProperty("dPassword", token);
                data.addProperty("userId", userId);
                return envelope(0, null, data);
            }
            case REMOTE_UNLOCK: {
                String gate = string(body, "gate_id");
                return gates.contains(gate) ? envelope(0, null, new JsonObject())
                        : envelope(1004, "gate " + gate + " not found", JsonNull.INSTANCE);
            }
            case SET_SETTINGS:
                answers.put(GET_SETTINGS, body.get("settings"));
                return envelope(0, null, JsonNull.INSTANCE);
            case SET_BCF: {
                // Protecting or disarming switches the listed gateways' alarm areas below order 4,
                // which list_agws_by_aptm then answers with.
                JsonElement agws = answers.get(LIST_AGWS);
                JsonArray ids = body.has("agw_ids") ? body.getAsJsonArray("agw_ids") : new JsonArray();
                if (agws != null && agws.isJsonObject() && agws.getAsJsonObject().has("collection")) {
                    for (JsonElement gateway : agws.getAsJsonObject().getAsJsonArray("collection")) {
                        if (ids.contains(gateway.getAsJsonObject().get("id"))) {
                            for (JsonElement area : gateway.getAsJsonObject().getAsJsonArray("alarm_areas")) {
                                if (area.getAsJsonObject().get("order").getAsInt() < 4) {
                                    area.getAsJsonObject().add("enable", body.get("enable"));
                                }
                            }
                        }
                    }
                }
                return envelope(0, null, JsonNull.INSTANCE);
            }
            case SET_AREA: {
                // Protecting or disarming one alarm area keeps its state and delays on the gateway,
                // which list_agws_by_aptm then answers with.
                JsonElement agws = answers.get(LIST_AGWS);
                if (agws != null && agws.isJsonObject() && agws.getAsJsonObject().has("collection")) {
                    for (JsonElement gateway : agws.getAsJsonObject().getAsJsonArray("collection")) {
                        if (gateway.getAsJsonObject().get("id").equals(body.get("agw_id"))) {
                            for (JsonElement area : gateway.getAsJsonObject().getAsJsonArray("alarm_areas")) {
                                if (area.getAsJsonObject().get("alarm_id").equals(body.get("alarm_id"))) {
                                    for (String key : new String[] {"enable", "delay_enable_ts", "delay_alarm_ts"}) {
                                        area.getAsJsonObject().add(key, body.get(key));
                                    }
                                    return envelope(0, null, JsonNull.INSTANCE);
                                }
                            }
                        }
                    }
                }
                return envelope(1004, "alarm area " + string(body, "alarm_id") + " of " + string(body, "agw_id") + " not found",
                        JsonNull.INSTANCE);
            }
            case APTMS_MISC: {
                // the asked houses' misc (master as the user's rooms say, key defence off until set) and the user's alarm notices
                JsonArray collection = new JsonArray();
                for (JsonElement aptm : body.has("aptm_ids") ? body.getAsJsonArray("aptm_ids") : new JsonArray()) {
                    JsonObject misc = misc(aptm.getAsString()).deepCopy();
                    misc.addProperty("is_master", isMaster(aptm.getAsString()));
                    collection.add(misc);
                }
                JsonObject data = new JsonObject();
                data.add("collection", collection);
                data.add("agw_notice", notices(string(body, "user_id")).deepCopy());
                return envelope(0, null, data);
            }
            case SET_NOTICES: {
                String option = string(body, "option_name");
                if (!java.util.Arrays.asList(NOTICES).contains(option) || !body.has("enable")) {
                    return envelope(1004, "notice " + option + " not found", JsonNull.INSTANCE);
                }
                notices(string(body, "user_id")).add(option, body.get("enable"));
                return envelope(0, null, JsonNull.INSTANCE);
            }
            case SET_KEY_DEFENCE:
                misc(string(body, "aptm_id")).add("key_defence_en", body.get("key_defence_en"));
                return envelope(0, null, JsonNull.INSTANCE);
            case REPORT_CALL: {
                JsonElement calls = answers.get(SYNC_CALLS);
                JsonObject data = calls != null && calls.isJsonObject() ? calls.getAsJsonObject() : new JsonObject();
                JsonArray collection = data.has("collection") ? data.getAsJsonArray("collection") : new JsonArray();
                collection.add(body);
                data.add("collection", collection);
                answers.put(SYNC_CALLS, data);
                return envelope(0, null, JsonNull.INSTANCE);
            }
            default: {
                JsonElement data = answers.get(api);
                return envelope(0, null, data == null ? JsonNull.INSTANCE : data);
            }
        }
    }

    /** A user's alarm notices, all on at first. */
    private JsonObject notices(String userId) {
        JsonObject kept = notices.get(userId);
        if (kept == null) {
            notices.put(userId, kept = new JsonObject());
            for (String notice : NOTICES) {
                kept.addProperty(notice, true);
            }
        }
        return kept;
    }

    /** A house's misc, kept once asked for or set. */
    private JsonObject misc(String aptmId) {
        JsonObject kept = aptmsMisc.get(aptmId);
        if (kept == null) {
            aptmsMisc.put(aptmId, kept = new JsonObject());
            kept.addProperty("aptm_id", aptmId);
            kept.addProperty("key_defence_en", false);
        }
        return kept;
    }

    /** Whether the user's room of that id (userApi/getBindUserDetail's) says the user is its master. */
    private boolean isMaster(String aptmId) {
        JsonElement detail = answers.get(USER_DETAIL);
        if (detail != null && detail.isJsonObject() && detail.getAsJsonObject().has("appUser")
                && detail.getAsJsonObject().getAsJsonObject("appUser").has("roomList")) {
            for (JsonElement room : detail.getAsJsonObject().getAsJsonObject("appUser").getAsJsonArray("roomList")) {
                if (aptmId.equals(string(room.getAsJsonObject(), "id"))) {
                    return room.getAsJsonObject().has("isMaster") && room.getAsJsonObject().get("isMaster").getAsBoolean();
                }
            }
        }
        return false;
    }

    private static String string(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : null;
    }

    private static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        reply.add("data", data);
        return reply;
    }

    /** The JSON of the "body" form (or query) parameter; an empty object without one. */
    private static JsonObject parseBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        String form = bytes.toString("UTF-8");
        if (form.isEmpty() && exchange.getRequestURI().getRawQuery() != null) {
            form = exchange.getRequestURI().getRawQuery();
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && "body".equals(URLDecoder.decode(pair.substring(0, eq), "UTF-8"))) {
                JsonElement json = JsonParser.parseString(URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
            }
        }
        return new JsonObject();
    }
}
