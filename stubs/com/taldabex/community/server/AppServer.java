// Stand-in for the app's backend (the API, static and short-link servers that EnvUtil names): a
// small working server on 127.0.0.1, state in memory. It takes the app's form requests (the JSON
// "body" parameter, AES-encrypted under the transport-security-token header when the app is not
// in debug mode, and the "userToken" parameter), routes them by path and answers in the
// {code, msg, data} envelope that QDHttpParserCallback parses. The start's endpoints are here:
// SMS codes, sign-in by phone and code or password (a password sign-in from a device the member
// has not signed in on asks for the code, as LoginEnum's 411; WeChat sign-in binds no member until
// its phone validation binds a mobile by SMS code), the user,
// cities, projects and houses, a project's TelvoZo doors and their visitor passwords; image
// uploads (multipart), kept and
// served back under /files/; the web pages that answers link to (/h5/) and the pictures they name
// (/pictures/: a small plain picture each), at the server's own address.
// Each part adds its own endpoints in a class of its own in this package (see Endpoints and
// PART_ENDPOINTS). Point the app at it with the system property "community.server.url" (see
// ServerEnvironment); main() starts it on a given port.
package com.taldabex.community.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.taldabex.community.framework.http.secure.utils.CharMappingUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AppServer {

    public static final String SEND_CODE = "/api/json/user/sendCode";
    public static final String LOGIN_BY_MOBILE = "/api/json/user/loginByMobile";
    public static final String THIRD_LOGIN = "/api/json/user/thirdLogin";
    public static final String BIND_MOBILE = "/api/json/user/bindMobile";
    public static final String REGISTER = "/api/json/user/register";
    public static final String LOGIN_OUT = "/api/json/user/loginOut";
    public static final String SEL_USER_INFO = "/api/json/user/selUserInfo";
    public static final String UPDATE_USER_INFO = "/api/json/user/updateUserInfo";
    public static final String CITY_LIST = "/api/json/brick/getCityList";
    public static final String PROJECTS = "/api/json/brick/getProjects";
    public static final String PROJECT = "/api/json/brick/getProject";
    public static final String ROOMS_BY_MID = "/api/json/user/getRoomsBymid";
    public static final String USER_ROOMS = "/api/json/get/userrooms";
    public static final String UPLOAD_IMAGE = "/api/json/upload/uploadImage";
    /** The same upload under the path UploadService posts to. */
    public static final String UPLOAD_IMAGE_FILES = "/api/json/upload/image";
    public static final String TELVOZO_DOORS = "/api/json/telvozo/getDeviceNameList";
    public static final String TELVOZO_DEVICES = "/api/json/telvozo/getTelvoZoDeviceList";
    public static final String TELVOZO_PASSWORD = "/api/json/telvozo/getDynamicPassword";
    public static final String APP_DICTIONARY = "/api/json/brick/getAppDictonary";
    /** The app's start in a project, as the statistics record it (kept in posted). */
    public static final String STARTUP_APP = "/api/json/common-data-analysis/startupApp";
    /** Where uploaded files are served from. */
    public static final String FILES = "/files/";
    /** Where the web pages the answers link to are served from (see addPage). */
    public static final String PAGES = "/h5/";
    /** Where the pictures the answers name are served from: each name answers a small plain picture. */
    public static final String PICTURES = "/pictures/";

    /** Classes of the parts' endpoints, loaded when present: each implements Endpoints. */
    static final String[] PART_ENDPOINTS = {"HomeEndpoints", "GlobalEndpoints", "WebPayEndpoints",
            "MineEndpoints", "MineHomeEndpoints", "ManagerEndpoints", "ShopLoginEndpoints", "SocialPostsEndpoints",
            "SocialNeighboursEndpoints", "CloudBoardEndpoints"};

    /** A part's endpoints: register routes (and seed state) on the server. */
    public interface Endpoints {
        void register(AppServer server);
    }

    /** Answers one request: return ok(data) or fail(code, msg). */
    public interface Handler {
        JsonObject handle(Request request);
    }

    /** One request: the parsed body, the form parameters and the signed-in user, if any. */
    public static class Request {
        public final String path;
        public final JsonObject body;
        public final Map<String, String> params;
        /** The user whose token came with the request; null when signed out. */
        public final JsonObject user;
        /** The files of a multipart upload, in order; empty otherwise. */
        public final List<byte[]> files;

        Request(String path, JsonObject body, Map<String, String> params, JsonObject user, List<byte[]> files) {
            this.path = path;
            this.body = body;
            this.params = params;
            this.user = user;
            this.files = files;
        }

        public String string(String key) {
            return AppServer.string(body, key);
        }
    }

    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, List<JsonObject>> posted = new HashMap<>();
    private final java.util.Set<String> unknown = new java.util.LinkedHashSet<>();
    /** Users by mobile: member fields plus "password". */
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    /** The devices (appDevice.deviceId) each mobile has signed in on: a password sign-in from another one asks for an SMS code. */
    private final Map<String, java.util.Set<String>> devices = new HashMap<>();
    private final JsonArray cities = new JsonArray();
    private String locatedCityId;
    /** Projects by id; each names its cityId. */
    private final Map<String, JsonObject> projects = new LinkedHashMap<>();
    /** Houses bound to each member id. */
    private final Map<String, JsonArray> houses = new HashMap<>();
    /** The doors (deviceName, deviceSn) of each project whose doors are TelvoZo's. */
    private final Map<String, JsonArray> telvozoDoors = new HashMap<>();
    /** The visitor passwords made for each TelvoZo door (by deviceSn), oldest first. */
    private final Map<String, JsonArray> telvozoPasswords = new HashMap<>();
    /** Uploaded files by name (served under FILES). */
    private final Map<String, byte[]> files = new HashMap<>();
    /** The web pages by name (served under PAGES): {title, text}. */
    private final Map<String, String[]> pages = new java.util.concurrent.ConcurrentHashMap<>();
    /** The rooms of the projects' buildings by id (see setRooms). */
    private java.util.function.Function<String, JsonObject> rooms = roomId -> null;
    private final Random random = new Random();
    private int nextMemberId = 1000;
    private HttpServer server;

    public AppServer() {
        routeStart();
        for (String name : PART_ENDPOINTS) {
            try {
                Class<?> type = Class.forName(AppServer.class.getPackage().getName() + "." + name);
                ((Endpoints) type.getDeclaredConstructor().newInstance()).register(this);
            } catch (ClassNotFoundException absent) {
                // that part adds no endpoints
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(name, e);
            }
        }
    }

    /** Starts on a free port of 127.0.0.1. */
    public AppServer start() throws IOException {
        return start(0);
    }

    public synchronized AppServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        // Requests are answered side by side, as the app sends them; the state is touched under
        // this object's lock (handle), the reading and writing run on the pool's threads.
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

    /** The base URL, without a trailing "/": the value for "community.server.url". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** The bodies posted to a path, oldest first. */
    public synchronized List<JsonObject> posted(String path) {
        List<JsonObject> list = posted.get(path);
        return list == null ? Collections.<JsonObject>emptyList() : new ArrayList<>(list);
    }

    /** The paths asked for that no endpoint answers ("unknown api"), in the order first asked. */
    public synchronized List<String> unknownPaths() {
        return new ArrayList<>(unknown);
    }

    /** The last SMS code sent to a mobile (what the user reads on the phone). */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** The user of a mobile (member fields plus "password"); null when none has registered. */
    public synchronized JsonObject user(String mobile) {
        return users.get(mobile);
    }

    /** Moves a user to a new mobile, with its sessions and devices: the new one signs in, the old one is unknown. */
    public synchronized void moveUser(String mobile, String newMobile) {
        JsonObject user = users.remove(mobile);
        user.addProperty("memberMobile", newMobile);
        users.put(newMobile, user);
        tokens.replaceAll((token, holder) -> holder.equals(mobile) ? newMobile : holder);
        if (devices.containsKey(mobile)) {
            devices.put(newMobile, devices.remove(mobile));
        }
    }

    /** The user of a member id (the id is also the account id); null when none has it. */
    public synchronized JsonObject userById(String memberId) {
        for (JsonObject user : users.values()) {
            if (string(user, "memberId").equals(memberId)) {
                return user;
            }
        }
        return null;
    }

    /** The houses bound to a member (a copy); empty when none. */
    public synchronized JsonArray houses(String memberId) {
        JsonArray list = houses.get(memberId);
        return list == null ? new JsonArray() : list.deepCopy();
    }

    /** The houses bound to a room, each with its member (copies), in the order the members signed up: [{member, house}]. */
    public synchronized JsonArray roomHouses(String roomId) {
        JsonArray list = new JsonArray();
        for (JsonObject user : users.values()) {
            for (JsonElement house : houses.getOrDefault(string(user, "memberId"), new JsonArray())) {
                if (roomId.equals(string(house.getAsJsonObject().getAsJsonObject("room"), "id"))) {
                    JsonObject bound = new JsonObject();
                    bound.add("member", user.deepCopy());
                    bound.add("house", house.deepCopy());
                    list.add(bound);
                }
            }
        }
        return list;
    }

    /** Unbinds a room from a member; false when the member has not bound it. */
    public synchronized boolean removeHouse(String memberId, String roomId) {
        JsonArray list = houses.getOrDefault(memberId, new JsonArray());
        for (int i = 0; i < list.size(); i++) {
            if (roomId.equals(string(list.get(i).getAsJsonObject().getAsJsonObject("room"), "id"))) {
                list.remove(i);
                return true;
            }
        }
        return false;
    }

    /** The owners (role 1) of a room: their name and mobile, in the order they signed up. */
    public synchronized JsonArray owners(String roomId) {
        JsonArray list = new JsonArray();
        for (JsonObject user : users.values()) {
            for (JsonElement house : houses.getOrDefault(string(user, "memberId"), new JsonArray())) {
                JsonObject bound = house.getAsJsonObject();
                if (bound.get("hkIndentity").getAsInt() == 1
                        && roomId.equals(string(bound.getAsJsonObject("room"), "id"))) {
                    JsonObject owner = new JsonObject();
                    owner.addProperty("name", string(user, "memberName"));
                    owner.addProperty("mobile", string(user, "memberMobile"));
                    list.add(owner);
                }
            }
        }
        return list;
    }

    /** A registered user with a password. */
    public synchronized JsonObject addUser(String mobile, String name, String password) {
        JsonObject user = newUser(mobile);
        user.addProperty("memberName", name);
        user.addProperty("password", password);
        return user;
    }

    /** A city; its group (the spelling label) is the first letter of its spell. */
    public synchronized void addCity(String id, String name, String spell) {
        JsonObject city = new JsonObject();
        city.addProperty("id", id);
        city.addProperty("name", name);
        city.addProperty("spell", spell);
        for (int i = 0; i < cities.size(); i++) {
            if (id(cities.get(i)).equals(id)) {
                cities.set(i, city); // the same city, added again by another test
                return;
            }
        }
        cities.add(city);
    }

    /** The city the user is located in (the city list's locateCity); the first city when none is. */
    public synchronized void locate(String cityId) {
        locatedCityId = cityId;
    }

    public synchronized JsonObject addProject(String id, String name, String cityId) {
        JsonObject project = new JsonObject();
        project.addProperty("id", id);
        project.addProperty("name", name);
        project.addProperty("cityId", cityId);
        for (JsonElement city : cities) {
            if (id(city).equals(cityId)) {
                project.addProperty("cityName", string(city.getAsJsonObject(), "name"));
            }
        }
        projects.put(id, project);
        return project;
    }

    /** A TelvoZo door of a project, its serial number made from the project and its place. */
    public synchronized void addTelvoZoDoor(String projectId, String name) {
        JsonArray doors = telvozoDoors.computeIfAbsent(projectId, k -> new JsonArray());
        JsonObject door = new JsonObject();
        door.addProperty("deviceName", name);
        door.addProperty("deviceSn", "TZ" + projectId + "-" + (doors.size() + 1));
        doors.add(door);
    }

    /** The visitor passwords made for a TelvoZo door: dynamicPassword, deviceName, startTime, endTime, useTimes. */
    public synchronized JsonArray telvozoPasswords(String deviceSn) {
        return telvozoPasswords.getOrDefault(deviceSn, new JsonArray()).deepCopy();
    }

    /** A project by id; null when there is none. */
    public synchronized JsonObject project(String projectId) {
        return projects.get(projectId);
    }

    /** A file served under FILES by that name; its URL. */
    public synchronized String addFile(String name, byte[] bytes) {
        files.put(name, bytes);
        return url() + FILES + name;
    }

    /** A web page served under PAGES by that name, showing the title and the text (again under a name: the new ones); its URL. */
    public String addPage(String name, String title, String text) {
        pages.put(name, new String[] {title, text});
        return url() + PAGES + name;
    }

    /** The URL of a picture served under PICTURES by that name. */
    public String picture(String name) {
        return url() + PICTURES + name;
    }

    /** The rooms of the projects' buildings (ShopLoginEndpoints), by id; null for a room they do not hold. */
    public synchronized void setRooms(java.util.function.Function<String, JsonObject> rooms) {
        this.rooms = rooms;
    }

    /** The name of a room of the projects' buildings; the id itself for a room they do not hold. */
    public synchronized String roomName(String roomId) {
        JsonObject room = rooms.apply(roomId);
        return room == null ? roomId : string(room, "desc");
    }

    /** Binds a house of a project to a user, with the role code (1 owner, 2 family ...). */
    public synchronized JsonObject addHouse(String mobile, String projectId, String roomId, String roomName, int role) {
        JsonObject user = users.get(mobile);
        JsonObject project = projects.get(projectId);
        JsonObject room = new JsonObject();
        JsonObject known = rooms.apply(roomId);
        room.addProperty("id", roomId);
        room.addProperty("name", roomName);
        // BrickRoomBean's names of the room: house rows show "buildingName - desc", pages showDesc
        room.addProperty("desc", known == null ? roomName : string(known, "name"));
        room.addProperty("showDesc", roomName);
        room.addProperty("buildingName", known == null ? "" : string(known, "buildingName"));
        room.addProperty("projectId", projectId);
        room.addProperty("projectName", project == null ? "" : string(project, "name"));
        room.addProperty("uiName", roomName);
        JsonObject house = new JsonObject();
        house.add("room", room);
        house.addProperty("hkIndentity", role);
        house.addProperty("status", 1);
        house.addProperty("auditStatus", 1);
        houses.computeIfAbsent(string(user, "memberId"), k -> new JsonArray()).add(house);
        return house;
    }

    public static JsonObject ok(JsonElement data) {
        return envelope(200, "", data == null ? new JsonObject() : data);
    }

    public static JsonObject fail(int code, String msg) {
        // data is an empty object: the app's parser reads the data object of every answer, failures too.
        return envelope(code, msg, new JsonObject());
    }

    /** {"list": [...]} */
    public static JsonObject list(JsonArray items) {
        JsonObject data = new JsonObject();
        data.add("list", items);
        return data;
    }

    /** {"entity": {...}} */
    public static JsonObject entity(JsonElement item) {
        JsonObject data = new JsonObject();
        data.add("entity", item);
        return data;
    }

    private void routeStart() {
        route(SEND_CODE, request -> {
            String mobile = request.string("mobile");
            if (!isMobile(mobile)) {
                return fail(1001, "请输入正确的手机号");
            }
            smsCodes.put(mobile, String.format("%06d", random.nextInt(1000000)));
            return ok(null);
        });
        route(LOGIN_BY_MOBILE, request -> {
            String mobile = request.string("mobile");
            if (!isMobile(mobile)) {
                return fail(1001, "请输入正确的手机号");
            }
            String code = request.string("verifyCode");
            String password = request.string("password");
            JsonElement appDevice = request.body.get("appDevice");
            String device = appDevice != null && appDevice.isJsonObject() ? string(appDevice.getAsJsonObject(), "deviceId") : null;
            JsonObject user = users.get(mobile);
            if (code != null && !code.isEmpty()) {
                if (!code.equals(smsCodes.get(mobile))) {
                    return fail(1002, "验证码错误");
                }
                smsCodes.remove(mobile);
                if (user == null) {
                    user = newUser(mobile);
                }
            } else if (user == null) {
                return fail(204, "该手机号未注册");
            } else if (password == null || !password.equals(string(user, "password"))) {
                return fail(400, "手机号或密码错误");
            } else if (device != null && devices.containsKey(mobile) && !devices.get(mobile).contains(device)) {
                return fail(411, "系统检测到您当前在新设备上进行登录，需要通过短信验证码验证您的登录");
            }
            if (device != null) {
                devices.computeIfAbsent(mobile, k -> new java.util.HashSet<>()).add(device);
            }
            return ok(entity(signIn(user)));
        });
        // WeChat sign-in is a stand-in: no WeChat account is bound to a member here, so a WeChat
        // code gets a partner session without a member, and the app asks for the phone next.
        route(THIRD_LOGIN, request -> {
            String partnerId = request.string("partnerId");
            if (partnerId == null || partnerId.isEmpty()) {
                return fail(1001, "微信授权失败");
            }
            JsonObject login = new JsonObject();
            login.addProperty("userToken", UUID.randomUUID().toString());
            // The WeChat account, which the phone validation binds to a mobile (BIND_MOBILE).
            JsonObject account = new JsonObject();
            account.addProperty("accountId", "wx-" + partnerId);
            login.add("user", account);
            return ok(entity(login));
        });
        route(BIND_MOBILE, request -> {
            String mobile = request.string("mobile");
            if (!isMobile(mobile)) {
                return fail(1001, "请输入正确的手机号");
            }
            String code = request.string("verifyCode");
            if (code == null || !code.equals(smsCodes.get(mobile))) {
                return fail(1002, "验证码错误");
            }
            smsCodes.remove(mobile);
            return ok(entity(signIn(users.containsKey(mobile) ? users.get(mobile) : newUser(mobile))));
        });
        route(REGISTER, request -> {
            String mobile = request.string("mobile");
            if (!isMobile(mobile)) {
                return fail(1001, "请输入正确的手机号");
            }
            String code = request.string("verifyCode");
            if (code == null || !code.equals(smsCodes.get(mobile))) {
                return fail(1002, "验证码错误");
            }
            smsCodes.remove(mobile);
            JsonObject user = users.get(mobile);
            if (user == null) {
                user = newUser(mobile);
                // the name it is registered under (family pay registers a relative by name)
                String name = request.string("name");
                if (name != null && !name.isEmpty()) {
                    user.addProperty("memberName", name);
                }
            }
            user.addProperty("password", request.string("password"));
            return ok(entity(signIn(user)));
        });
        route(UPLOAD_IMAGE, request -> {
            if (request.files.isEmpty()) {
                return fail(1001, "请选择图片");
            }
            JsonArray urls = new JsonArray();
            for (byte[] file : request.files) {
                String name = UUID.randomUUID() + ".png";
                files.put(name, file);
                urls.add(url() + FILES + name);
            }
            return ok(list(urls));
        });
        route(UPLOAD_IMAGE_FILES, routes.get(UPLOAD_IMAGE));
        // The app's settings (QDAppDictionaryBean): the first home page, points off, statistics on.
        route(APP_DICTIONARY, request -> {
            JsonObject dictionary = new JsonObject();
            dictionary.addProperty("currentIndex", "0");
            dictionary.addProperty("entranceCardTime", 10);
            dictionary.addProperty("appIconIndex", 0);
            dictionary.addProperty("collectLogSwitch", true);
            dictionary.addProperty("integralRelatedOpen", 0);
            dictionary.addProperty("flutterOpen", false);
            return ok(dictionary);
        });
        route(STARTUP_APP, request -> ok(null));
        // the TelvoZo doors of the project, for a member with a house there
        route(TELVOZO_DOORS, request -> {
            if (request.user == null) {
                return fail(401, "请先登录");
            }
            JsonArray doors = new JsonArray();
            for (JsonElement door : telvozoDoors(request)) {
                doors.add(door.getAsJsonObject().get("deviceName"));
            }
            JsonObject data = new JsonObject();
            data.add("deviceNameList", doors);
            return ok(data);
        });
        route(TELVOZO_DEVICES, request -> request.user == null ? fail(401, "请先登录") : ok(list(telvozoDoors(request))));
        // a visitor password for one of those doors, for the visits and times asked
        route(TELVOZO_PASSWORD, request -> {
            if (request.user == null) {
                return fail(401, "请先登录");
            }
            long start = request.body.get("startTime").getAsLong();
            long end = request.body.get("endTime").getAsLong();
            int visits = request.body.get("useTimes").getAsInt();
            for (JsonElement door : telvozoDoors(request)) {
                if (string(door.getAsJsonObject(), "deviceSn").equals(request.string("deviceSn"))) {
                    if (start > end || visits == 0 || visits < -1) {
                        return fail(1001, "有效期或次数不对");
                    }
                    JsonObject password = new JsonObject();
                    password.addProperty("dynamicPassword", String.format("%06d", random.nextInt(1000000)));
                    password.add("deviceName", door.getAsJsonObject().get("deviceName"));
                    password.addProperty("startTime", start);
                    password.addProperty("endTime", end);
                    password.addProperty("useTimes", visits);
                    telvozoPasswords.computeIfAbsent(request.string("deviceSn"), k -> new JsonArray()).add(password);
                    JsonObject data = new JsonObject();
                    data.add("passwordDTO", password);
                    return ok(data);
                }
            }
            return fail(1001, "门禁设备不存在");
        });
        route(LOGIN_OUT, request -> {
            tokens.remove(request.params.get("userToken"));
            return ok(null);
        });
        route(SEL_USER_INFO, request -> {
            if (request.user == null) {
                return fail(401, "请先登录");
            }
            // MineUserInfoBean: the member and its account
            JsonObject info = new JsonObject();
            info.add("member", member(request.user));
            JsonObject account = new JsonObject();
            account.addProperty("accountId", string(request.user, "memberId"));
            info.add("user", account);
            return ok(entity(info));
        });
        route(UPDATE_USER_INFO, request -> {
            if (request.user == null) {
                return fail(401, "请先登录");
            }
            // MemberInfoModel sends {accountId, memberInfo: {...}} and reads the answer as a LoginBean.
            JsonObject info = request.body.has("memberInfo") ? request.body.getAsJsonObject("memberInfo") : request.body;
            for (String key : new String[]{"memberName", "memberAvatar", "memberSex", "memberGender", "memberBirthday",
                    "memberSignature", "homeSituation", "homeSituationIndex"}) {
                if (info.has(key)) {
                    request.user.add(key, info.get(key));
                }
            }
            JsonObject login = new JsonObject();
            login.addProperty("userToken", request.params.get("userToken"));
            login.add("member", member(request.user));
            JsonObject account = new JsonObject();
            account.addProperty("accountId", string(request.user, "memberId"));
            login.add("user", account);
            return ok(entity(login));
        });
        route(CITY_LIST, request -> {
            Map<String, JsonArray> groups = new java.util.TreeMap<>();
            for (JsonElement city : cities) {
                String spell = string(city.getAsJsonObject(), "spell");
                String letter = spell == null || spell.isEmpty() ? "#" : spell.substring(0, 1).toUpperCase();
                groups.computeIfAbsent(letter, k -> new JsonArray()).add(city);
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("spell", group.getKey());
                item.add("list", group.getValue());
                list.add(item);
            }
            JsonObject data = list(list);
            if (cities.size() > 0) {
                JsonElement located = cities.get(0);
                for (JsonElement city : cities) {
                    located = id(city).equals(locatedCityId) ? city : located;
                }
                JsonObject locate = new JsonObject();
                locate.addProperty("id", id(located));
                locate.addProperty("city", string(located.getAsJsonObject(), "name"));
                data.add("locateCity", locate);
            }
            return ok(data);
        });
        route(PROJECTS, request -> {
            String cityId = request.string("cityId");
            String keyword = request.string("keyword");
            Map<String, JsonArray> groups = new java.util.TreeMap<>();
            JsonObject locate = null;
            for (JsonObject project : projects.values()) {
                boolean inCity = cityId == null || cityId.isEmpty() || cityId.equals(string(project, "cityId"));
                boolean named = keyword == null || string(project, "name").contains(keyword);
                if (inCity && named) {
                    String name = string(project, "name");
                    groups.computeIfAbsent(name.isEmpty() ? "#" : name.substring(0, 1).toUpperCase(), k -> new JsonArray()).add(project);
                    locate = locate == null ? project : locate;
                }
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("groupV", group.getKey());
                item.add("list", group.getValue());
                list.add(item);
            }
            JsonObject data = list(list);
            for (JsonElement city : cities) {
                if (id(city).equals(cityId)) {
                    data.add("city", city);
                }
            }
            data.add("locateProject", locate);
            JsonArray bindList = new JsonArray();
            if (request.user != null && houses.containsKey(string(request.user, "memberId"))) {
                for (JsonElement house : houses.get(string(request.user, "memberId"))) {
                    JsonObject bound = projects.get(string(house.getAsJsonObject().getAsJsonObject("room"), "projectId"));
                    if (bound != null && !bindList.contains(bound)) {
                        bindList.add(bound);
                    }
                }
            }
            data.add("bindList", bindList);
            // status 1: the city asked for is the one shown; showType 1: the lettered project list
            data.addProperty("status", 1);
            data.addProperty("showType", 1);
            return ok(data);
        });
        route(PROJECT, request -> {
            JsonObject project = projects.get(request.string("projectId"));
            return project == null ? fail(1004, "项目不存在") : ok(entity(project));
        });
        route(ROOMS_BY_MID, request -> {
            if (request.user == null) {
                return fail(401, "请先登录");
            }
            // The houses grouped by project: [{projectId, projectName, roomList: [house ...]}]
            Map<String, JsonObject> byProject = new LinkedHashMap<>();
            JsonArray bound = houses.get(string(request.user, "memberId"));
            for (JsonElement house : bound == null ? new JsonArray() : bound) {
                JsonObject room = house.getAsJsonObject().getAsJsonObject("room");
                JsonObject project = byProject.computeIfAbsent(string(room, "projectId"), k -> new JsonObject());
                if (!project.has("roomList")) {
                    project.addProperty("projectId", string(room, "projectId"));
                    project.addProperty("projectName", string(room, "projectName"));
                    project.add("roomList", new JsonArray());
                }
                project.getAsJsonArray("roomList").add(withMembers(house.getAsJsonObject()));
            }
            JsonArray list = new JsonArray();
            byProject.values().forEach(list::add);
            return ok(list(list));
        });
        route(USER_ROOMS, this::userRooms);
    }

    /** The signed-in member's houses in the project asked for (all, when none is named): {list: [house ...]}. */
    private JsonObject userRooms(Request request) {
        if (request.user == null) {
            return fail(401, "请先登录");
        }
        String projectId = request.string("projectId");
        JsonArray list = new JsonArray();
        for (JsonElement house : houses.getOrDefault(string(request.user, "memberId"), new JsonArray())) {
            if (projectId == null || projectId.isEmpty()
                    || projectId.equals(string(house.getAsJsonObject().getAsJsonObject("room"), "projectId"))) {
                list.add(withMembers(house.getAsJsonObject()));
            }
        }
        return ok(list(list));
    }

    /** A copy of the house with the members bound to its room (their count and their avatars) and its project's property phone. */
    private JsonObject withMembers(JsonObject house) {
        JsonObject copy = house.deepCopy();
        JsonArray heads = new JsonArray();
        for (JsonElement bound : roomHouses(string(house.getAsJsonObject("room"), "id"))) {
            heads.add(string(bound.getAsJsonObject().getAsJsonObject("member"), "memberAvatar"));
        }
        copy.addProperty("bindMemberCount", heads.size());
        copy.add("bindMemberHeadImgList", heads);
        // the property's phone is the project's (the mine tab's 物业电话 dials it)
        copy.addProperty("propertyPhone", string(projects.get(string(house.getAsJsonObject("room"), "projectId")), "propertyPhone"));
        return copy;
    }

    private JsonObject newUser(String mobile) {
        JsonObject user = new JsonObject();
        user.addProperty("memberId", String.valueOf(nextMemberId++));
        user.addProperty("memberMobile", mobile);
        user.addProperty("memberName", mobile.substring(mobile.length() - 4));
        user.addProperty("memberAvatar", "");
        // The info page reads the gender as a code (-1: not told) and the birthday as epoch milliseconds.
        user.addProperty("memberGender", "-1");
        user.addProperty("memberBirthday", "0");
        users.put(mobile, user);
        return user;
    }

    /** A new token for the user, and the login answer (LoginBean). */
    private JsonObject signIn(JsonObject user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, string(user, "memberMobile"));
        JsonObject login = new JsonObject();
        login.addProperty("userToken", token);
        login.add("member", member(user));
        JsonObject account = new JsonObject();
        account.addProperty("accountId", string(user, "memberId"));
        login.add("user", account);
        return login;
    }

    /** The TelvoZo doors of the request's project, when the member has a house there; none otherwise. */
    private JsonArray telvozoDoors(Request request) {
        String projectId = request.string("projectId");
        for (JsonElement house : houses.getOrDefault(string(request.user, "memberId"), new JsonArray())) {
            if (string(house.getAsJsonObject().getAsJsonObject("room"), "projectId").equals(projectId)) {
                return telvozoDoors.getOrDefault(projectId, new JsonArray());
            }
        }
        return new JsonArray();
    }

    /** The user's public fields (without the password). */
    private static JsonObject member(JsonObject user) {
        JsonObject member = user.deepCopy();
        member.remove("password");
        return member;
    }

    private static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    private static String id(JsonElement item) {
        return string(item.getAsJsonObject(), "id");
    }

    static String string(JsonObject body, String key) {
        return body != null && body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : null;
    }

    private static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", String.valueOf(code));
        reply.addProperty("msg", msg);
        reply.addProperty("curTime", System.currentTimeMillis());
        reply.add("data", data);
        return reply;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith(FILES)) {
            byte[] file;
            synchronized (this) {
                file = files.get(path.substring(FILES.length()));
            }
            exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
            if (file != null) {
                exchange.getResponseBody().write(file);
            }
            exchange.close();
            return;
        }
        if (path.startsWith(PAGES) || path.startsWith(PICTURES)) {
            servePage(exchange, path);
            return;
        }
        List<byte[]> uploads = new ArrayList<>();
        Map<String, String> params = form(exchange, uploads);
        JsonObject reply;
        try {
            JsonObject body = body(params.get("body"), exchange.getRequestHeaders().getFirst("transport-security-token"));
            synchronized (this) {
                posted.computeIfAbsent(path, k -> new ArrayList<>()).add(body);
                String mobile = tokens.get(params.get("userToken"));
                Handler handler = routes.get(path);
                if (handler == null) {
                    unknown.add(path);
                }
                reply = handler == null ? fail(404, "unknown api " + path)
                        : handler.handle(new Request(path, body, params, mobile == null ? null : users.get(mobile), uploads));
            }
        } catch (Exception e) {
            reply = fail(500, String.valueOf(e));
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** A page (HTML with its title and text) or a picture (a small grey PNG); 404 for a page not added. */
    private void servePage(HttpExchange exchange, String path) throws IOException {
        String[] page = pages.get(path.substring(PAGES.length()));
        boolean picture = path.startsWith(PICTURES);
        byte[] bytes = picture ? png(0xcccccc) : page == null ? null : ("<html><head><meta charset=\"utf-8\"><title>" + escape(page[0])
                + "</title></head><body><h1>" + escape(page[0]) + "</h1><p>" + escape(page[1]) + "</p></body></html>")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", picture ? "image/png" : "text/html; charset=utf-8");
        exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
        if (bytes != null) {
            exchange.getResponseBody().write(bytes);
        }
        exchange.close();
    }

    private static String escape(String text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** An 8 x 8 PNG of one colour (0xRRGGBB). */
    static byte[] png(int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < 8; y++) {
            raw.write(0); // no filter
            for (int x = 0; x < 8; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        try (java.util.zip.DeflaterOutputStream deflate = new java.util.zip.DeflaterOutputStream(packed)) {
            raw.writeTo(deflate);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", java.nio.ByteBuffer.allocate(13).putInt(8).putInt(8).put((byte) 8).put((byte) 2).array());
        chunk(png, "IDAT", packed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        png.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        png.write(type.getBytes(StandardCharsets.US_ASCII));
        png.write(data);
        png.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** The JSON body, decrypted first when the request came with a transport key. */
    private static JsonObject body(String text, String transportKey) throws Exception {
        if (text == null || text.isEmpty()) {
            return new JsonObject();
        }
        if (transportKey != null) {
            String key = CharMappingUtil.decode(transportKey);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            text = new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        }
        JsonElement json = JsonParser.parseString(text);
        return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    /** The form (or query) parameters; the files of a multipart form go to uploads. */
    private static Map<String, String> form(HttpExchange exchange, List<byte[]> uploads) throws IOException {
        InputStream in = exchange.getRequestBody();
        // The app's GzipRequestInterceptor compresses every model request's body.
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new java.util.zip.GZIPInputStream(in);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        Map<String, String> params = new HashMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data") && type.contains("boundary=")) {
            // parts split at the boundary; ISO-8859-1 keeps each byte as one char
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            for (String part : bytes.toString("ISO-8859-1").split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (head.contains("filename=")) {
                    uploads.add(value.getBytes(StandardCharsets.ISO_8859_1));
                } else if (name.find()) {
                    params.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
            bytes.reset();
        }
        String form = bytes.toString("UTF-8");
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            form = form.isEmpty() ? query : form + "&" + query;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    /** Runs the server on the given port (default 8080) with one city and one project. */
    public static void main(String[] args) throws IOException {
        AppServer server = new AppServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.addCity("110100", "北京", "beijing");
        server.addProject("1", "示例社区", "110100");
        System.out.println(server.url());
    }
}
