// Stand-in endpoints of the app's backend for part cloud-board (see AppServer): the butler tab's
// property board (the header with the city's weather today, the banner cards, the property
// services with their pictures and a more-area to the service list, the suggestion box, the community news and the community-life activities), the pages
// of community news and activities, each project's white list of modules, the weather forecast of
// a city, and the message centre (the latest message of each kind, the notice and activity lists).
// A notice opens as a web page, and the banner's notice card leads to the notice list.
// State in memory: each project's board content (every project starts with the same property
// company's content), each city's forecast and the messages; the lists page through them, and the
// board shows the first page of what the lists hold. A test reaches a server's instance with
// of(server), to switch a project's modules or add forecasts and messages.
package com.taldabex.community.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class CloudBoardEndpoints implements AppServer.Endpoints {

    public static final String PROPERTY_INDEX = "/api/json/propertyNo/propertyNoIndex";
    public static final String LIFE_LIST = "/api/json/propertyNo/projectLifeList";
    public static final String INFO_LIST = "/api/json/projectInfo/projectInfoList";
    public static final String WEATHER = "/api/json/propertyNo/weatherDetail";
    public static final String WHITE_LIST = "/api/json/whiteList/projectWhiteList";
    public static final String LATEST_MESSAGES = "/api/json/messageCenter/latestMessageList";
    public static final String MATTER_MESSAGES = "/api/json/messageCenter/matterMessageList";
    public static final String ACTIVITY_MESSAGES = "/api/json/messageCenter/activityMessageList";

    /** Message kinds (msgType): system, matter (reports and repairs), activity, service. */
    static final String SYSTEM = "1";
    static final String MATTER = "2";
    static final String ACTIVITY = "3";
    static final String SERVICE = "4";

    static final long DAY = 24L * 60 * 60 * 1000;

    /** One project's board content. */
    public static class Board {
        String propertyName = "物业服务中心";
        String slogan = "用心服务每一天";
        public final List<String> modules = new ArrayList<>();
        public final List<JsonObject> services = new ArrayList<>();
        final List<JsonObject> notices = new ArrayList<>();
        /** Community news and activities, newest first. */
        final List<JsonObject> infos = new ArrayList<>();
        final List<JsonObject> lives = new ArrayList<>();
    }

    /** The endpoints registered on each server, for a test to change their content. */
    private static final Map<AppServer, CloudBoardEndpoints> registered = new java.util.WeakHashMap<>();

    private final Map<String, Board> boards = new HashMap<>();
    /** Each city's forecast: day offset from today to the day's weather. */
    private final Map<String, Map<Integer, JsonObject>> forecasts = new HashMap<>();
    /** Messages for every member, and those of one member id; oldest first. */
    private final List<JsonObject> broadcast = new ArrayList<>();
    private final Map<String, List<JsonObject>> messages = new HashMap<>();

    public CloudBoardEndpoints() {
        String[][] week = {{"晴", "-3~8℃"}, {"多云", "-2~7℃"}, {"阴", "0~6℃"}, {"小雨", "2~7℃"},
                {"晴", "-1~9℃"}, {"多云", "0~10℃"}, {"晴", "1~11℃"}, {"阴", "2~9℃"}};
        for (int day = 0; day < week.length; day++) {
            addForecast("110100", day, week[day][0], week[day][1], "北风3级", 45 + 10 * day);
        }
        long now = System.currentTimeMillis();
        addMessage(null, SYSTEM, "欢迎使用社区", "您可在这里查看系统通知", now - 3 * DAY, null);
        addMessage(null, ACTIVITY, "周末亲子手工课", "本周六上午在社区活动中心举行，欢迎报名", now - 2 * DAY, null);
        addMessage(null, ACTIVITY, "社区义诊", "周日上午社区广场免费测血压", now - DAY, null);
        addMessage(null, SERVICE, "管家在线", "有问题随时联系您的管家", now - DAY, null);
    }

    /**
     * The board of a project, made with the property company's content on first use; its modules
     * (the white list) start with the property service ("service"), which shows the board on the
     * butler tab.
     */
    public synchronized Board board(String projectId) {
        Board board = boards.get(projectId);
        if (board == null) {
            board = new Board();
            board.modules.add("service");
            board.services.add(icon("报事报修", "{\"entity\":{\"skno\":2111}}"));
            board.services.add(icon("报修记录", "{\"entity\":{\"skno\":8200}}"));
            board.services.add(icon("视频停车", "{\"entity\":{\"skno\":8001}}"));
            board.services.add(icon("云报警", "{\"entity\":{\"skno\":8101}}"));
            board.services.add(icon("智能门禁", "{\"entity\":{\"skno\":9002}}"));
            board.services.add(icon("智能门锁", "{\"entity\":{\"skno\":9010}}"));
            board.services.add(icon("物业缴费", "{\"entity\":{\"skno\":2108}}"));
            for (int i = 0; i < board.services.size(); i++) {
                board.services.get(i).addProperty("imgUrl", server.picture("service/" + (i + 1) + ".png"));
            }
            long now = System.currentTimeMillis();
            JsonObject notice = new JsonObject();
            notice.addProperty("billboardId", "1");
            notice.addProperty("name", "小区停水通知");
            notice.addProperty("desc", "因管道检修，本周三9:00至12:00停水，请提前储水");
            notice.addProperty("createTime", now - DAY);
            notice.addProperty("noticeType", 1);
            // the notice opens as a web page (skip 7000); the banner's more-area opens the notice list (1002)
            notice.addProperty("skipModel", "{\"entity\":{\"skno\":7000,\"url\":\"" + server.addPage("notice/1", "小区停水通知", "因管道检修，本周三9:00至12:00停水，请提前储水") + "\"}}");
            notice.addProperty("noticeDetailSkipStr", AppServer.string(notice, "skipModel"));
            notice.addProperty("noticeSkipStr", "{\"entity\":{\"skno\":1002}}");
            board.notices.add(notice);
            String[] infoTitles = {"南门停车场重新划线", "冬季供暖开始啦", "垃圾分类小知识", "电梯年检完成", "小区绿化升级"};
            for (int i = 0; i < infoTitles.length; i++) {
                JsonObject info = new JsonObject();
                info.addProperty("projectInfoId", String.valueOf(i + 1));
                info.addProperty("title", infoTitles[i]);
                info.addProperty("content", infoTitles[i]);
                info.addProperty("publishTime", String.format("2026-12-%02d", 12 - i));
                info.addProperty("readingCount", String.valueOf(100 - 10 * i));
                info.addProperty("bgImg", server.picture("info/" + (i + 1) + ".png"));
                // each opens its own page (skip 7000), as the home's news items do
                info.addProperty("skipModel", "{\"entity\":{\"skno\":7000,\"url\":\"" + server.addPage("info/" + (i + 1), infoTitles[i], infoTitles[i]) + "\"}}");
                board.infos.add(info);
            }
            String[] lifeTitles = {"周末亲子手工课", "社区义诊", "邻里跳蚤市场"};
            for (int i = 0; i < lifeTitles.length; i++) {
                JsonObject life = new JsonObject();
                life.addProperty("itemId", String.valueOf(i + 1));
                life.addProperty("title", lifeTitles[i]);
                life.addProperty("imgUrl", server.picture("life/" + (i + 1) + ".png"));
                life.addProperty("skipModel", "");
                // a card of one of the project's activities opens it, as the home's activity card does (5004 with its id)
                for (JsonObject activity : HomeEndpoints.of(server).home(projectId).activities) {
                    if (lifeTitles[i].equals(AppServer.string(activity, "activityTitle"))) {
                        life.addProperty("skipModel", AppServer.string(activity, "skipNoWithJoin"));
                    }
                }
                board.lives.add(life);
            }
            boards.put(projectId, board);
        }
        return board;
    }

    /** A service icon on the project's board, after the icons it has. */
    public synchronized void addService(String projectId, String name, String skipModel) {
        List<JsonObject> services = board(projectId).services;
        services.add(icon(name, skipModel));
        services.get(services.size() - 1).addProperty("imgUrl", server.picture("service/" + services.size() + ".png"));
    }

    /** A day of a city's forecast, the day given as days from today. */
    public synchronized void addForecast(String cityId, int day, String weather, String temperature, String wind, int aqi) {
        JsonObject item = new JsonObject();
        item.addProperty("weather", weather);
        item.addProperty("temperature", temperature);
        item.addProperty("wind", wind);
        item.addProperty("aqi", String.valueOf(aqi));
        item.addProperty("quality", aqi <= 50 ? "优" : aqi <= 100 ? "良" : "轻度污染");
        item.addProperty("pm25", String.valueOf(aqi * 2 / 3));
        item.addProperty("pm25Quality", aqi <= 50 ? "优" : "良");
        item.addProperty("limitLine", "");
        item.addProperty("iconUrl", "");
        item.addProperty("bgUrl", "");
        forecasts.computeIfAbsent(cityId, k -> new HashMap<>()).put(day, item);
    }

    /**
     * A message to one member id, or to every member when memberId is null; a matter message names
     * its report (reportId), an activity message links to the activity's page (the activities'
     * page when it names none).
     */
    public synchronized JsonObject addMessage(String memberId, String msgType, String title, String content, long time, String reportId) {
        JsonObject message = new JsonObject();
        message.addProperty("msgType", msgType);
        message.addProperty("title", title);
        message.addProperty("content", content);
        message.addProperty("msgTimeStamp", time);
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("MM-dd HH:mm");
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        message.addProperty("msgTime", format.format(new java.util.Date(time)));
        message.addProperty("iconUrl", "");
        message.addProperty("skipUrl", !ACTIVITY.equals(msgType) ? ""
                : AppServer.PAGES + (reportId == null ? "activity" : "activity/" + reportId));
        if (reportId != null && !ACTIVITY.equals(msgType)) {
            message.addProperty("reportId", reportId);
        }
        (memberId == null ? broadcast : messages.computeIfAbsent(memberId, k -> new ArrayList<>())).add(message);
        return message;
    }

    /** The endpoints registered on a server. */
    public static synchronized CloudBoardEndpoints of(AppServer server) {
        return registered.get(server);
    }

    private AppServer server;

    @Override
    public void register(AppServer server) {
        this.server = server;
        synchronized (CloudBoardEndpoints.class) {
            registered.put(server, this);
        }
        server.route(PROPERTY_INDEX, request -> {
            String projectId = request.string("projectId");
            if (isEmpty(projectId)) {
                return AppServer.fail(1001, "请先选择项目");
            }
            return AppServer.ok(propertyIndex(board(projectId), request.string("cityId"),
                    number(request.string("pageSize"), 10)));
        });
        server.route(LIFE_LIST, request -> {
            String projectId = request.string("projectId");
            if (isEmpty(projectId)) {
                return AppServer.fail(1001, "请先选择项目");
            }
            JsonObject life = lifeBoard(page(board(projectId).lives, request));
            JsonObject data = new JsonObject();
            data.add("propertyLifeDTO", life);
            return AppServer.ok(data);
        });
        server.route(INFO_LIST, request -> {
            String projectId = request.string("projectId");
            if (isEmpty(projectId)) {
                return AppServer.fail(1001, "请先选择项目");
            }
            JsonObject data = new JsonObject();
            data.add("projectInfoList", page(board(projectId).infos, request));
            return AppServer.ok(data);
        });
        server.route(WEATHER, request -> {
            String cityId = request.string("cityId");
            if (isEmpty(cityId)) {
                return AppServer.fail(1001, "城市ID不能为空");
            }
            JsonObject data = new JsonObject();
            data.add("weatherDTOList", forecast(cityId, number(request.string("futureWeatherDays"), 0)));
            return AppServer.ok(data);
        });
        server.route(WHITE_LIST, request -> {
            String projectId = request.string("projectId");
            JsonArray whiteList = new JsonArray();
            if (!isEmpty(projectId)) {
                for (String module : board(projectId).modules) {
                    JsonObject item = new JsonObject();
                    item.addProperty("moduleCode", module);
                    whiteList.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.add("whiteList", whiteList);
            return AppServer.ok(data);
        });
        server.route(LATEST_MESSAGES, request -> {
            if (request.user == null) {
                return AppServer.fail(401, "请先登录");
            }
            // the newest message of each kind, in the order of the kinds
            JsonArray latest = new JsonArray();
            for (String type : new String[]{SYSTEM, MATTER, ACTIVITY, SERVICE}) {
                List<JsonObject> ofType = messagesOf(memberId(request), type);
                if (!ofType.isEmpty()) {
                    latest.add(ofType.get(0));
                }
            }
            return AppServer.ok(messageList(latest));
        });
        server.route(MATTER_MESSAGES, request -> request.user == null ? AppServer.fail(401, "请先登录")
                : AppServer.ok(messageList(page(messagesOf(memberId(request), MATTER), request))));
        server.route(ACTIVITY_MESSAGES, request -> request.user == null ? AppServer.fail(401, "请先登录")
                : AppServer.ok(messageList(page(messagesOf(memberId(request), ACTIVITY), request))));
    }

    /** The board: header, banner, services, suggestion, news and the first page of activities. */
    private JsonObject propertyIndex(Board board, String cityId, int pageSize) {
        JsonObject data = new JsonObject();
        data.addProperty("indexBgImg", server.picture("board/background.png"));

        JsonObject head = module("head");
        head.addProperty("propertyName", board.propertyName);
        head.addProperty("slogan", board.slogan);
        head.addProperty("logoImg", "");
        JsonArray today = isEmpty(cityId) ? new JsonArray() : forecast(cityId, 0);
        if (today.size() > 0) {
            head.add("weatherDTO", today.get(0));
        }
        data.add("headDTO", head);

        JsonObject banner = module("banner");
        if (!board.notices.isEmpty()) {
            JsonObject notice = board.notices.get(board.notices.size() - 1).deepCopy();
            card(notice, "i_notice", "社区公告", "1");
            banner.add("noticeDTO", notice);
        }
        JsonObject defaultCard = new JsonObject();
        card(defaultCard, "i_default", board.propertyName, "0");
        defaultCard.addProperty("defImg", "");
        defaultCard.addProperty("skipModel", "");
        banner.add("defaultCardDTO", defaultCard);
        data.add("bannerDTO", banner);

        JsonObject services = module("property_service");
        services.addProperty("name", "物业服务");
        // its more-area opens the property's services (skip 4001)
        services.addProperty("skipModel", "{\"entity\":{\"skno\":4001}}");
        JsonArray icons = new JsonArray();
        for (JsonObject icon : board.services) {
            icons.add(icon);
        }
        services.add("iconList", icons);
        data.add("propertyServiceDTO", services);

        JsonObject suggest = module("suggest");
        suggest.addProperty("suggestImg", "");
        suggest.addProperty("skipModel", "");
        data.add("suggestDTO", suggest);

        JsonObject infos = module("project_info");
        infos.addProperty("name", "社区资讯");
        JsonArray firstInfos = new JsonArray();
        for (int i = 0; i < board.infos.size() && i < 3; i++) {
            firstInfos.add(board.infos.get(i));
        }
        infos.add("projectInfoList", firstInfos);
        data.add("projectInfoDTO", infos);

        JsonArray firstLives = new JsonArray();
        for (int i = 0; i < board.lives.size() && i < pageSize; i++) {
            firstLives.add(board.lives.get(i));
        }
        data.add("propertyLifeDTO", lifeBoard(firstLives));
        return data;
    }

    private static JsonObject module(String code) {
        JsonObject module = new JsonObject();
        module.addProperty("moduleCode", code);
        module.addProperty("showFlag", "0");
        return module;
    }

    private static void card(JsonObject card, String type, String name, String sort) {
        card.addProperty("cardType", type);
        card.addProperty("cardName", name);
        card.addProperty("showFlag", "0");
        card.addProperty("sort", sort);
        card.addProperty("bgImg", "");
    }

    private static JsonObject lifeBoard(JsonArray activities) {
        JsonObject life = module("project_life");
        life.add("activityList", activities);
        return life;
    }

    private static JsonObject icon(String name, String skipModel) {
        JsonObject icon = new JsonObject();
        icon.addProperty("name", name);
        icon.addProperty("imgUrl", "");
        icon.addProperty("skipModel", skipModel);
        return icon;
    }

    /** Today and the given number of days after it, as far as the city's forecast reaches. */
    private synchronized JsonArray forecast(String cityId, int futureDays) {
        JsonArray list = new JsonArray();
        Map<Integer, JsonObject> days = forecasts.get(cityId);
        if (days == null) {
            return list;
        }
        long offset = TimeZone.getTimeZone("GMT+8").getRawOffset();
        long today = (System.currentTimeMillis() + offset) / DAY * DAY - offset;
        for (int day = 0; day <= futureDays && days.containsKey(day); day++) {
            JsonObject item = days.get(day).deepCopy();
            item.addProperty("timestamp", today + day * DAY);
            list.add(item);
        }
        return list;
    }

    /** The member's messages of a kind and those to every member, newest first (the system list reads them too). */
    synchronized List<JsonObject> messagesOf(String memberId, String type) {
        List<JsonObject> all = new ArrayList<>(broadcast);
        if (messages.containsKey(memberId)) {
            all.addAll(messages.get(memberId));
        }
        List<JsonObject> ofType = new ArrayList<>();
        for (JsonObject message : all) {
            if (type.equals(AppServer.string(message, "msgType"))) {
                ofType.add(message);
            }
        }
        ofType.sort((a, b) -> Long.compare(b.get("msgTimeStamp").getAsLong(), a.get("msgTimeStamp").getAsLong()));
        return ofType;
    }

    /** The messages, their page links (kept as paths) at the server's address. */
    private JsonObject messageList(JsonArray list) {
        JsonArray shown = new JsonArray();
        for (JsonElement message : list) {
            JsonObject copy = message.getAsJsonObject().deepCopy();
            if (AppServer.string(copy, "skipUrl").startsWith("/")) {
                copy.addProperty("skipUrl", server.url() + AppServer.string(copy, "skipUrl"));
            }
            shown.add(copy);
        }
        JsonObject data = new JsonObject();
        data.add("messageDTOList", shown);
        return data;
    }

    /** The page asked for by pageNo (from 1) and pageSize (10 when not given). */
    private static JsonArray page(List<JsonObject> items, AppServer.Request request) {
        int pageNo = number(request.string("pageNo"), 1);
        int pageSize = number(request.string("pageSize"), 10);
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i >= 0 && i < items.size() && i < pageNo * pageSize; i++) {
            page.add(items.get(i));
        }
        return page;
    }

    private static String memberId(AppServer.Request request) {
        return AppServer.string(request.user, "memberId");
    }

    private static int number(String text, int otherwise) {
        try {
            return text == null ? otherwise : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
