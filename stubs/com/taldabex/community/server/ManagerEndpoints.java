// Stand-in endpoints of the app's backend for the property manager's side, part app-manager (see
// AppServer): the service list (the services of the project's property board, part cloud-board's state) and the manager tab's boards (the property services with the
// user's latest report; the project's recently used services, shop categories, goods with a neighbour's word and recommended services, these paged); repairs (the repair classifications, a report posted with its first
// handling receipt, then listed among the user's reports, read by id, its receipts read, and
// rated: four or five stars good, three middling, one or two bad with labels, or each of the staff's
// work tasks on it rated); visitor passes (the visit purposes, a pass issued for a room, a link to share for a link project's pass, the pass
// history (also under the older history's path), deleting a pass or all of them); the butler to contact; invitations to a room (issued,
// then listed); and a room's property bills (the bill home with the room's owners, the months (also
// one row a month, as the older bill page asks), a month's fees, the orders placed for what it owes, listed and read: every room owes the same three
// months but those its paid orders cover; an order covers the months owed when placed and waits unpaid, since payment answers unpaid,
// until its check stand's order is paid (WebPayEndpoints.markPaid), then it reads paid and its months paid); and a
// project's notices (those of its property board, part cloud-board's state), filtered by type;
// the project's properties under the older screens' path; and the butler robot's chat history, a session's records at a time, newest session first (the
// robot's side, reached over a socket this stand-in has none of, records them: addChatRecord, or posted by RobotChatServer as the member, CHAT_RECORD;
// an answer from its knowledge carries the knowledge's id; feedback on a record, CHAT_FEEDBACK, is kept as its feedbackResult).
// State in memory: the lists answer with what was posted.
package com.taldabex.community.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

public class ManagerEndpoints implements AppServer.Endpoints {

    public static final String INDEX = "/api/json/housekeeper/index";
    public static final String APPLY_REPORT = "/api/json/housekeeper/applyReport";
    public static final String MY_REPORTS = "/api/json/housekeeper/getMyReports";
    public static final String MY_REPORT_BY_ID = "/api/json/housekeeper/getMyReportById";
    public static final String REPORT_RECEIPTS = "/api/json/housekeeper/getReportReceipts";
    public static final String INDEX_SERVICES = "/api/json/indexService/findIndexService";
    public static final String RECOMMEND_SERVICES = "/api/json/indexService/findRecommendServiceListByPage";
    /** The services of the 推荐服务 board a page holds, as the butler tab pages them (its first page on the board). */
    static final int RECOMMEND_PAGE_SIZE = 10;
    static final String REPORT_SERVICE_ITEMS = "/api/json/housekeeper/getReportServiceItems";
    public static final String REPAIR_CLASSIFICATIONS = "/api/json/sysconfig/getPropertyServiceList";
    public static final String EVALUATE_CONFIG = "/api/json/housekeeper/getEvaluateLevelAndLabelConfig";
    public static final String SCORE_REPORT = "/api/json/housekeeper/scoreReport";
    public static final String PURPOSES = "/api/json/housekeeper/getPurposeOfVisitDicsByProjectId";
    public static final String APPLY_ACCESS = "/api/json/housekeeper/applyAccessControl";
    public static final String ACCESS_LIST = "/api/json/housekeeper/getAccessControls";
    public static final String DEL_ACCESS = "/api/json/housekeeper/delAccessControlHistory";
    public static final String HK_LOCATION = "/api/json/housekeeper/getHkLocation";
    public static final String INVITE = "/api/json/user/inviteUser";
    public static final String INVITE_HISTORY = "/api/json/user/inviteUserHistory";
    public static final String BILL_INDEX = "/api/json/housekeeper/getPropertyBillIndex";
    public static final String FEE_BY_MONTH = "/api/json/housekeeper/getFeeByMonth";
    public static final String FEE_ORDERS = "/api/json/housekeeper/getFeeOrderList";
    public static final String MONTH_BILLS = "/api/json/housekeeper/getRoomPropertyBills";
    public static final String PROJECT_NOTICES = "/api/json/housekeeper/getProjectNotices";
    public static final String WORK_TASKS = "/api/json/housekeeper/getWorkTasks";
    public static final String CHARGES_ORDER = "/api/json/housekeeper/propertyChargesOrder";
    public static final String ORDER_DETAIL = "/api/json/housekeeper/getOrderDetail";
    /** The older bill page's paths: a room's months owed, one row a month, and an order for them. */
    public static final String OWED_MONTHS = "/api/json/get/billfeebymonth";
    public static final String OWED_ORDER = "/api/json/get/propertychargesorder";
    /** The older pass history's path (the same passes as ACCESS_LIST). */
    public static final String QUERY_VISITOR = "/api/json/query/visitor";
    public static final String CHAT_RECORDS = "/api/json/chatRecord/chatRecordList";
    /** The robot's side's paths (RobotChatServer's, not the app's): a record of the member's session, feedback on a record. */
    public static final String CHAT_RECORD = "/robot/chatRecord/add", CHAT_FEEDBACK = "/robot/chatRecord/feedback";
    /** The older screens' path of a project's properties (the services it opened; part app-mine's state). */
    public static final String PROJECT_PROPERTY_SERVICE = "/api/json/get/projectpropertyservice";
    /** The business type of a bill order at the check stand. */
    static final String BILL_ORDER_TYPE = "WY";

    /** The months every room owes: month label and due date (ms, the 1st at 00:00 UTC+8). */
    static final String[][] DUE_MONTHS = {{"2026-10", "1790784000000"}, {"2026-11", "1793462400000"},
            {"2026-12", "1796054400000"}};
    static final String MONTH_FEE = "300.00";
    static final String COST_NAME = "物业费";
    /** The notice types the notice list filters by: noticeType, name and colour. */
    static final String[][] NOTICE_TYPES = {{"1", "紧急", "#ff5a5a"}, {"2", "重要", "#ff9c00"},
            {"3", "温馨提示", "#16b3ff"}, {"4", "通知", "#41c26b"}};

