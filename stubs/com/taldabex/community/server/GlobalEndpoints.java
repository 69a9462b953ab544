// Stand-in endpoints of the app's backend for part app-global (see AppServer): the IM token that
// the Rong client connects with, the IM profile of a user, each user's one IM black list (also served to
// SocialNeighboursEndpoints' im/*BlackUser paths), the rooms
// a member may open doors of and each bound room's door password, and the operator's activities of
// a project (the home page's marketing one, the one shown after a door opened and the door screen's
// advert), each member's token for the smart lock's cloud (the lock SDK signs in there with it), and
// the logs of door openings that the app posts after each (BatchBluetoothLogModel).
// State is kept in memory; what the screens post is answered back from it.
package com.taldabex.community.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Calendar;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class GlobalEndpoints implements AppServer.Endpoints {

    public static final String IM_USER_TOKEN = "/api/json/im/getImUserToken";
    public static final String IM_USER_INFO = "/api/json/app/userinfo";
    public static final String IM_BLACK_USERS = "/api/json/app/blackuser";
    public static final String IM_ADD_BLACK = "/api/json/add/black";
    public static final String IM_UN_BLACK = "/api/json/un/black";
    public static final String ROOMS_WITH_GATE = "/api/json/user/getRoomsWithGateBymid";
    public static final String HOUSE_GUARD_PWD = "/api/json/housekeeper/getHouseGuardPwd";
    public static final String ENTRANCE_GUARD_TASK = "/api/json/memberTask/getEntranceGuardTask";
    public static final String ENTRANCE_AD = "/api/json/entranceAd/entranceAd";
    public static final String GUOJIA_TOKEN = "/api/json/user/getGuoJiaToken";
    public static final String BLUETOOTH_LOGS = "/api/json/housekeeper/addBatchBlueToothLog";
    /** The app's client id at the smart lock's cloud. */
    public static final String GUOJIA_CLIENT_ID = "community-lock-client";

    /** The endpoints registered on each server, for a test to add the operator's activities. */
    private static final Map<AppServer, GlobalEndpoints> registered = new java.util.WeakHashMap<>();

    /** Smart lock tokens by member id: one per member, kept once issued. */
    private final Map<String, String> lockTokens = new HashMap<>();
    /** IM tokens by member id: one per member, kept once issued. */
    private final Map<String, String> imTokens = new HashMap<>();
    /** Door passwords by room id: {accessPassWord, effectiveEnd}, a new one each day. */
    private final Map<String, JsonObject> guardPasswords = new HashMap<>();
    private final Random random = new Random();
    /** Black-listed account ids by the account id that listed them. */
    private final Map<String, Set<String>> blackLists = new HashMap<>();
    /** The operator's activities by project id: "marketing", "entranceGuard" and "entranceAd" (the door screen's advert), each {activityId, imgUrl, skipModel}. */
    private final Map<String, JsonObject> activities = new HashMap<>();
    /** The door openings' logs (OpenDoorLogBean) by the account id they name, in the order posted. */
    private final Map<String, JsonArray> doorLogs = new HashMap<>();

    /** The endpoints registered on a server. */
    public static synchronized GlobalEndpoints of(AppServer server) {
        return registered.get(server);
    }

    /** The operator puts up an activity of a kind ("marketing", "entranceGuard" or "entranceAd") in a project. */
    public synchronized void addActivity(String projectId, String kind, String activityId, String imgUrl, String skipModel) {
        JsonObject activity = new JsonObject();
        activity.addProperty("activityId", activityId);
        activity.addProperty("imgUrl", imgUrl);
        activity.addProperty("skipModel", skipModel);
        activities.computeIfAbsent(projectId, k -> new JsonObject()).add(kind, activity);
    }

    /** The logs of an account's door openings (copies), in the order posted. */
    public synchronized JsonArray doorLogs(String accountId) {
        return doorLogs.getOrDefault(accountId, new JsonArray()).deepCopy();
    }

    @Override
    public void register(AppServer server) {
        synchronized (GlobalEndpoints.class) {
            registered.put(server, this);
        }
        // The app sends its latest openings (with those it could not send before) in one batch: each is kept once.
        server.route(BLUETOOTH_LOGS, request -> {
            JsonElement list = request.body.get("list");
            if (list == null || !list.isJsonArray()) {
                return AppServer.fail(1001, "参数错误");
            }
            synchronized (this) {
                for (JsonElement log : list.getAsJsonArray()) {
                    JsonArray kept = doorLogs.computeIfAbsent(AppServer.string(log.getAsJsonObject(), "accountId"), k -> new JsonArray());
                    if (!kept.contains(log)) {
                        kept.add(log);
                    }
                }
            }
            return AppServer.ok(null);
        });
        server.route(ENTRANCE_GUARD_TASK, request -> {
            if (request.user == null) {
                return AppServer.fail(401, "请先登录");
            }
            JsonObject user = request.body.getAsJsonObject("appUser");
            synchronized (this) {
                JsonObject project = activities.get(user == null ? null : AppServer.string(user, "projectId"));
                return AppServer.ok(project == null ? null : project.deepCopy());
            }
        });
        // The door screen's advert of the project (EntranceAdData); none when the operator put up none.
        server.route(ENTRANCE_AD, request -> {
            synchronized (this) {
                JsonObject project = activities.get(request.string("projectId"));
                JsonObject ad = new JsonObject();
                if (project != null && project.has("entranceAd")) {
                    ad.add("imgUrl", project.getAsJsonObject("entranceAd").get("imgUrl"));
                    ad.add("skipUrl", project.getAsJsonObject("entranceAd").get("skipModel"));
                }
                return AppServer.ok(ad);
            }
        });
        server.route(GUOJIA_TOKEN, request -> {
            if (request.user == null) {
                return AppServer.fail(401, "请先登录");
            }
            JsonObject data = new JsonObject();
            synchronized (this) {
                data.addProperty("token", lockTokens.computeIfAbsent(AppServer.string(request.user, "memberId"),
                        k -> UUID.randomUUID().toString()));
            }
            data.addProperty("guojiaClientId", GUOJIA_CLIENT_ID);
            return AppServer.ok(data);
        });
        server.route(IM_USER_TOKEN, request -> {
            if (request.user == null) {
                return AppServer.fail(401, "请先登录");
            }
            // the IM service's token names its user before the '@' (as RongIMClient's stand-in reads it)
            String token = imTokens.computeIfAbsent(AppServer.string(request.user, "memberId"),
                    k -> k + "@" + UUID.randomUUID());
            JsonObject data = new JsonObject();
            data.addProperty("token", token);
            return AppServer.ok(data);
        });
        server.route(IM_USER_INFO, request -> {
            JsonObject user = server.userById(request.string("userId"));
            return user == null ? AppServer.fail(1004, "用户不存在") : AppServer.ok(AppServer.entity(profile(user)));
        });
        server.route(IM_BLACK_USERS, request -> {
            JsonObject data = new JsonObject();
            data.add("users", blackUsers(server, request.string("userId")));
            return AppServer.ok(data);
        });
        server.route(IM_ADD_BLACK, request -> {
            String owner = request.string("userId");
            if (owner == null || owner.isEmpty() || !request.body.has("blackUserIds")) {
                return AppServer.fail(1001, "参数错误");
            }
            black(owner, request.body.getAsJsonArray("blackUserIds"));
            return AppServer.ok(null);
        });
        server.route(ROOMS_WITH_GATE, request -> {
            if (request.user == null) {
                return AppServer.fail(401, "请先登录");
            }
            Map<String, JsonArray> byProject = new LinkedHashMap<>();
            for (JsonElement house : server.houses(AppServer.string(request.user, "memberId"))) {
                JsonObject room = house.getAsJsonObject().getAsJsonObject("room");
                JsonObject item = new JsonObject();
                item.add("room", room);
                byProject.computeIfAbsent(AppServer.string(room, "projectId"), k -> new JsonArray()).add(item);
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonArray> group : byProject.entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("projectId", group.getKey());
                item.add("roomList", group.getValue());
                list.add(item);
            }
            return AppServer.ok(AppServer.list(list));
        });
        server.route(HOUSE_GUARD_PWD, request -> {
            if (request.user == null) {
                return AppServer.fail(401, "请先登录");
            }
            String roomId = request.string("roomId");
            for (JsonElement house : server.houses(AppServer.string(request.user, "memberId"))) {
                JsonObject room = house.getAsJsonObject().getAsJsonObject("room");
                if (AppServer.string(room, "id").equals(roomId)) {
                    JsonObject pass = guardPassword(roomId);
                    pass.addProperty("projectName", AppServer.string(room, "projectName"));
                    pass.addProperty("building", AppServer.string(room, "name"));
                    pass.addProperty("releaseNum", "0");
                    return AppServer.ok(pass);
                }
            }
            return AppServer.fail(1005, "您未绑定该房屋");
        });
        server.route(IM_UN_BLACK, request -> {
            unblack(request.string("userId"), request.body.getAsJsonArray("blackUserIds"));
            return AppServer.ok(null);
        });
    }

    /**
     * The one black list of each member, which both sets of paths serve (these and
     * SocialNeighboursEndpoints' im/addBlackUser, im/getBlackUser, im/unblackUser): the ids as posted
     * (a chat's id is the account id after the IM prefix), one entry per account.
     */
    public synchronized void black(String owner, JsonArray ids) {
        Set<String> listed = blackLists.computeIfAbsent(owner, k -> new LinkedHashSet<>());
        for (JsonElement id : ids) {
            if (!listed.stream().anyMatch(kept -> account(kept).equals(account(id.getAsString())))) {
                listed.add(id.getAsString());
            }
        }
    }

    public synchronized void unblack(String owner, JsonArray ids) {
        Set<String> listed = blackLists.get(owner);
        for (JsonElement id : ids == null || listed == null ? new JsonArray() : ids) {
            listed.removeIf(kept -> account(kept).equals(account(id.getAsString())));
        }
    }

    /** The member's black list, in the order listed, each as its IM profile (SocialBlackBean, NewSocialBlackBean). */
    public synchronized JsonArray blackUsers(AppServer server, String owner) {
        JsonArray users = new JsonArray();
        for (String id : blackLists.getOrDefault(owner, new LinkedHashSet<>())) {
            JsonObject user = server.userById(account(id));
            users.add(user == null ? profile(id, "", "") : profile(id, AppServer.string(user, "memberName"),
                    AppServer.string(user, "memberAvatar")));
        }
        return users;
    }

    /** The account id of an IM id (UserInfoCache.PREFIX before it) or of an account id. */
    static String account(String id) {
        return id.startsWith("qduid_") ? id.substring("qduid_".length()) : id;
    }

    /** The room's door password of today, made on the first ask of the day; valid to the day's end. */
    private synchronized JsonObject guardPassword(String roomId) {
        Calendar end = Calendar.getInstance();
        end.set(Calendar.HOUR_OF_DAY, 23);
        end.set(Calendar.MINUTE, 59);
        end.set(Calendar.SECOND, 59);
        end.set(Calendar.MILLISECOND, 0);
        JsonObject pass = guardPasswords.get(roomId);
        if (pass == null || pass.get("effectiveEnd").getAsLong() != end.getTimeInMillis()) {
            pass = new JsonObject();
            pass.addProperty("accessPassWord", String.format("%06d", random.nextInt(1000000)));
            pass.addProperty("effectiveEnd", end.getTimeInMillis());
            guardPasswords.put(roomId, pass);
        }
        JsonObject copy = pass.deepCopy();
        copy.addProperty("effectiveEnd", String.valueOf(end.getTimeInMillis()));
        return copy;
    }

    /** The IM profile of a user (AppUserInfo, SocialBlackBean). */
    private static JsonObject profile(JsonObject user) {
        return profile(AppServer.string(user, "memberId"), AppServer.string(user, "memberName"),
                AppServer.string(user, "memberAvatar"));
    }

    private static JsonObject profile(String id, String name, String avatar) {
        JsonObject profile = new JsonObject();
        profile.addProperty("userId", id);
        profile.addProperty("userName", name);
        profile.addProperty("userHeadImageUrl", avatar);
        return profile;
    }
}
