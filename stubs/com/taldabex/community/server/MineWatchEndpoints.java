// The app-mine part's endpoints of the backend stand-in for the children's watches (the
// /api/json/watch/ paths that WatchService posts to): checking an IMEI, binding and unbinding a
// watch, its list and detail, nick name and head image, the family identity, the watch and family
// numbers, and the watch's location. The watches themselves are devices: the server knows the ones
// added with addWatch and keeps, per watch, its account, numbers, location and who bound it.
package com.taldabex.community.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class MineWatchEndpoints implements AppServer.Endpoints {

    static final String CHECK_IMEI = "/api/json/watch/watchcheckimei";
    static final String BIND = "/api/json/watch/watchbind";
    static final String LIST = "/api/json/watch/watchinfolist";
    static final String INFO = "/api/json/watch/watchinfo";
    static final String UNBIND = "/api/json/watch/watchunbind";
    static final String CHANGE_INFO = "/api/json/watch/watchchangeinfo";
    static final String LOCATION = "/api/json/watch/watchlocation";
    static final String FAMILY_INFO = "/api/json/watch/watchfamilyinfo";
    static final String SETTINGS = "/api/json/watch/watchsettings";
    static final String IDENTITY = "/api/json/watch/watchidentity";
    static final String CHANGE_IDENTITY = "/api/json/watch/watchchangeidentity";

    /** The family identities (role type, its text); roles are 1-based. */
    private static final String[] IDENTITIES = {"爸爸", "妈妈", "爷爷", "奶奶", "外公", "外婆", "其他"};

    private static final Map<AppServer, MineWatchEndpoints> BY_SERVER = new WeakHashMap<>();

    /** Watches by IMEI: "accountInfo", "watchPhone", "otherPhoneList", "latitude", "longitude", "bindings". */
    private final Map<String, JsonObject> watches = new LinkedHashMap<>();
    private int nextAccountId = 5000;

    /** A watch the server knows (as if made and registered by its maker), with its position. */
    public static JsonObject addWatch(AppServer server, String imei, String latitude, String longitude) {
        MineWatchEndpoints endpoints;
        synchronized (BY_SERVER) {
            endpoints = BY_SERVER.get(server);
        }
        synchronized (endpoints) {
            JsonObject account = new JsonObject();
            account.addProperty("id", String.valueOf(endpoints.nextAccountId++));
            account.addProperty("nickName", "");
            account.addProperty("headImg", "");
            account.addProperty("imei", imei);
            JsonObject watch = new JsonObject();
            watch.add("accountInfo", account);
            watch.addProperty("watchPhone", "");
            watch.add("otherPhoneList", new JsonArray());
            watch.addProperty("latitude", latitude);
            watch.addProperty("longitude", longitude);
            watch.add("bindings", new JsonObject());
            endpoints.watches.put(imei, watch);
            return watch;
        }
    }

    @Override
    public void register(final AppServer server) {
        synchronized (BY_SERVER) {
            BY_SERVER.put(server, this);
        }
        server.route(IDENTITY, request -> {
            JsonArray list = new JsonArray();
            for (int role = 1; role <= IDENTITIES.length; role++) {
                JsonObject identity = new JsonObject();
                identity.addProperty("type", String.valueOf(role));
                identity.addProperty("remark", IDENTITIES[role - 1]);
                list.add(identity);
            }
            return AppServer.ok(AppServer.list(list));
        });
        server.route(CHECK_IMEI, request -> {
            synchronized (this) {
                JsonObject watch = watches.get(request.string("imei"));
                if (watch == null) {
                    return AppServer.fail(501, "未找到该手表，请确认IMEI号");
                }
                String memberId = memberId(request);
                if (memberId != null && watch.getAsJsonObject("bindings").has(memberId)) {
                    return AppServer.fail(504, "您已绑定该手表");
                }
                JsonObject data = new JsonObject();
                data.add("watchAccountInfo", watch.get("accountInfo"));
                return AppServer.ok(data);
            }
        });
        server.route(BIND, request -> {
            synchronized (this) {
                String memberId = memberId(request);
                if (memberId == null) {
                    return AppServer.fail(401, "请先登录");
                }
                JsonObject watch = watches.get(request.string("imei"));
                if (watch == null) {
                    return AppServer.fail(501, "未找到该手表，请确认IMEI号");
                }
                JsonObject bindings = watch.getAsJsonObject("bindings");
                if (bindings.has(memberId)) {
                    return AppServer.fail(504, "您已绑定该手表");
                }
                int role = role(request.string("role"));
                if (role == 0) {
                    return AppServer.fail(3201, "请选择您的身份");
                }
                String nickName = request.string("nickName");
                if (nickName == null || nickName.trim().isEmpty()) {
                    return AppServer.fail(3202, "请输入手表昵称");
                }
                JsonObject account = watch.getAsJsonObject("accountInfo");
                account.addProperty("nickName", nickName.trim());
                String headImage = request.string("headImage");
                if (headImage != null && !headImage.isEmpty()) {
                    account.addProperty("headImg", headImage);
                }
                JsonObject binding = new JsonObject();
                binding.addProperty("mobile", AppServer.string(request.user, "memberMobile"));
                binding.addProperty("role", role);
                binding.addProperty("roleDesc", IDENTITIES[role - 1]);
                binding.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                bindings.add(memberId, binding);
                return AppServer.ok(null);
            }
        });
        server.route(LIST, request -> {
            synchronized (this) {
                String memberId = memberId(request);
                if (memberId == null) {
                    return AppServer.fail(401, "请先登录");
                }
                JsonArray list = new JsonArray();
                for (Map.Entry<String, JsonObject> entry : watches.entrySet()) {
                    JsonObject watch = entry.getValue();
                    if (watch.getAsJsonObject("bindings").has(memberId)) {
                        JsonObject item = new JsonObject();
                        item.addProperty("imei", entry.getKey());
                        item.add("accountInfo", watch.get("accountInfo"));
                        item.add("watchPhone", phones(watch));
                        list.add(item);
                    }
                }
                return AppServer.ok(AppServer.list(list));
            }
        });
        server.route(INFO, request -> {
            synchronized (this) {
                JsonObject watch = boundWatch(request);
                if (watch == null) {
                    return AppServer.fail(506, "您未绑定该手表");
                }
                String memberId = memberId(request);
                JsonObject detail = new JsonObject();
                detail.add("accountInfo", watch.get("accountInfo"));
                detail.add("watchPhone", phones(watch));
                JsonArray others = new JsonArray();
                for (Map.Entry<String, JsonElement> binding : watch.getAsJsonObject("bindings").entrySet()) {
                    if (binding.getKey().equals(memberId)) {
                        detail.add("currentWatchBindInfo", binding.getValue());
                    } else {
                        others.add(binding.getValue());
                    }
                }
                detail.add("otherWatchBindList", others);
                JsonObject data = new JsonObject();
                data.add("watchDetailInfo", detail);
                return AppServer.ok(data);
            }
        });
        server.route(UNBIND, request -> {
            synchronized (this) {
                JsonObject watch = boundWatch(request);
                if (watch == null) {
                    return AppServer.fail(506, "您未绑定该手表");
                }
                watch.getAsJsonObject("bindings").remove(memberId(request));
                return AppServer.ok(null);
            }
        });
        server.route(CHANGE_INFO, request -> {
            synchronized (this) {
                JsonObject watch = boundWatch(request);
                if (watch == null) {
                    return AppServer.fail(506, "您未绑定该手表");
                }
                String nickName = request.string("nickName");
                if (nickName == null || nickName.trim().isEmpty()) {
                    return AppServer.fail(3202, "请输入手表昵称");
                }
                JsonObject account = watch.getAsJsonObject("accountInfo");
                account.addProperty("nickName", nickName.trim());
                String headImage = request.string("headImage");
                if (headImage != null) {
                    account.addProperty("headImg", headImage);
                }
                return AppServer.ok(null);
            }
        });
        server.route(CHANGE_IDENTITY, request -> {
            synchronized (this) {
                JsonObject watch = boundWatch(request);
                if (watch == null) {
                    return AppServer.fail(506, "您未绑定该手表");
                }
                int role = role(request.string("role"));
                if (role == 0) {
                    return AppServer.fail(3201, "请选择您的身份");
                }
                JsonObject binding = watch.getAsJsonObject("bindings").getAsJsonObject(memberId(request));
                binding.addProperty("role", role);
                binding.addProperty("roleDesc", IDENTITIES[role - 1]);
                return AppServer.ok(null);
            }
        });
        server.route(LOCATION, request -> {
            synchronized (this) {
                JsonObject watch = boundWatch(request);
                if (watch == null) {
                    return AppServer.fail(506, "您未绑定该手表");
                }
                JsonObject location = new JsonObject();
                location.add("latitude", watch.get("latitude"));
                location.add("longitude", watch.get("longitude"));
                return AppServer.ok(AppServer.entity(location));
            }
        });
        server.route(FAMILY_INFO, request -> {
            synchronized (this) {
                JsonObject watch = boundWatch(request);
                if (watch == null) {
                    return AppServer.fail(506, "您未绑定该手表");
                }
                return AppServer.ok(AppServer.entity(phones(watch)));
            }
        });
        server.route(SETTINGS, request -> {
            synchronized (this) {
                JsonObject watch = boundWatch(request);
                if (watch == null) {
                    return AppServer.fail(506, "您未绑定该手表");
                }
                String watchPhone = request.string("watchPhone");
                if (!isPhone(watchPhone)) {
                    return AppServer.fail(3203, "请确认手表号码是否正确");
                }
                JsonArray family = new JsonArray();
                JsonElement given = request.body.get("otherPhoneList");
                if (given != null && given.isJsonArray()) {
                    for (JsonElement item : given.getAsJsonArray()) {
                        JsonObject phone = item.getAsJsonObject();
                        if (!isPhone(AppServer.string(phone, "phone"))) {
                            return AppServer.fail(3204, "请确认亲情号码是否正确");
                        }
                        family.add(phone);
                    }
                }
                if (family.size() == 0) {
                    return AppServer.fail(3205, "请至少设置一个亲情号码");
                }
                watch.addProperty("watchPhone", watchPhone);
                watch.add("otherPhoneList", family);
                return AppServer.ok(null);
            }
        });
    }

    /** The signed-in member, else the memberId the body names. */
    private static String memberId(AppServer.Request request) {
        String memberId = AppServer.string(request.user, "memberId");
        return memberId != null ? memberId : request.string("memberId");
    }

    /** The watch the body's IMEI names, when the member has bound it. */
    private JsonObject boundWatch(AppServer.Request request) {
        JsonObject watch = watches.get(request.string("imei"));
        String memberId = memberId(request);
        return watch != null && memberId != null && watch.getAsJsonObject("bindings").has(memberId) ? watch : null;
    }

    private static JsonObject phones(JsonObject watch) {
        JsonObject phones = new JsonObject();
        phones.add("watchPhone", watch.get("watchPhone"));
        phones.add("otherPhoneList", watch.get("otherPhoneList"));
        return phones;
    }

    /** The 1-based role the text names, or 0 when it names none. */
    private static int role(String text) {
        try {
            int role = Integer.parseInt(text);
            return role >= 1 && role <= IDENTITIES.length ? role : 0;
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    private static boolean isPhone(String phone) {
        return phone != null && phone.matches("\\d{11}");
    }
}