    /** Reports and passes of each member id, newest last. */
    private final Map<String, List<JsonObject>> reports = new HashMap<>();
    private final Map<String, List<JsonObject>> passes = new HashMap<>();
    private final Map<String, List<JsonObject>> invitations = new HashMap<>();
    /** The bill orders placed for each room, oldest first. */
    private final Map<String, List<JsonObject>> billOrders = new HashMap<>();
    /** The check stand's order (WebPayEndpoints': its "paid") of each bill order code. */
    private final Map<String, JsonObject> checkStands = new HashMap<>();
    private static final Map<AppServer, ManagerEndpoints> BY_SERVER = new WeakHashMap<>();
    /** The staff's work tasks on each report id (ManagerWorkTasksBean), in order. */
    private final Map<String, JsonArray> workTasks = new HashMap<>();
    /** The handling receipts of each report id, oldest first. */
    private final Map<String, JsonArray> receipts = new HashMap<>();
    /** The robot chat records of each member id, by session (chat record group) id, oldest first. */
    private final Map<String, LinkedHashMap<String, JsonArray>> chatGroups = new HashMap<>();
    /** The butler tab's other boards of each project (recentlyUsed, lifeService, goodService, recommendService): their items in order. */
    private final Map<String, Map<String, JsonArray>> boards = new HashMap<>();
    /** The further sections of each project's service list, after the one its board's services fill, in order. */
    private final Map<String, JsonArray> moreSections = new HashMap<>();
    private AppServer server;
    private final Random random = new Random();
    private int nextId = 1;

    /** The endpoints registered on a server (to add the work tasks the property staff records). */
    public static ManagerEndpoints of(AppServer server) {
        synchronized (BY_SERVER) {
            return BY_SERVER.get(server);
        }
    }

    /** A task of the property staff on a report, done now, as the staff's side records it. */
    public synchronized void addWorkTask(String reportId, String taskId, String userName, String content) {
        JsonObject task = new JsonObject();
        task.addProperty("taskId", taskId);
        task.addProperty("userName", userName);
        task.addProperty("content", content);
        task.addProperty("handleAt", System.currentTimeMillis());
        workTasks.computeIfAbsent(reportId, k -> new JsonArray()).add(task);
    }

    /**
     * A record of the member's robot chat in a session, as the robot's side keeps it: record type 1
     * the customer's question, 2 the robot's answer with its links (ManagerChatLinkBean), or null, and
     * the id of the knowledge it answers from (the member may praise or trample it), or null.
     */
    public synchronized void addChatRecord(String memberId, String groupId, int recordType, String content,
            JsonArray links, String knowledgeId) {
        JsonObject record = new JsonObject();
        record.addProperty("recordId", String.valueOf(nextId++));
        record.addProperty("recordType", recordType);
        record.addProperty("recordContent", content);
        record.addProperty("showTimeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        if (links != null) {
            record.add("linkDtoList", links.deepCopy());
        }
        record.addProperty("knowledgeId", knowledgeId);
        chatGroups.computeIfAbsent(memberId, k -> new LinkedHashMap<>())
                .computeIfAbsent(groupId, k -> new JsonArray()).add(record);
    }

    /** A service on the project's 最近使用 board, opening its page by the skip model. */
    public synchronized void addRecentService(String projectId, String name, String skipModel) {
        JsonObject item = new JsonObject();
        item.addProperty("name", name);
        item.addProperty("imageUrl", server.picture("recent/" + (boardItems(projectId, "recentlyUsed").size() + 1) + ".png"));
        item.addProperty("skipModel", skipModel);
        boardItems(projectId, "recentlyUsed").add(item);
    }

    /** A further section of the project's service list, under its title: one service, opening its page by the skip model. */
    public synchronized void addServiceSection(String projectId, String title, String name, String skipModel) {
        JsonArray services = new JsonArray();
        services.add(service(server, "s" + (nextId++), name, skipModel, ""));
        JsonObject section = new JsonObject();
        section.addProperty("title", title);
        section.addProperty("name", title);
        section.addProperty("showType", 0);
        section.add("services", services);
        moreSections.computeIfAbsent(projectId, k -> new JsonArray()).add(section);
    }

    /** A category of the shop on the project's 身边好店 board, opening its goods (skip 5003). */
    public synchronized void addShopCategory(String projectId, String categoryId, String name) {
        JsonObject item = new JsonObject();
        item.addProperty("categoryId", categoryId);
        item.addProperty("categoryName", name);
        item.addProperty("color", "#FFF3E0");
        item.addProperty("frameColor", "#FFB74D");
        item.addProperty("skipModel", HomeEndpoints.skip(5003, "id", categoryId));
        boardItems(projectId, "lifeService").add(item);
    }

    /** Goods of the shop on the project's 好物推荐 board with a neighbour's word on it, opening its detail (skip 5001). */
    public synchronized void addGoodPick(String projectId, String skuId, String nickName, String words) {
        JsonObject item = new JsonObject();
        item.addProperty("id", skuId);
        item.addProperty("imageUrl", server.picture("goods/" + skuId + ".png"));
        item.addProperty("evaluateContent", words);
        item.addProperty("evaluateUserNickName", nickName);
        item.addProperty("evaluateUserImage", server.picture("avatar/" + skuId + ".png"));
        item.addProperty("skipModel", HomeEndpoints.skip(5001, "id", skuId));
        boardItems(projectId, "goodService").add(item);
    }

    /** A service on the project's 推荐服务 board, opening its own page (skip 7000) that tells of it. */
    public synchronized void addRecommendService(String projectId, String name, String text) {
        JsonArray items = boardItems(projectId, "recommendService");
        String page = server.addPage("recommend/" + projectId + "/" + (items.size() + 1), name, text);
        JsonObject item = new JsonObject();
        item.addProperty("productName", name);
        item.addProperty("imgUrl", server.picture("recommend/" + (items.size() + 1) + ".png"));
        item.addProperty("skipModel", HomeEndpoints.skip(7000, "url", page));
        items.add(item);
    }

    private synchronized JsonArray boardItems(String projectId, String board) {
        return boards.computeIfAbsent(String.valueOf(projectId), k -> new HashMap<>()).computeIfAbsent(board, k -> new JsonArray());
    }

    /** A page of the project's 推荐服务 (ManagerRecommendData). */
    private synchronized JsonObject recommendPage(String projectId, int pageNo, int pageSize) {
        JsonArray items = boardItems(projectId, "recommendService");
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i >= 0 && i < items.size() && i < pageNo * pageSize; i++) {
            list.add(items.get(i).deepCopy());
        }
        JsonObject data = AppServer.list(list);
        data.addProperty("currentPageNo", pageNo);
        data.addProperty("pageSize", pageSize);
        data.addProperty("totalCount", items.size());
        return data;
    }

    /** A board of the butler tab, placed by its sort index, with its items under the key its bean reads. */
    private static JsonObject board(String title, String subheading, String sectionCode, int sortIndex, String key, JsonArray items) {
        JsonObject board = new JsonObject();
        board.addProperty("title", title);
        board.addProperty("subheading", subheading);
        board.addProperty("sectionCode", sectionCode);
        board.addProperty("sortIndex", sortIndex);
        board.add(key, items.deepCopy());
        return board;
    }

    @Override
    public void register(AppServer server) {
        this.server = server;
        synchronized (BY_SERVER) {
            BY_SERVER.put(server, this);
        }
        server.route(INDEX, request -> {
            JsonObject data = new JsonObject();
            JsonArray sections = projectServices(server, request.string("projectId"));
            synchronized (this) {
                sections.addAll(moreSections.getOrDefault(request.string("projectId"), new JsonArray()).deepCopy());
            }
            data.add("projectServiceList", sections);
            return AppServer.ok(data);
        });
        server.route(APPLY_REPORT, request -> {
            if (request.user == null) {
                return AppServer.fail(401, "请先登录");
            }
            String content = request.string("content");
            String voice = request.string("voice");
            if (isEmpty(content) && isEmpty(voice)) {
                return AppServer.fail(1001, "请填写报事内容");
            }
            if (isEmpty(request.string("roomId"))) {
                return AppServer.fail(1001, "请选择房间");
            }
            JsonObject report = new JsonObject();
            report.addProperty("id", String.valueOf(nextId++));
            report.addProperty("title", "报事报修");
            report.addProperty("content", content == null ? "" : content);
            report.addProperty("name", request.string("name"));
            report.addProperty("phone", request.string("phone"));
            report.addProperty("projectId", request.string("projectId"));
            report.addProperty("roomId", request.string("roomId"));
            // the member's house of that room names its project and building
            for (JsonElement house : server.houses(memberId(request))) {
                JsonObject bound = house.getAsJsonObject().getAsJsonObject("room");
                if (AppServer.string(bound, "id").equals(request.string("roomId"))) {
                    report.add("projectName", bound.get("projectName"));
                    report.add("building", bound.get("showDesc"));
                }
            }
            report.addProperty("createTime", System.currentTimeMillis());
            report.addProperty("status", 0);
            report.addProperty("commentStatus", 0);
            report.addProperty("isLongHu", 0);
            report.add("pics", request.body != null && request.body.has("pics") && request.body.get("pics").isJsonArray()
                    ? request.body.get("pics") : new JsonArray());
            if (!isEmpty(voice)) {
                report.addProperty("voice", voice);
                report.addProperty("voiceNum", number(request.string("voiceNum"), 0));
            }
            synchronized (this) {
                reports.computeIfAbsent(memberId(request), k -> new ArrayList<>()).add(report);
                JsonObject submitted = new JsonObject();
                submitted.addProperty("content", "报事内容：" + (isEmpty(content) ? "[语音]" : content));
                submitted.addProperty("createTime", report.get("createTime").getAsLong());
                receipts.computeIfAbsent(report.get("id").getAsString(), k -> new JsonArray()).add(submitted);
                JsonObject received = new JsonObject();
                received.addProperty("content", "报事已提交，等待物业受理");
                received.addProperty("createTime", report.get("createTime").getAsLong());
                receipts.computeIfAbsent(report.get("id").getAsString(), k -> new JsonArray()).add(received);
            }
            return AppServer.ok(new JsonObject());
        });
        server.route(MY_REPORTS, request -> {
            if (request.user == null) {
                return AppServer.fail(401, "请先登录");
            }
            return AppServer.ok(page(reports, request));
        });
        server.route(MY_REPORT_BY_ID, request -> {
            if (request.user == null) {
                return AppServer.fail(401, "请先登录");
            }
            JsonObject report = report(request, request.string("id"));
            return report == null ? AppServer.fail(1004, "报事不存在") : AppServer.ok(AppServer.entity(report));
        });
        server.route(REPORT_RECEIPTS, request -> {
            if (request.user == null) {
                return AppServer.fail(401, "请先登录");
            }
            String reportId = request.string("reportId");
            if (report(request, reportId) == null) {
                return AppServer.fail(1004, "报事不存在");
            }
            JsonObject data = new JsonObject();
            synchronized (this) {
                data.add("list", receipts.get(reportId).deepCopy());
            }
            return AppServer.ok(data);
        });
        server.route(REPORT_SERVICE_ITEMS, request -> {
            // the quick report entries: the property services of the manager tab
            JsonObject data = new JsonObject();
            data.add("services", serviceSections(server).get(0).getAsJsonObject().get("services"));
            return AppServer.ok(data);
        });
        server.route(INDEX_SERVICES, request -> {
            JsonObject data = new JsonObject();
            data.add("propertyService", propertyBoard(server, request));
            String projectId = request.string("projectId");
            synchronized (this) {
                data.add("recentlyUsed", board("最近使用", "", "recent", 0, "list", boardItems(projectId, "recentlyUsed")));
                data.add("lifeService", board("身边好店", "小区周边 品质生活", "life", 1, "shopCatagoryList",
                        boardItems(projectId, "lifeService")));
                data.add("goodService", board("好物推荐", "邻居们都说好", "good", 3, "list", boardItems(projectId, "goodService")));
                data.add("recommendService", board("推荐服务", "", "recommend", 4, "list",
                        recommendPage(projectId, 1, RECOMMEND_PAGE_SIZE).getAsJsonArray("list")));
            }
            return AppServer.ok(data);
        });
        server.route(RECOMMEND_SERVICES, request -> AppServer.ok(recommendPage(request.string("projectId"),
                number(request.string("pageNo"), 1), number(request.string("pageSize"), RECOMMEND_PAGE_SIZE))));
        server.route(REPAIR_CLASSIFICATIONS, request -> {
            JsonArray main = new JsonArray();
            main.add(classification("户内报修", "水电维修", "门窗维修"));
            main.add(classification("公区报修", "电梯故障", "公共照明"));
            JsonObject data = new JsonObject();
            data.add("resultList", main);
            return AppServer.ok(data);
        });
        server.route(EVALUATE_CONFIG, request -> {
            JsonArray levels = new JsonArray();
            levels.add(level(1, 1, "非常满意", "4,5"));
            levels.add(level(2, 2, "一般", "3"));
            levels.add(level(3, 3, "不满意", "1,2"));
            JsonArray labels = new JsonArray();
            labels.add("响应太慢");
            labels.add("态度不好");
            labels.add("没有解决");
            JsonObject data = new JsonObject();
            data.add("levelConfigList", levels);
            data.add("labelConfigList", labels);
            return AppServer.ok(data);
        });
        server.route(CHAT_RECORDS, request -> {
            if (request.user == null) {
                return AppServer.fail(401, "请先登录");
            }
            // no group id: the newest session; the next id names the session before the one read
            String groupId = request.string("chatGroupId");
            JsonObject history = new JsonObject();
            JsonArray records = new JsonArray();
            String next = "";
            synchronized (this) {
                List<String> ids = new ArrayList<>(chatGroups.getOrDefault(memberId(request),
                        new LinkedHashMap<>()).keySet());
                int at = isEmpty(groupId) ? ids.size() - 1 : ids.indexOf(groupId);
                if (at >= 0) {
                    records = chatGroups.get(memberId(request)).get(ids.get(at)).deepCopy();
                    next = at > 0 ? ids.get(at - 1) : "";
                }
            }
            history.addProperty("nextChatRecordGroupId", next);
            history.add("chatRecordDtoList", records);
            JsonObject data = new JsonObject();
            data.add("chatRecordQueryResultDTO", history);
            return AppServer.ok(data);
        });
        server.route(CHAT_RECORD, request -> {
            if (request.user == null) {
                return AppServer.fail(401, "请先登录");
            }
            addChatRecord(memberId(request), request.string("chatGroupId"), number(request.string("recordType"), 1),
                    request.string("recordContent"), null, request.string("knowledgeId"));
            return AppServer.ok(null);
        });
        server.route(CHAT_FEEDBACK, request -> {
            synchronized (this) {
                for (JsonArray group : chatGroups.getOrDefault(memberId(request), new LinkedHashMap<>()).values()) {
                    for (JsonElement record : group) {
                        if (record.getAsJsonObject().get("recordId").getAsString().equals(request.string("recordId"))) {
                            record.getAsJsonObject().addProperty("feedbackResult", number(request.string("feedbackResult"), 0));
                        }
                    }
                }
            }
            return AppServer.ok(null);
        });
        server.route(WORK_TASKS, request -> {
            JsonArray tasks;
            synchronized (this) {
                tasks = workTasks.getOrDefault(request.string("reportId"), new JsonArray()).deepCopy();
            }
            return AppServer.ok(AppServer.list(tasks));
        });
        server.route(SCORE_REPORT, request -> {
            if (request.user == null) {
                return AppServer.fail(401, "请先登录");
            }
            JsonObject evaluation = request.body != null && request.body.has("reportEvaluateEntity")
                    && request.body.get("reportEvaluateEntity").isJsonObject()
                    ? request.body.getAsJsonObject("reportEvaluateEntity") : null;
            String score = AppServer.string(evaluation, "score");
            // or each of the report's tasks rated on its own
            JsonArray taskScores = request.body != null && request.body.has("taskEvaluateBeanList")
                    && request.body.get("taskEvaluateBeanList").isJsonArray()
                    ? request.body.getAsJsonArray("taskEvaluateBeanList") : new JsonArray();
            boolean tasksScored = taskScores.size() > 0;
            for (JsonElement task : taskScores) {
                tasksScored &= !isEmpty(AppServer.string(task.getAsJsonObject(), "score"));
            }
            if (isEmpty(score) && !tasksScored) {
                return AppServer.fail(1001, "请先评分");
            }
            String reportId = request.string("reportId");
            synchronized (this) {
                List<JsonObject> list = reports.get(memberId(request));
                if (list != null) {
                    for (JsonObject report : list) {
                        if (reportId != null && reportId.equals(AppServer.string(report, "id"))) {
                            if (isEmpty(score)) {
                                report.add("taskEvaluations", taskScores);
                            } else {
                                report.addProperty("score", number(score, 0));
                            }
                            report.addProperty("commentStatus", 1);
                            return AppServer.ok(new JsonObject());
                        }
                    }
                }
            }
            return AppServer.fail(1004, "报事不存在");
        });
        server.route(PROJECT_PROPERTY_SERVICE, request -> AppServer.ok(MineEndpoints.of(server).projectProperties(request.string("projectId"))));
        server.route(PURPOSES, request -> AppServer.ok(AppServer.list(purposes())));
        server.route(APPLY_ACCESS, request -> {
            if (request.user == null) {
                return AppServer.fail(401, "请先登录");
            }
            if (isEmpty(request.string("roomId"))) {
                return AppServer.fail(1001, "请选择房间");
            }
            if (isEmpty(request.string("purposeType"))) {
                return AppServer.fail(1001, "请选择来访目的");
            }
            long now = System.currentTimeMillis();
            String id = String.valueOf(nextId++);
            JsonObject pass = new JsonObject();
            pass.addProperty("id", id);
            pass.addProperty("name", request.string("name"));
            pass.addProperty("purpose", request.string("purposeType"));
            pass.addProperty("accessType", isEmpty(request.string("accessType")) ? "1" : request.string("accessType"));
            // types 1 and 3 (the older one) are QR codes, 2 a password
            pass.addProperty("QRCodeType", !"2".equals(pass.get("accessType").getAsString()));
            pass.addProperty("accessPassWord", String.format("%06d", random.nextInt(1000000)));
            // the pass's QR code, made from its code, served as a picture
            pass.addProperty("qrcodeUrl", server.addFile("access-" + id + ".png", code(pass.get("accessPassWord").getAsString(),
                    com.google.zxing.BarcodeFormat.QR_CODE, 200, 200)));
            // as many passes through the door as the purpose allows
            for (JsonElement purpose : purposes()) {
                if (request.string("purposeType").equals(AppServer.string(purpose.getAsJsonObject(), "purposeType"))) {
                    pass.addProperty("releaseNum", purpose.getAsJsonObject().get("validTimes").getAsString());
                }
            }
            pass.addProperty("createTime", String.valueOf(now));
            // valid to the end of the day chosen: purposeDateType 1 today, 2 tomorrow
            java.time.ZoneId zone = java.time.ZoneId.systemDefault();
            pass.addProperty("effectiveEnd", String.valueOf(java.time.Instant.ofEpochMilli(now).atZone(zone).toLocalDate()
                    .plusDays("2".equals(request.string("purposeDateType")) ? 2 : 1).atStartOfDay(zone).toInstant().toEpochMilli() - 1));
            JsonObject room = new JsonObject();
            room.addProperty("id", request.string("roomId"));
            // the member's house of that room names its project and building
            for (JsonElement house : server.houses(memberId(request))) {
                JsonObject bound = house.getAsJsonObject().getAsJsonObject("room");
                if (AppServer.string(bound, "id").equals(request.string("roomId"))) {
                    room = bound.deepCopy();
                    pass.add("projectName", bound.get("projectName"));
                    pass.add("building", bound.get("showDesc"));
                }
            }
            pass.add("room", room);
            // a pass of a link project (access control type 1) goes to the visitor as a link
            if ("1".equals(request.string("accessControlType"))) {
                JsonObject share = new JsonObject();
                share.addProperty("title", "访客通行证");
                share.addProperty("text", "邀请您到访");
                share.addProperty("imgUrl", server.picture("access/share.png"));
                share.addProperty("skipUrl", server.addPage("access/" + id, "访客通行证", "邀请您到访"));
                pass.add("share", share);
            }
            synchronized (this) {
                passes.computeIfAbsent(memberId(request), k -> new ArrayList<>()).add(pass);
            }
            return AppServer.ok(AppServer.entity(pass));
        });
        AppServer.Handler passHistory = request -> {
            if (request.user == null) {
                return AppServer.fail(401, "请先登录");
            }
            return AppServer.ok(page(passes, request));
        };
        server.route(ACCESS_LIST, passHistory);
        server.route(QUERY_VISITOR, passHistory);
        server.route(HK_LOCATION, request -> {
            JsonArray butlers = new JsonArray();
            butlers.add(butler("hk1", "王管家", "39.9087", "116.3975", "13900000001"));
            JsonObject data = new JsonObject();
            data.addProperty("isLocation", 1);
            data.add("hkLocationList", butlers);
            data.add("empLocationList", new JsonArray());
            return AppServer.ok(data);
        });
        server.route(INVITE, request -> {
            if (request.user == null) {
                return AppServer.fail(401, "请先登录");
            }
            String roomId = request.string("roomId");
            if (isEmpty(roomId) || "null".equals(roomId)) {
                return AppServer.fail(1001, "请选择房间");
            }
            if (isEmpty(request.string("name"))) {
                return AppServer.fail(1001, "请输入被邀请人姓名");
            }
            long now = System.currentTimeMillis();
            String id = String.valueOf(nextId++);
            JsonObject invitation = new JsonObject();
            invitation.addProperty("id", id);
            invitation.addProperty("name", request.string("name"));
            invitation.addProperty("description", request.string("desc"));
            invitation.addProperty("hkIndentity", request.string("hkIndentity"));
            invitation.addProperty("qrcode", server.picture("invite/" + id + ".png"));
            invitation.addProperty("createTime", String.valueOf(now));
            invitation.addProperty("validityStartAt", String.valueOf(now));
            int days = Math.max(1, number(request.string("validityTime"), 1));
            invitation.addProperty("validityEndAt", String.valueOf(now + days * 24L * 60 * 60 * 1000));
            JsonObject room = new JsonObject();
            room.addProperty("id", roomId);
            room.addProperty("projectId", request.string("projectId"));
            invitation.add("room", room);
            synchronized (this) {
                invitations.computeIfAbsent(memberId(request), k -> new ArrayList<>()).add(invitation);
            }
            return AppServer.ok(AppServer.entity(invitation));
        });
        server.route(INVITE_HISTORY, request -> {
            if (request.user == null) {
                return AppServer.fail(401, "请先登录");
            }
            return AppServer.ok(page(invitations, request));
        });
        server.route(BILL_INDEX, request -> isEmpty(request.string("roomId"))
                ? AppServer.fail(1001, "请选择房间") : AppServer.ok(billIndex(server.owners(request.string("roomId")), paidMonths(request.string("roomId")))));
        server.route(FEE_BY_MONTH, request -> isEmpty(request.string("roomId"))
                ? AppServer.fail(1001, "请选择房间") : AppServer.ok(feeByMonth(number(request.string("pageNo"), 1), paidMonths(request.string("roomId")))));
        server.route(MONTH_BILLS, request -> isEmpty(request.string("roomId"))
                ? AppServer.fail(1001, "请选择房间") : monthBills(request.string("month"), request.string("payStatus"), paidMonths(request.string("roomId"))));
        server.route(OWED_MONTHS, request -> isEmpty(request.string("roomId"))
                ? AppServer.fail(1001, "请选择房间") : AppServer.ok(owedMonths(server.owners(request.string("roomId")),
                        paidMonths(request.string("roomId")), number(request.string("pageNo"), 1), number(request.string("pageSize"), 10))));
        AppServer.Handler chargesOrder = request -> {
            if (request.user == null) {
                return AppServer.fail(401, "请先登录");
            }
            String roomId = request.string("roomId");
            if (isEmpty(roomId)) {
                return AppServer.fail(1001, "请选择房间");
            }
            List<String> paid = paidMonths(roomId);
            if (paid.size() == DUE_MONTHS.length) {
                return AppServer.fail(1001, "暂无欠费");
            }
            JsonObject order = billOrder(String.valueOf(nextId++), paid);
            String total = AppServer.string(order, "totalPrice");
            JsonObject checkStand = WebPayEndpoints.addOrder(server, memberId(request), AppServer.string(order, "orderCode"), total, BILL_ORDER_TYPE);
            synchronized (this) {
                billOrders.computeIfAbsent(roomId, k -> new ArrayList<>()).add(order);
                checkStands.put(AppServer.string(order, "orderCode"), checkStand);
            }
            JsonObject placed = new JsonObject();
            placed.addProperty("orderCode", AppServer.string(order, "orderCode"));
            placed.addProperty("totalPrice", total);
            placed.addProperty("type", BILL_ORDER_TYPE);
            return AppServer.ok(AppServer.entity(placed));
        };
        server.route(CHARGES_ORDER, chargesOrder);
        server.route(OWED_ORDER, chargesOrder);
        server.route(ORDER_DETAIL, request -> {
            String code = request.string("orderCode");
            paidMonths(request.string("roomId"));
            synchronized (this) {
                for (JsonObject order : billOrders.getOrDefault(request.string("roomId"), new ArrayList<>())) {
                    if (AppServer.string(order, "orderCode").equals(code)) {
                        return AppServer.ok(order.deepCopy());
                    }
                }
            }
            return AppServer.fail(1004, "订单不存在");
        });
        server.route(FEE_ORDERS, request -> {
            if (isEmpty(request.string("roomId"))) {
                return AppServer.fail(1001, "请选择房间");
            }
            Map<String, List<JsonObject>> byRoom = new HashMap<>();
            paidMonths(request.string("roomId"));
            synchronized (this) {
                byRoom.put(memberId(request), billOrders.getOrDefault(request.string("roomId"), new ArrayList<>()));
            }
            JsonObject data = page(byRoom, request);
            data.addProperty("canPayFee", "0");
            data.addProperty("remindMsg", "");
            data.addProperty("bind", true);
            return AppServer.ok(data);
        });
        server.route(PROJECT_NOTICES, request -> {
            String projectId = request.string("projectId");
            if (isEmpty(projectId)) {
                return AppServer.fail(1001, "请先选择项目");
            }
            // type 0 (or none) is every type; the board's notices are oldest first
            int type = number(request.string("noticeType"), 0);
            List<JsonObject> newestFirst = new ArrayList<>();
            for (JsonObject notice : CloudBoardEndpoints.of(server).board(projectId).notices) {
                if (type == 0 || type == number(AppServer.string(notice, "noticeType"), 0)) {
                    JsonObject item = notice.deepCopy();
                    item.addProperty("content", AppServer.string(notice, "desc"));
                    newestFirst.add(0, item);
                }
            }
            int pageNo = number(request.string("pageNo"), 1);
            int pageSize = number(request.string("pageSize"), 10);
            JsonArray list = new JsonArray();
            for (int i = (pageNo - 1) * pageSize; i >= 0 && i < newestFirst.size() && i < pageNo * pageSize; i++) {
                list.add(newestFirst.get(i));
            }
            JsonArray types = new JsonArray();
            for (String[] noticeType : NOTICE_TYPES) {
                JsonObject item = new JsonObject();
                item.addProperty("noticeType", Integer.parseInt(noticeType[0]));
                item.addProperty("noticeName", noticeType[1]);
                item.addProperty("noticeColor", noticeType[2]);
                types.add(item);
            }
            JsonObject data = AppServer.list(list);
            data.addProperty("title", "社区公告");
            data.addProperty("totalCount", newestFirst.size());
            data.add("noticeTypeList", types);
            return AppServer.ok(data);
        });
        server.route(DEL_ACCESS, request -> {
            if (request.user == null) {
                return AppServer.fail(401, "请先登录");
            }
            String id = request.string("id");
            synchronized (this) {
                List<JsonObject> list = passes.get(memberId(request));
                // no id: the whole history goes
                if (isEmpty(id)) {
                    passes.remove(memberId(request));
                    return AppServer.ok(new JsonObject());
                }
                if (list != null) {
                    for (Iterator<JsonObject> it = list.iterator(); it.hasNext(); ) {
                        if (id != null && id.equals(AppServer.string(it.next(), "id"))) {
                            it.remove();
                            return AppServer.ok(new JsonObject());
                        }
                    }
                }
            }
            return AppServer.fail(1004, "记录不存在");
        });
    }

    /** One of the member's reports by id; null when none. */
    private synchronized JsonObject report(AppServer.Request request, String id) {
        List<JsonObject> list = reports.get(memberId(request));
        if (list != null && id != null) {
            for (JsonObject report : list) {
                if (id.equals(AppServer.string(report, "id"))) {
                    return report;
                }
            }
        }
        return null;
    }

    /** The manager tab's property board: the services, and the signed-in member's latest report. */
    private synchronized JsonObject propertyBoard(AppServer server, AppServer.Request request) {
        JsonArray items = new JsonArray();
        for (JsonElement section : serviceSections(server)) {
            for (JsonElement service : section.getAsJsonObject().getAsJsonArray("services")) {
                JsonObject item = new JsonObject();
                item.addProperty("name", AppServer.string(service.getAsJsonObject(), "name"));
                item.addProperty("hkImgUrl", AppServer.string(service.getAsJsonObject(), "imageUrl"));
                item.addProperty("skipModel", AppServer.string(service.getAsJsonObject(), "skipModel"));
                items.add(item);
            }
        }
        JsonObject board = new JsonObject();
        board.addProperty("title", "物业服务");
        board.addProperty("subheading", "报事报修 随叫随到");
        board.addProperty("sectionCode", "property");
        board.addProperty("sortIndex", 2);
        board.addProperty("skipModel", "{\"entity\":{\"skno\":8200}}");
        board.add("list", items);
        List<JsonObject> mine = request.user == null ? null : reports.get(memberId(request));
        if (mine != null && !mine.isEmpty()) {
            board.add("reportInfo", mine.get(mine.size() - 1));
        }
        return board;
    }

    /** The bill home of a room: what it owes (the months not paid), month by month, under its year. */
    private static JsonObject billIndex(JsonArray owners, List<String> paid) {
        JsonArray bills = new JsonArray();
        for (String[] month : DUE_MONTHS) {
            if (paid.contains(month[0])) {
                continue;
            }
            JsonObject bill = new JsonObject();
            bill.addProperty("feeDueDate", Long.parseLong(month[1]));
            bill.addProperty("feeDueDateStrMonth", month[0]);
            bill.addProperty("costName", COST_NAME);
            bill.addProperty("dueAmount", MONTH_FEE);
            bill.addProperty("debtsAmount", MONTH_FEE);
            bill.addProperty("feeStatus", "0");
            bills.add(bill);
        }
        JsonObject year = new JsonObject();
        year.addProperty("year", "2026");
        year.add("billsList", bills);
        JsonArray years = new JsonArray();
        if (bills.size() > 0) {
            years.add(year);
        }
        String total = String.format("%.2f", Double.parseDouble(MONTH_FEE) * bills.size());
        JsonObject data = new JsonObject();
        data.addProperty("sumDebt", total);
        data.addProperty("shouldPay", total);
        data.addProperty("discountAmount", "0.00");
        data.addProperty("canPayFee", 0);
        data.addProperty("remindMsg", "");
        data.addProperty("bind", true);
        data.add("ownerInfos", owners);
        data.add("list", years);
        return data;
    }

    /** A page of the months a room owes, one row a month, with the bill home's sums and owners. */
    private static JsonObject owedMonths(JsonArray owners, List<String> paid, int pageNo, int pageSize) {
        JsonObject data = billIndex(owners, paid);
        JsonArray months = new JsonArray();
        for (JsonElement year : data.getAsJsonArray("list")) {
            months.addAll(year.getAsJsonObject().getAsJsonArray("billsList"));
        }
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i >= 0 && i < months.size() && i < pageNo * pageSize; i++) {
            JsonObject month = months.get(i).getAsJsonObject();
            month.addProperty("feeStatus", "未缴");
            list.add(month);
        }
        data.add("list", list);
        data.addProperty("totalCount", months.size());
        data.addProperty("sumPrePay", "0.00");
        return data;
    }

    /** One month's bills of a room, those paid (payStatus 1) or those owed: a paid month's are paid, another's owed. */
    private static JsonObject monthBills(String month, String payStatus, List<String> paid) {
        for (String[] due : DUE_MONTHS) {
            if (due[1].equals(month)) {
                boolean paidMonth = paid.contains(due[0]);
                JsonArray items = new JsonArray();
                if ("1".equals(payStatus) == paidMonth) {
                    JsonObject item = new JsonObject();
                    item.addProperty("costName", COST_NAME);
                    item.addProperty("dueAmount", MONTH_FEE);
                    item.addProperty("feeStatus", paidMonth ? "已缴" : "未缴");
                    item.addProperty("feeDueDate", Long.parseLong(due[1]));
                    items.add(item);
                }
                JsonObject data = new JsonObject();
                // the items under both names the app reads them by (the month detail, the bill detail)
                data.add("billDetailList", items.deepCopy());
                data.addProperty("ym", due[0]);
                data.addProperty("totalPrice", MONTH_FEE);
                data.addProperty("unpaidPrice", paidMonth ? "0.00" : MONTH_FEE);
                data.addProperty("paidPrice", paidMonth ? MONTH_FEE : "0.00");
                data.add("list", items);
                return AppServer.ok(data);
            }
        }
        return AppServer.fail(1004, "该月没有账单");
    }

    /** A bill order for all the months owed (not paid), waiting to be paid (101), with the fees by year. */
    private static JsonObject billOrder(String id, List<String> paid) {
        JsonArray months = new JsonArray();
        for (String[] month : DUE_MONTHS) {
            if (paid.contains(month[0])) {
                continue;
            }
            JsonObject fee = new JsonObject();
            fee.addProperty("detail", COST_NAME);
            fee.addProperty("month", month[0]);
            fee.addProperty("totalFee", MONTH_FEE);
            months.add(fee);
        }
        JsonObject year = new JsonObject();
        year.addProperty("year", "2026");
        year.add("list", months);
        JsonArray years = new JsonArray();
        years.add(year);
        String total = String.format("%.2f", Double.parseDouble(MONTH_FEE) * months.size());
        JsonObject order = new JsonObject();
        order.addProperty("orderCode", BILL_ORDER_TYPE + id);
        order.addProperty("createAt", String.valueOf(System.currentTimeMillis()));
        order.addProperty("payStatus", "101");
        order.addProperty("timeSpan", AppServer.string(months.get(0).getAsJsonObject(), "month") + "至"
                + AppServer.string(months.get(months.size() - 1).getAsJsonObject(), "month"));
        order.addProperty("totalPrice", total);
        order.addProperty("totalDiscount", "0.00");
        order.addProperty("totalRealpay", total);
        order.addProperty("bind", true);
        order.add("list", years);
        return order;
    }

    /** The months of a room under their year, as the month list pages them (one year): paid ones owe nothing. */
    private static JsonObject feeByMonth(int pageNo, List<String> paid) {
        JsonArray months = new JsonArray();
        for (String[] month : DUE_MONTHS) {
            boolean paidMonth = paid.contains(month[0]);
            JsonObject item = new JsonObject();
            item.addProperty("feeDueDate", Long.parseLong(month[1]));
            item.addProperty("feeDueDateStrMonth", month[0]);
            item.addProperty("dueAmount", MONTH_FEE);
            item.addProperty("debtsAmount", paidMonth ? "0.00" : MONTH_FEE);
            item.addProperty("feeStatus", paidMonth ? "已缴" : "0");
            months.add(item);
        }
        JsonObject year = new JsonObject();
        year.addProperty("year", "2026");
        year.add("list", months);
        JsonArray list = new JsonArray();
        if (pageNo <= 1) {
            list.add(year);
        }
        JsonObject data = AppServer.list(list);
        data.addProperty("totalCount", 1);
        return data;
    }

    /** The months (labels) a room's paid orders cover; each order reads paid (105) once its check stand's order is. */
    private synchronized List<String> paidMonths(String roomId) {
        List<String> paid = new ArrayList<>();
        for (JsonObject order : billOrders.getOrDefault(roomId, new ArrayList<>())) {
            if (checkStands.get(AppServer.string(order, "orderCode")).get("paid").getAsBoolean()) {
                order.addProperty("payStatus", "105");
                for (JsonElement year : order.getAsJsonArray("list")) {
                    for (JsonElement fee : year.getAsJsonObject().getAsJsonArray("list")) {
                        paid.add(AppServer.string(fee.getAsJsonObject(), "month"));
                    }
                }
            }
        }
        return paid;
    }

    /** The manager tab: one section of property services, each opening its screen by skip model. */
    private static JsonArray serviceSections(AppServer server) {
        JsonArray services = new JsonArray();
        services.add(service(server, "1", "报事报修", "{\"entity\":{\"skno\":2111}}", "房屋报修 随叫随到"));
        services.add(service(server, "2", "报修记录", "{\"entity\":{\"skno\":8200}}", "查看报事进度"));
        JsonObject section = new JsonObject();
        section.addProperty("title", "物业服务");
        section.addProperty("name", "物业服务");
        section.addProperty("showType", 0);
        section.add("services", services);
        JsonArray sections = new JsonArray();
        sections.add(section);
        return sections;
    }

    /** The service list of a project: the services its property board's card shows (part cloud-board's state), in one section. */
    private static JsonArray projectServices(AppServer server, String projectId) {
        JsonArray services = new JsonArray();
        for (JsonObject icon : CloudBoardEndpoints.of(server).board(projectId).services) {
            JsonObject service = service(server, String.valueOf(services.size() + 1), AppServer.string(icon, "name"),
                    AppServer.string(icon, "skipModel"), "");
            service.addProperty("imageUrl", AppServer.string(icon, "imgUrl"));
            services.add(service);
        }
        JsonArray sections = serviceSections(server);
        sections.get(0).getAsJsonObject().add("services", services);
        return sections;
    }

    private static JsonObject service(AppServer server, String id, String name, String skipModel, String desc) {
        JsonObject service = new JsonObject();
        service.addProperty("id", id);
        service.addProperty("serviceId", id);
        service.addProperty("name", name);
        service.addProperty("imageUrl", server.picture("service/" + id + ".png"));
        service.addProperty("skipModel", skipModel);
        service.addProperty("serviceDesc", desc);
        service.addProperty("serviceTypeName", "物业服务");
        return service;
    }

    private static JsonObject classification(String mainName, String... subNames) {
        JsonArray subList = new JsonArray();
        for (String subName : subNames) {
            JsonObject sub = new JsonObject();
            sub.addProperty("subName", subName);
            sub.addProperty("imgUrl", "");
            sub.addProperty("isShowInsurance", 0);
            sub.addProperty("isSku", 0);
            sub.addProperty("orderUrl", "");
            subList.add(sub);
        }
        JsonObject main = new JsonObject();
        main.addProperty("mainName", mainName);
        main.add("subList", subList);
        return main;
    }

    private static JsonObject level(int level, long levelId, String name, String num) {
        JsonObject config = new JsonObject();
        config.addProperty("level", level);
        config.addProperty("levelId", levelId);
        config.addProperty("name", name);
        config.addProperty("num", num);
        return config;
    }

    private static JsonObject butler(String userId, String name, String latitude, String longitude, String mobile) {
        JsonObject butler = new JsonObject();
        butler.addProperty("isLocation", 1);
        butler.addProperty("latitude", latitude);
        butler.addProperty("longitude", longitude);
        butler.addProperty("userId", userId);
        butler.addProperty("userName", name);
        butler.addProperty("headImage", "");
        butler.addProperty("projectDesc", "物业服务中心");
        butler.addProperty("virtualMobile", mobile);
        butler.addProperty("hk", true);
        return butler;
    }

    /** A PNG of the text as a code of that format (QR code, bar code), at least that size. */
    static byte[] code(String text, com.google.zxing.BarcodeFormat format, int width, int height) {
        try {
            com.google.zxing.common.BitMatrix matrix = new com.google.zxing.MultiFormatWriter().encode(text, format, width, height);
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(matrix.getWidth(), matrix.getHeight(),
                    java.awt.image.BufferedImage.TYPE_BYTE_BINARY);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
                }
            }
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", png);
            return png.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The visit purposes, each with the number of passes through the door it allows. */
    private static JsonArray purposes() {
        JsonArray list = new JsonArray();
        list.add(purpose("家政服务", "1", 1));
        list.add(purpose("装修放行", "2", 1));
        list.add(purpose("送货上门", "3", 3));
        return list;
    }

    private static JsonObject purpose(String name, String type, int validTimes) {
        JsonObject purpose = new JsonObject();
        purpose.addProperty("purposeName", name);
        purpose.addProperty("purposeType", type);
        purpose.addProperty("validTimes", validTimes);
        return purpose;
    }

    /** One page of the member's items, newest first, as {"list": [...], "totalCount": n}. */
    private synchronized JsonObject page(Map<String, List<JsonObject>> byMember, AppServer.Request request) {
        List<JsonObject> items = byMember.get(memberId(request));
        List<JsonObject> newestFirst = new ArrayList<>();
        if (items != null) {
            for (int i = items.size() - 1; i >= 0; i--) {
                newestFirst.add(items.get(i));
            }
        }
        int pageNo = number(request.string("pageNo"), 1);
        int pageSize = number(request.string("pageSize"), 10);
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i >= 0 && i < newestFirst.size() && i < pageNo * pageSize; i++) {
            list.add(newestFirst.get(i));
        }
        JsonObject data = AppServer.list(list);
        data.addProperty("totalCount", newestFirst.size());
        return data;
    }

    private static String memberId(AppServer.Request request) {
        return AppServer.string(request.user, "memberId");
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static int number(String value, int fallback) {
        try {
            return value == null ? fallback : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
