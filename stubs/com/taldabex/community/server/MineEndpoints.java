// The app-mine part's endpoints of the backend stand-in (see AppServer): the wallet (its home,
// records, pay password with its security questions, charge orders waiting at the check stand, paid
// only when a test says so: chargePaid or WebPayEndpoints.markPaid, the pay service telling the
// server), property fee deduction (with the member's houses of each project), family pay (a
// member opens it for a relative's registered mobile; both
// sides list it with the payer's usable coupons, either ends it) and the
// member's access cards (written onto cards by the card reader, a device: addAccessCard), the mine
// tab's order board (addOrderEntry) and the services each project has opened (addProjectProperty).
// State is kept in memory per member; passwords and answers are checked here. The watches'
// endpoints are in MineWatchEndpoints, the delivery addresses' in MineAddressEndpoints.
package com.taldabex.community.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class MineEndpoints implements AppServer.Endpoints {

    static final String WALLET_HOME = "/api/json/wallet/accountWalletHomePage";
    static final String CHECK_PASSWORD_RULE = "/api/json/wallet/checkPayPasswordRule";
    static final String SET_PASSWORD = "/api/json/wallet/settingPayPassword";
    static final String UPDATE_PASSWORD = "/api/json/wallet/updatePayPassword";
    static final String CHECK_PASSWORD = "/api/json/wallet/checkPayPassword";
    static final String FORGET_PASSWORD = "/api/json/wallet/forgetPayPassword";
    static final String QUESTIONS = "/api/json/wallet/getSecurityQuestions";
    static final String MY_QUESTIONS = "/api/json/wallet/getMySecurityQuestions";
    static final String CHECK_QUESTIONS = "/api/json/wallet/checkSecurityQuestion";
    static final String[] RECORDS = {"/api/json/wallet/accountBalanceDetail", "/api/json/wallet/accountPayDetail",
            "/api/json/wallet/accountRefundDetail", "/api/json/points/pointsDetail",
            "/api/json/points/pointsRevenueDetail", "/api/json/points/pointsExpendDetail"};
    static final String DEDUCTION_STATUS = "/api/json/user/getDaiKouBymid";
    public static final String DEDUCTION_TOGGLE = "/api/json/user/editDaiKouStatus";
    public static final String DEDUCTION_PROJECTS = "/api/json/user/getProjectList";
    public static final String DEDUCTION_ROOMS = "/api/json/user/getDaiKouRoomList";
    static final String CHARGE_VALUES = "/api/json/wallet/getChargeValues";
    static final String CHARGE = "/api/json/wallet/chargeWallet";
    public static final String ACCESS_CARD_LIST = "/api/json/entrance-card/list";
    public static final String ACCESS_CARD_AUTH = "/api/json/entrance-card/bindAuth";
    public static final String ACCESS_CARD_IS_NEW = "/api/json/entrance-card/isNewCard";
    static final String ACCESS_CARD_SETTING_FOR_NEW = "/api/json/entrance-card/settingForNew";
    public static final String ACCESS_CARD_NEW_SAVE = "/api/json/entrance-card/newSave";
    static final String ACCESS_CARD_UPDATE_SAVE = "/api/json/entrance-card/updateSave";
    static final String ACCESS_CARD_SETTING_FOR_UPDATE = "/api/json/entrance-card/settingForUpdate";
    public static final String ACCESS_CARD_CLOSE = "/api/json/entrance-card/close";
    static final String ACCESS_CARD_ROOMS = "/api/json/user/getRoomList";
    public static final String HOUSE_ADD_MEMBER = "/api/json/bindRoom/addRoomBindingByMobile";
    static final String HOUSE_MEMBERS = "/api/json/user/selAllMemberByRoom";
    public static final String HOUSE_REMOVE = "/api/json/user/bindRoomDel";
    public static final String HOUSE_REMOVE_MEMBER = "/api/json/user/deleteMemberByRoom";
    static final String PAPERS_AUDIT = "/api/json/user/checkPapersBindRoom";
    /** The same audit as the mine-home copy of the audit page reads it. */
    static final String PAPERS_AUDIT_HOME = "/api/json/get/userbindroomaudit";
    public static final String PAPERS_BIND = "/api/json/user/papersBindRoom";
    /** Audits of houses bound by papers, by bind id: "house" (the member's house), "memberId", the papers' urls and "auditFailInfo". */
    private final Map<String, JsonObject> papersAudits = new HashMap<>();
    static final String ROOM_APPLY_INIT = "/api/json/user/bindRoomInit";
    static final String ROOM_APPLY_CHECK = "/api/json/user/bindRoomCheck";
    public static final String ROOM_APPLY = "/api/json/user/bindRoom";
    /** The roles a member may apply for a room in (role id, name); 4, a tenant, names how many months. */
    private static final String[][] APPLY_ROLES = {{"1", "业主"}, {"2", "家庭成员"}, {"4", "租客"}};
    /** At most this many rooms on one card; a member with more picks them on the rooms page. */
    private static final int ACCESS_CARD_MAX_ROOMS = 10;
    public static final String FAMILY_PAY_RELATIONS = "/api/json/familypayment/relationType";
    public static final String FAMILY_PAY_CHECK = "/api/json/familypayment/check";
    public static final String FAMILY_PAY_CREATE = "/api/json/familypayment/create";
    public static final String FAMILY_PAY_INDEX = "/api/json/familypayment/index";
    public static final String FAMILY_PAY_RELIEVE = "/api/json/familypayment/relieve";
    static final String ME_SERVICE = "/api/json/user/getMeService";
    static final String PROJECT_PROPERTIES = "/api/json/brick/getProjectPropertyServiceByProjectId";

    /** The relations family pay can be opened for: type to remark. */
    private static final String[][] FAMILY_RELATIONS = {{"1", "父母"}, {"2", "子女"}, {"3", "配偶"}, {"4", "其他"}};
    /** At most this many relatives per member. */
    private static final int FAMILY_PAY_LIMIT = 5;

    /** The amounts a wallet can be charged with (yuan). */
    private static final String[] CHARGE_PRICES = {"50", "100", "200", "500"};

    private static final String[] QUESTION_TEXTS = {"您母亲的名字是？", "您父亲的名字是？", "您的出生地是？", "您小学的名字是？"};

    /** Per member id: "password", "answers" (question id to answer), "deduction". */
    private final Map<String, JsonObject> wallets = new HashMap<>();
    private int nextChargeOrder = 1;
    private AppServer server;
    /** Access cards (AccessCard) by member id, oldest first. */
    private final Map<String, JsonArray> accessCards = new HashMap<>();
    private static final Map<AppServer, MineEndpoints> BY_SERVER = new WeakHashMap<>();
    /** Family pay relations (FamilyPayHomeBean.RelationListEntity), oldest first. */
    private final JsonArray familyPays = new JsonArray();

    /** The mine tab's order board (MineOrderBoard): its entries, each opening its page by a skip model. */
    private final JsonArray orderEntries = new JsonArray();
    /** The services and settings each project has opened (ManagerProjectPropertyServiceBean), by project id. */
    private final Map<String, JsonArray> projectProperties = new HashMap<>();

    public MineEndpoints() {
        addOrderEntry("我的订单", "{\"entity\":{\"skno\":3015}}");
    }

    /** An entry of the mine tab's order board (the board gives each entry its picture). */
    public synchronized void addOrderEntry(String title, String skipModel) {
        JsonObject entry = new JsonObject();
        entry.addProperty("title", title);
        entry.addProperty("skipModel", skipModel);
        orderEntries.add(entry);
    }

    /**
     * A service or setting the project opens, named by its content (PROJECT_BSBX repairs, PROJECT_TXZ
     * passes with serviceDesc their permission code, BIND_ROOM room binding with subType the ways
     * as bits: 0 scan, 2 phone, 3 property).
     */
    public synchronized void addProjectProperty(String projectId, String content, String subType, String name, String serviceDesc) {
        JsonObject property = new JsonObject();
        property.addProperty("content", content);
        property.addProperty("subType", subType);
        property.addProperty("name", name);
        property.addProperty("serviceDesc", serviceDesc);
        projectProperties.computeIfAbsent(projectId, k -> new JsonArray()).add(property);
    }

    /** The project's properties as the app reads them: data.list. */
    public synchronized JsonObject projectProperties(String projectId) {
        JsonArray properties = projectProperties.get(projectId);
        JsonObject data = new JsonObject();
        data.add("list", properties == null ? new JsonArray() : properties.deepCopy());
        return data;
    }

    /** The endpoints registered on a server (to add the cards its card reader wrote). */
    public static MineEndpoints of(AppServer server) {
        synchronized (BY_SERVER) {
            return BY_SERVER.get(server);
        }
    }

    /** An access card of a member, as the card reader writes it (status 1 to 4, see AccessCardListActivity). */
    public synchronized JsonObject addAccessCard(String memberId, String cardNo, int status, String begin, String end) {
        JsonObject card = new JsonObject();
        card.addProperty("cardNo", cardNo);
        card.addProperty("status", status);
        card.addProperty("isSoonExpire", 0);
        card.addProperty("effectiveBegin", begin);
        card.addProperty("effectiveEnd", end);
        accessCards.computeIfAbsent(memberId, k -> new JsonArray()).add(card);
        return card;
    }

    @Override
    public void register(final AppServer server) {
        synchronized (BY_SERVER) {
            BY_SERVER.put(server, this);
        }
        this.server = server;
        server.route(ACCESS_CARD_LIST, request -> {
            if (request.user == null) {
                return AppServer.fail(401, "请先登录");
            }
            synchronized (this) {
                JsonArray cards = accessCards.getOrDefault(AppServer.string(request.user, "memberId"), new JsonArray());
                int pageNo = Math.max(1, request.body.has("pageNo") ? request.body.get("pageNo").getAsInt() : 1);
                int pageSize = Math.max(1, request.body.has("pageSize") ? request.body.get("pageSize").getAsInt() : 10);
                JsonArray page = new JsonArray();
                for (int i = (pageNo - 1) * pageSize; i < cards.size() && i < pageNo * pageSize; i++) {
                    page.add(cards.get(i));
                }
                JsonObject data = AppServer.list(page);
                data.addProperty("totalCount", cards.size());
                return AppServer.ok(data);
            }
        });
        registerAccessCardSettings(server);
        server.route(ME_SERVICE, request -> {
            synchronized (this) {
                JsonObject board = new JsonObject();
                board.addProperty("title", "我的服务");
                board.addProperty("skipModel", "{\"entity\":{\"skno\":3015}}");
                board.addProperty("showServiceOrders", true);
                JsonArray entries = orderEntries.deepCopy();
                for (int i = 0; i < entries.size(); i++) {
                    entries.get(i).getAsJsonObject().addProperty("imageUrl", server.picture("order/" + (i + 1) + ".png"));
                }
                board.add("list", entries);
                JsonObject data = new JsonObject();
                data.add("orderService", board);
                return AppServer.ok(data);
            }
        });
        server.route(PROJECT_PROPERTIES, request -> AppServer.ok(projectProperties(request.string("projectId"))));
        registerRoomApply(server);
        registerHouseMembers(server);
        registerHouseDetail(server);
        registerPapersAudit(server);
        new MineWatchEndpoints().register(server);
        new MineAddressEndpoints().register(server);
        registerFamilyPay(server);
        registerFamilyPayRelieve(server);
        registerDeductionRooms(server);
        server.route(WALLET_HOME, request -> {
            JsonObject wallet = wallet(request);
            if (wallet == null) {
                return AppServer.fail(401, "请先登录");
            }
            JsonObject home = new JsonObject();
            home.addProperty("memberId", AppServer.string(request.user, "memberId"));
            home.addProperty("accountIntegral", "0");
            // the member's coupons that can be used now
            home.addProperty("accountQdTicket", String.valueOf(MineHomeEndpoints.of(server)
                    .usableCoupons(AppServer.string(request.user, "memberId"), System.currentTimeMillis()).size()));
            JsonObject account = new JsonObject();
            account.addProperty("availableAmount", balance(wallet).toPlainString());
            home.add("account", account);
            JsonObject status = new JsonObject();
            // 1: a pay password is set; 2: none yet
            status.addProperty("status", wallet.has("password") ? 1 : 2);
            status.addProperty("statusTips", "");
            home.add("walletStatus", status);
            home.addProperty("isOpenDYPay", 0);
            // The charge page shows it under the amounts; no promotion is running here.
            home.addProperty("sloganDetail", "");
            return AppServer.ok(AppServer.entity(home));
        });
        server.route(CHECK_PASSWORD_RULE, request -> {
            String problem = ruleProblem(request.string("password"));
            return problem == null ? AppServer.ok(null) : AppServer.fail(3001, problem);
        });
        server.route(SET_PASSWORD, request -> {
            JsonObject wallet = wallet(request);
            if (wallet == null) {
                return AppServer.fail(401, "请先登录");
            }
            JsonObject refused = newPasswordProblem(request.string("password"), request.string("confirmPassword"));
            if (refused != null) {
                return refused;
            }
            Map<String, String> answers = answers(request.body.get("questions"));
            if (answers.size() < 2 || answers.containsValue("")) {
                return AppServer.fail(3004, "请回答两个安全问题");
            }
            JsonObject stored = new JsonObject();
            for (Map.Entry<String, String> answer : answers.entrySet()) {
                stored.addProperty(answer.getKey(), answer.getValue());
            }
            wallet.add("answers", stored);
            wallet.addProperty("password", request.string("password"));
            return AppServer.ok(null);
        });
        server.route(UPDATE_PASSWORD, request -> {
            JsonObject wallet = wallet(request);
            if (wallet == null) {
                return AppServer.fail(401, "请先登录");
            }
            if (!wallet.has("password") || !AppServer.string(wallet, "password").equals(request.string("oldPassword"))) {
                return AppServer.fail(3005, "原支付密码错误");
            }
            JsonObject refused = newPasswordProblem(request.string("newPassword"), request.string("confirmNewPassword"));
            if (refused != null) {
                return refused;
            }
            wallet.addProperty("password", request.string("newPassword"));
            return AppServer.ok(null);
        });
        server.route(CHECK_PASSWORD, request -> {
            JsonObject wallet = wallet(request);
            if (wallet == null) {
                return AppServer.fail(401, "请先登录");
            }
            boolean right = wallet.has("password") && AppServer.string(wallet, "password").equals(request.string("password"));
            // 400: the pay password page shows the message and lets the member try again
            return right ? AppServer.ok(null) : AppServer.fail(400, "支付密码错误");
        });
        server.route(QUESTIONS, request -> {
            JsonArray list = new JsonArray();
            for (int i = 0; i < QUESTION_TEXTS.length; i++) {
                list.add(question(String.valueOf(i + 1)));
            }
            return AppServer.ok(AppServer.list(list));
        });
        server.route(MY_QUESTIONS, request -> {
            JsonObject wallet = wallet(request);
            if (wallet == null) {
                return AppServer.fail(401, "请先登录");
            }
            JsonArray list = new JsonArray();
            if (wallet.has("answers")) {
                for (String id : wallet.getAsJsonObject("answers").keySet()) {
                    list.add(question(id));
                }
            }
            return AppServer.ok(AppServer.list(list));
        });
        server.route(CHECK_QUESTIONS, request -> {
            JsonObject wallet = wallet(request);
            if (wallet == null) {
                return AppServer.fail(401, "请先登录");
            }
            return answersMatch(wallet, request.body.get("questions")) ? AppServer.ok(null) : AppServer.fail(3006, "安全问题答案错误");
        });
        server.route(FORGET_PASSWORD, request -> {
            JsonObject wallet = wallet(request);
            if (wallet == null) {
                return AppServer.fail(401, "请先登录");
            }
            if (!answersMatch(wallet, request.body.get("questions"))) {
                return AppServer.fail(3006, "安全问题答案错误");
            }
            JsonObject refused = newPasswordProblem(request.string("password"), request.string("confirmPassword"));
            if (refused != null) {
                return refused;
            }
            wallet.addProperty("password", request.string("password"));
            return AppServer.ok(null);
        });
        registerRecords(server);
        server.route(DEDUCTION_STATUS, request -> {
            JsonObject wallet = wallet(request);
            if (wallet == null) {
                return AppServer.fail(401, "请先登录");
            }
            JsonObject status = new JsonObject();
            status.addProperty("status", wallet.has("deduction") ? wallet.get("deduction").getAsInt() : 0);
            return AppServer.ok(status);
        });
        server.route(DEDUCTION_TOGGLE, request -> {
            JsonObject wallet = wallet(request);
            if (wallet == null) {
                return AppServer.fail(401, "请先登录");
            }
            String payStatus = request.string("payStatus");
            if ("1".equals(payStatus)) {
                String code = request.string("checkCode");
                String mobile = AppServer.string(request.user, "memberMobile");
                if (code == null || !code.equals(server.smsCode(mobile))) {
                    return AppServer.fail(1002, "验证码错误");
                }
            }
            wallet.addProperty("deduction", "1".equals(payStatus) ? 1 : 0);
            return AppServer.ok(null);
        });
        server.route(DEDUCTION_PROJECTS, request -> {
            if (request.user == null) {
                return AppServer.fail(401, "请先登录");
            }
            // The projects of the member's bound houses, each once.
            Map<String, JsonObject> projects = new LinkedHashMap<>();
            for (JsonElement house : server.houses(AppServer.string(request.user, "memberId"))) {
                String projectId = AppServer.string(house.getAsJsonObject().getAsJsonObject("room"), "projectId");
                JsonObject known = server.project(projectId);
                if (known != null && !projects.containsKey(projectId)) {
                    JsonObject project = new JsonObject();
                    project.addProperty("projectId", projectId);
                    project.addProperty("projectName", AppServer.string(known, "name"));
                    project.addProperty("cityName", AppServer.string(known, "cityName"));
                    projects.put(projectId, project);
                }
            }
            JsonArray list = new JsonArray();
            projects.values().forEach(list::add);
            return AppServer.ok(AppServer.list(list));
        });
        server.route(CHARGE_VALUES, request -> {
            JsonArray list = new JsonArray();
            for (String price : CHARGE_PRICES) {
                list.add(chargeValue(price));
            }
            return AppServer.ok(AppServer.list(list));
        });
        server.route(CHARGE, request -> {
            JsonObject wallet = wallet(request);
            if (wallet == null) {
                return AppServer.fail(401, "请先登录");
            }
            String skuId = request.string("skuId");
            for (String price : CHARGE_PRICES) {
                if (AppServer.string(chargeValue(price), "skuId").equals(skuId)) {
                    // The order waits at the check stand (WebPayEndpoints); it is paid only when the payment is.
                    JsonObject order = WebPayEndpoints.addOrder(server, AppServer.string(request.user, "memberId"),
                            "QBCZ" + (nextChargeOrder++), price, "QBCZ");
                    if (!wallet.has("charges")) {
                        wallet.add("charges", new JsonArray());
                    }
                    wallet.getAsJsonArray("charges").add(order);
                    JsonObject charge = new JsonObject();
                    charge.addProperty("orderCode", AppServer.string(order, "orderCode"));
                    charge.addProperty("shouldPay", price);
                    return AppServer.ok(AppServer.entity(charge));
                }
            }
            return AppServer.fail(3006, "请选择充值金额");
        });
    }

    /**
     * The pay service tells the server that a member's charge order is paid (a test's own call: payment
     * answers unpaid), as the check stand's markPaid does: the wallet gains the amount and a balance record.
     */
    public void chargePaid(String memberId, String orderCode, String payTypeName) {
        synchronized (server) {
            for (JsonElement item : wallets.get(memberId).getAsJsonArray("charges")) {
                if (orderCode.equals(AppServer.string(item.getAsJsonObject(), "orderCode")) && !item.getAsJsonObject().get("paid").getAsBoolean()) {
                    item.getAsJsonObject().addProperty("paid", true);
                    item.getAsJsonObject().addProperty("payTypeName", payTypeName);
                }
            }
            credit(memberId);
        }
    }

    /** The member's charges paid at the check stand and not yet in the wallet go into it, with a balance record each. */
    private void credit(String memberId) {
        JsonObject wallet = wallets.get(memberId);
        for (JsonElement item : wallet.has("charges") ? wallet.getAsJsonArray("charges") : new JsonArray()) {
            JsonObject order = item.getAsJsonObject();
            if (order.get("paid").getAsBoolean() && !order.has("credited")) {
                order.addProperty("credited", true);
                java.math.BigDecimal balance = balance(wallet).add(new java.math.BigDecimal(AppServer.string(order, "shouldPay")));
                wallet.addProperty("balance", balance.toPlainString());
                JsonObject record = new JsonObject();
                record.addProperty("memberId", memberId);
                record.addProperty("orderId", AppServer.string(order, "orderCode"));
                record.addProperty("productName", "钱包充值");
                record.addProperty("payTypeName", AppServer.string(order, "payTypeName"));
                record.addProperty("optPredepositCash", new java.math.BigDecimal(AppServer.string(order, "shouldPay")).setScale(2).toPlainString());
                record.addProperty("availablePredepositCash", balance.toPlainString());
                record.addProperty("optTime", System.currentTimeMillis());
                // 1: money in; 2: money out
                record.addProperty("optTypeValue", 1);
                if (!wallet.has("balanceRecords")) {
                    wallet.add("balanceRecords", new JsonArray());
                }
                wallet.getAsJsonArray("balanceRecords").add(record);
            }
        }
    }

    private static java.math.BigDecimal balance(JsonObject wallet) {
        return new java.math.BigDecimal(wallet.has("balance") ? AppServer.string(wallet, "balance") : "0").setScale(2);
    }

    /** The wallet's records, newest first, a page at a time: balance changes; no wallet payment or refund ever goes through here. */
    private void registerRecords(final AppServer server) {
        for (final String path : RECORDS) {
            server.route(path, request -> {
                JsonObject wallet = wallet(request);
                if (wallet == null) {
                    return AppServer.fail(401, "请先登录");
                }
                synchronized (this) {
                    JsonArray all = RECORDS[0].equals(path) && wallet.has("balanceRecords")
                            ? wallet.getAsJsonArray("balanceRecords") : new JsonArray();
                    int pageNo = Math.max(1, request.body.has("pageNo") ? request.body.get("pageNo").getAsInt() : 1);
                    int pageSize = Math.max(1, request.body.has("pageSize") ? request.body.get("pageSize").getAsInt() : 10);
                    JsonArray page = new JsonArray();
                    for (int i = (pageNo - 1) * pageSize; i < all.size() && i < pageNo * pageSize; i++) {
                        page.add(all.get(all.size() - 1 - i));
                    }
                    JsonObject data = AppServer.list(page);
                    data.addProperty("total", all.size());
                    return AppServer.ok(data);
                }
            });
        }
    }

    private void registerFamilyPay(final AppServer server) {
        server.route(FAMILY_PAY_RELATIONS, request -> {
            JsonArray list = new JsonArray();
            for (String[] relation : FAMILY_RELATIONS) {
                JsonObject item = new JsonObject();
                item.addProperty("type", relation[0]);
                item.addProperty("remark", relation[1]);
                list.add(item);
            }
            return AppServer.ok(AppServer.list(list));
        });
        server.route(FAMILY_PAY_CHECK, request -> {
            if (request.user == null) {
                return AppServer.fail(401, "请先登录");
            }
            return AppServer.ok(familyPayCheck(server, request));
        });
        server.route(FAMILY_PAY_CREATE, request -> {
            if (request.user == null) {
                return AppServer.fail(401, "请先登录");
            }
            JsonObject check = familyPayCheck(server, request);
            if (check.get("status").getAsInt() != 100) {
                return AppServer.fail(3101, AppServer.string(check, "message"));
            }
            JsonObject to = server.user(request.string("mobile"));
            JsonObject relation = new JsonObject();
            relation.addProperty("type", request.string("type"));
            relation.addProperty("createTime", System.currentTimeMillis());
            for (String side : new String[]{"From", "To"}) {
                JsonObject member = "From".equals(side) ? request.user : to;
                relation.addProperty("mid" + side, AppServer.string(member, "memberId"));
                relation.addProperty("mobile" + side, AppServer.string(member, "memberMobile"));
                relation.addProperty("name" + side, AppServer.string(member, "memberName"));
                relation.addProperty("headImg" + side, AppServer.string(member, "memberAvatar"));
            }
            JsonObject payment = new JsonObject();
            payment.addProperty("midFrom", AppServer.string(relation, "midFrom"));
            payment.addProperty("midTo", AppServer.string(relation, "midTo"));
            payment.addProperty("usedPaymentAmount", "0.00");
            payment.addProperty("remainQuota", "0.00");
            payment.addProperty("totalPaymentAmount", "0.00");
            relation.add("paymentInfo", payment);
            // the payer's coupons the relative may use; none is used through family pay here
            JsonObject tickets = new JsonObject();
            tickets.addProperty("midFrom", AppServer.string(relation, "midFrom"));
            tickets.addProperty("midTo", AppServer.string(relation, "midTo"));
            tickets.addProperty("usedPaymentAmount", "0.00");
            relation.add("ticketInfo", tickets);
            familyPays.add(relation);
            return AppServer.ok(null);
        });
        server.route(FAMILY_PAY_INDEX, request -> {
            if (request.user == null) {
                return AppServer.fail(401, "请先登录");
            }
            // type 1: the relatives this member opened it for; 2: those who opened it for this member
            String side = "1".equals(request.string("type")) ? "midFrom" : "midTo";
            JsonArray list = new JsonArray();
            for (JsonElement relation : familyPays) {
                if (AppServer.string(request.user, "memberId").equals(AppServer.string(relation.getAsJsonObject(), side))) {
                    JsonObject listed = relation.getAsJsonObject().deepCopy();
                    JsonObject tickets = listed.getAsJsonObject("ticketInfo");
                    java.math.BigDecimal remain = java.math.BigDecimal.ZERO.setScale(2);
                    for (JsonElement coupon : MineHomeEndpoints.of(server).usableCoupons(AppServer.string(listed, "midFrom"), System.currentTimeMillis())) {
                        remain = remain.add(new java.math.BigDecimal(AppServer.string(coupon.getAsJsonObject(), "price")));
                    }
                    tickets.addProperty("remainQuota", remain.toPlainString());
                    tickets.addProperty("totalPaymentAmount", remain.add(new java.math.BigDecimal(AppServer.string(tickets, "usedPaymentAmount"))).toPlainString());
                    list.add(listed);
                }
            }
            JsonObject home = new JsonObject();
            home.addProperty("type", request.string("type"));
            home.add("relationList", list);
            return AppServer.ok(home);
        });
    }

    /** The member's bound houses in a project, whose property fees the deduction pays. */
    private void registerDeductionRooms(final AppServer server) {
        server.route(DEDUCTION_ROOMS, request -> {
            if (request.user == null) {
                return AppServer.fail(401, "请先登录");
            }
            JsonArray list = new JsonArray();
            for (JsonElement house : server.houses(AppServer.string(request.user, "memberId"))) {
                JsonObject room = house.getAsJsonObject().getAsJsonObject("room");
                if (AppServer.string(room, "projectId").equals(request.string("projectId"))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("roomId", AppServer.string(room, "id"));
                    item.addProperty("roomDes", AppServer.string(room, "name"));
                    list.add(item);
                }
            }
            return AppServer.ok(AppServer.list(list));
        });
    }

    /** Either side ends a family pay relation: type 1 the member who opened it, 2 the one it was opened for. */
    private void registerFamilyPayRelieve(final AppServer server) {
        server.route(FAMILY_PAY_RELIEVE, request -> {
            if (request.user == null) {
                return AppServer.fail(401, "请先登录");
            }
            String side = "1".equals(request.string("type")) ? "midFrom" : "midTo";
            synchronized (this) {
                for (int i = 0; i < familyPays.size(); i++) {
                    JsonObject relation = familyPays.get(i).getAsJsonObject();
                    if (AppServer.string(relation, "midFrom").equals(request.string("midFrom"))
                            && AppServer.string(relation, "midTo").equals(request.string("midTo"))
                            && AppServer.string(relation, side).equals(AppServer.string(request.user, "memberId"))) {
                        familyPays.remove(i);
                        return AppServer.ok(null);
                    }
                }
            }
            return AppServer.fail(3102, "亲情支付关系不存在");
        });
    }

    /** FamilyPayCheckBean: 100 with the member when family pay can be opened for the mobile, 2 when no one has registered it. */
    private JsonObject familyPayCheck(AppServer server, AppServer.Request request) {
        String mobile = request.string("mobile");
        String memberId = AppServer.string(request.user, "memberId");
        JsonObject to = mobile == null ? null : server.user(mobile);
        JsonObject check = new JsonObject();
        int opened = 0;
        boolean again = false;
        for (JsonElement relation : familyPays) {
            if (memberId.equals(AppServer.string(relation.getAsJsonObject(), "midFrom"))) {
                opened++;
                again |= mobile != null && mobile.equals(AppServer.string(relation.getAsJsonObject(), "mobileTo"));
            }
        }
        if (mobile != null && mobile.equals(AppServer.string(request.user, "memberMobile"))) {
            check.addProperty("status", 1);
            check.addProperty("message", "不能为自己开通亲情支付");
        } else if (again) {
            check.addProperty("status", 3);
            check.addProperty("message", "您已为该号码开通亲情支付");
        } else if (opened >= FAMILY_PAY_LIMIT) {
            check.addProperty("status", 4);
            check.addProperty("message", "您已为5名亲友（上限）开通亲情支付。");
        } else if (to == null) {
            check.addProperty("status", 2);
            check.addProperty("message", "该号码尚未注册");
        } else {
            check.addProperty("status", 100);
            JsonObject member = new JsonObject();
            for (String key : new String[]{"memberId", "memberMobile", "memberName", "memberAvatar"}) {
                member.add(key, to.get(key));
            }
            check.add("member", member);
        }
        return check;
    }

    private static JsonObject chargeValue(String price) {
        JsonObject value = new JsonObject();
        value.addProperty("skuId", "charge-" + price);
        value.addProperty("price", price);
        value.addProperty("promotion", "");
        return value;
    }

    private JsonObject wallet(AppServer.Request request) {
        if (request.user == null) {
            return null;
        }
        JsonObject wallet = wallets.computeIfAbsent(AppServer.string(request.user, "memberId"), k -> new JsonObject());
        credit(AppServer.string(request.user, "memberId"));
        return wallet;
    }

    /** A pay password is six digits, not all one digit and not a run such as 123456 or 654321. */
    static String ruleProblem(String password) {
        if (password == null || !password.matches("\\d{6}")) {
            return "支付密码须为6位数字";
        }
        boolean same = true, up = true, down = true;
        for (int i = 1; i < password.length(); i++) {
            int step = password.charAt(i) - password.charAt(i - 1);
            same &= step == 0;
            up &= step == 1;
            down &= step == -1;
        }
        return same || up || down ? "支付密码不能为相同或连续的数字" : null;
    }

    private static JsonObject newPasswordProblem(String password, String confirm) {
        String problem = ruleProblem(password);
        if (problem != null) {
            return AppServer.fail(3001, problem);
        }
        if (!password.equals(confirm)) {
            return AppServer.fail(3002, "两次输入的支付密码不一致");
        }
        return null;
    }

    private static JsonObject question(String id) {
        JsonObject question = new JsonObject();
        question.addProperty("id", id);
        question.addProperty("question", QUESTION_TEXTS[Integer.parseInt(id) - 1]);
        return question;
    }

    /** Question id to answer, from [{"id", "answer"}]. */
    private static Map<String, String> answers(JsonElement questions) {
        Map<String, String> answers = new LinkedHashMap<>();
        if (questions != null && questions.isJsonArray()) {
            for (JsonElement item : questions.getAsJsonArray()) {
                JsonObject answer = item.getAsJsonObject();
                String id = AppServer.string(answer, "id");
                String text = AppServer.string(answer, "answer");
                if (id != null) {
                    answers.put(id, text == null ? "" : text.trim());
                }
            }
        }
        return answers;
    }

    private static boolean answersMatch(JsonObject wallet, JsonElement questions) {
        if (!wallet.has("answers")) {
            return false;
        }
        JsonObject stored = wallet.getAsJsonObject("answers");
        Map<String, String> given = answers(questions);
        if (given.isEmpty()) {
            return false;
        }
        for (Map.Entry<String, String> answer : given.entrySet()) {
            if (!stored.has(answer.getKey()) || !stored.get(answer.getKey()).getAsString().equals(answer.getValue())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Opening a card: a member with a house in the project may add cards (bindAuth); a card number
     * nobody holds is new; its setting page offers the member's rooms (the first ten, and how many
     * there are); newSave keeps it as the member's card with the rooms chosen (status 0: not yet
     * written onto the card by the reader). A member's own card shows its settings with its rooms
     * ticked (settingForUpdate); updateSave keeps the rooms chosen for it, to be written onto the
     * card anew (status 0, as the app keeps the card among its drafts to write), and close cancels it.
     */
    private void registerAccessCardSettings(final AppServer server) {
        server.route(ACCESS_CARD_AUTH, request -> {
            if (request.user == null) {
                return AppServer.fail(401, "请先登录");
            }
            JsonObject result = new JsonObject();
            int auth = 0;
            for (JsonElement house : server.houses(AppServer.string(request.user, "memberId"))) {
                if (String.valueOf(request.string("projectId")).equals(
                        AppServer.string(house.getAsJsonObject().getAsJsonObject("room"), "projectId"))) {
                    auth = 1;
                }
            }
            result.addProperty("auth", auth);
            result.addProperty("isQR", 0);
            return AppServer.ok(result);
        });
        server.route(ACCESS_CARD_IS_NEW, request -> {
            synchronized (this) {
                if (accessCard(request.string("cardNo")) != null) {
                    return AppServer.fail(3301, "该门禁卡已开通");
                }
                JsonObject result = new JsonObject();
                result.addProperty("isNew", 1);
                return AppServer.ok(result);
            }
        });
        server.route(ACCESS_CARD_SETTING_FOR_NEW, request -> {
            if (request.user == null) {
                return AppServer.fail(401, "请先登录");
            }
            JsonObject card = new JsonObject();
            card.addProperty("cardNo", request.string("cardNo"));
            card.addProperty("status", 0);
            card.addProperty("isSoonExpire", 0);
            java.time.LocalDate today = java.time.LocalDate.now();
            card.addProperty("effectiveBegin", today.toString());
            card.addProperty("effectiveEnd", today.plusYears(1).toString());
            JsonArray rooms = memberRooms(server, AppServer.string(request.user, "memberId"), ACCESS_CARD_MAX_ROOMS);
            JsonObject detail = new JsonObject();
            detail.add("card", card);
            detail.addProperty("memberRoomNum", server.houses(AppServer.string(request.user, "memberId")).size());
            detail.add("projectList", rooms);
            detail.addProperty("roomListMaxNum", ACCESS_CARD_MAX_ROOMS);
            return AppServer.ok(detail);
        });
        server.route(ACCESS_CARD_SETTING_FOR_UPDATE, request -> {
            synchronized (this) {
                JsonObject card = memberCard(request);
                if (card == null) {
                    return AppServer.fail(3304, "门禁卡不存在");
                }
                JsonArray onCard = card.has("roomList") ? card.getAsJsonArray("roomList") : new JsonArray();
                JsonArray rooms = memberRooms(server, AppServer.string(request.user, "memberId"), ACCESS_CARD_MAX_ROOMS);
                for (JsonElement project : rooms) {
                    for (JsonElement room : project.getAsJsonObject().getAsJsonArray("roomBindList")) {
                        for (JsonElement bound : onCard) {
                            if (AppServer.string(room.getAsJsonObject(), "roomId").equals(AppServer.string(bound.getAsJsonObject(), "roomId"))) {
                                room.getAsJsonObject().addProperty("isBind", 1);
                            }
                        }
                    }
                }
                JsonObject detail = new JsonObject();
                detail.add("card", card);
                detail.addProperty("memberRoomNum", server.houses(AppServer.string(request.user, "memberId")).size());
                detail.add("projectList", rooms);
                detail.addProperty("roomListMaxNum", ACCESS_CARD_MAX_ROOMS);
                return AppServer.ok(detail);
            }
        });
        server.route(ACCESS_CARD_UPDATE_SAVE, request -> {
            synchronized (this) {
                JsonObject card = memberCard(request);
                if (card == null) {
                    return AppServer.fail(3304, "门禁卡不存在");
                }
                JsonElement rooms = request.body.get("roomList");
                if (rooms == null || !rooms.isJsonArray() || rooms.getAsJsonArray().size() == 0) {
                    return AppServer.fail(3302, "请选择房屋");
                }
                if (rooms.getAsJsonArray().size() > ACCESS_CARD_MAX_ROOMS) {
                    return AppServer.fail(3303, "最多选择" + ACCESS_CARD_MAX_ROOMS + "个房屋");
                }
                card.add("roomList", rooms);
                card.addProperty("status", 0);
                card.addProperty("sn", "SN" + card.get("cardNo").getAsString());
                JsonObject saved = new JsonObject();
                saved.add("card", card);
                return AppServer.ok(saved);
            }
        });
        server.route(ACCESS_CARD_CLOSE, request -> {
            synchronized (this) {
                JsonObject card = memberCard(request);
                if (card == null) {
                    return AppServer.fail(3304, "门禁卡不存在");
                }
                accessCards.get(AppServer.string(request.user, "memberId")).remove(card);
                return AppServer.ok(null);
            }
        });
        server.route(ACCESS_CARD_ROOMS, request -> {
            if (request.user == null) {
                return AppServer.fail(401, "请先登录");
            }
            return AppServer.ok(AppServer.list(memberRooms(server, AppServer.string(request.user, "memberId"), Integer.MAX_VALUE)));
        });
        server.route(ACCESS_CARD_NEW_SAVE, request -> {
            if (request.user == null) {
                return AppServer.fail(401, "请先登录");
            }
            synchronized (this) {
                String cardNo = request.string("cardNo");
                if (cardNo == null || accessCard(cardNo) != null) {
                    return AppServer.fail(3301, "该门禁卡已开通");
                }
                JsonElement rooms = request.body.get("roomList");
                if (rooms == null || !rooms.isJsonArray() || rooms.getAsJsonArray().size() == 0) {
                    return AppServer.fail(3302, "请选择房屋");
                }
                if (rooms.getAsJsonArray().size() > ACCESS_CARD_MAX_ROOMS) {
                    return AppServer.fail(3303, "最多选择" + ACCESS_CARD_MAX_ROOMS + "个房屋");
                }
                java.time.LocalDate today = java.time.LocalDate.now();
                JsonObject card = addAccessCard(AppServer.string(request.user, "memberId"), cardNo, 0,
                        today.toString(), today.plusYears(1).toString());
                card.addProperty("sn", "SN" + cardNo);
                card.add("roomList", rooms);
                JsonObject saved = new JsonObject();
                saved.add("card", card);
                return AppServer.ok(saved);
            }
        });
    }

    /** The signed-in member's card that the body's cardNo names; null when the member holds none such. */
    private JsonObject memberCard(AppServer.Request request) {
        JsonObject card = accessCard(request.string("cardNo"));
        if (request.user == null || card == null) {
            return null;
        }
        return accessCards.get(AppServer.string(request.user, "memberId")).contains(card) ? card : null;
    }

    /** The card with that number, whoever holds it; null when none does. */
    private JsonObject accessCard(String cardNo) {
        for (JsonArray cards : accessCards.values()) {
            for (JsonElement card : cards) {
                if (card.getAsJsonObject().get("cardNo").getAsString().equals(cardNo)) {
                    return card.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The member's rooms by project (ProjectDto with its roomBindList), at most limit rooms in all. */
    private static JsonArray memberRooms(AppServer server, String memberId, int limit) {
        Map<String, JsonObject> byProject = new LinkedHashMap<>();
        int count = 0;
        for (JsonElement house : server.houses(memberId)) {
            if (count++ >= limit) {
                break;
            }
            JsonObject room = house.getAsJsonObject().getAsJsonObject("room");
            String projectId = AppServer.string(room, "projectId");
            JsonObject project = byProject.get(projectId);
            if (project == null) {
                JsonObject known = server.project(projectId);
                project = new JsonObject();
                project.addProperty("projectId", projectId);
                project.addProperty("projectName", AppServer.string(room, "projectName"));
                project.addProperty("cityId", known == null ? "" : AppServer.string(known, "cityId"));
                project.addProperty("cityName", known == null || !known.has("cityName") ? "" : AppServer.string(known, "cityName"));
                project.add("roomBindList", new JsonArray());
                byProject.put(projectId, project);
            }
            JsonObject bind = new JsonObject();
            bind.addProperty("roomId", AppServer.string(room, "id"));
            bind.addProperty("roomName", AppServer.string(room, "name"));
            bind.addProperty("isBind", 0);
            project.getAsJsonArray("roomBindList").add(bind);
        }
        JsonArray list = new JsonArray();
        byProject.values().forEach(list::add);
        return list;
    }

    /**
     * Applying to the property for a room: the roles to apply in; the check and the save refuse a
     * missing role, a tenant without months and a room the member has already; the save keeps the
     * room as the member's house in audit (auditStatus 0, applyType 2: by the property).
     */
    private void registerRoomApply(final AppServer server) {
        server.route(ROOM_APPLY_INIT, request -> {
            JsonArray roles = new JsonArray();
            for (String[] role : APPLY_ROLES) {
                JsonObject item = new JsonObject();
                item.addProperty("roleId", role[0]);
                item.addProperty("roleName", role[1]);
                roles.add(item);
            }
            JsonObject init = new JsonObject();
            init.addProperty("infotip", "物业核实您的身份后，房屋即绑定成功");
            init.add("roleList", roles);
            return AppServer.ok(init);
        });
        server.route(ROOM_APPLY_CHECK, request -> {
            JsonObject refused = roomApplyProblem(server, request);
            return refused != null ? refused : AppServer.ok(null);
        });
        server.route(ROOM_APPLY, request -> {
            JsonObject refused = roomApplyProblem(server, request);
            if (refused != null) {
                return refused;
            }
            JsonObject appUser = request.body.getAsJsonObject("appUser");
            JsonObject house = server.addHouse(AppServer.string(request.user, "memberMobile"),
                    AppServer.string(appUser, "projectId"), request.string("roomId"), server.roomName(request.string("roomId")),
                    Integer.parseInt(request.string("roleType")));
            house.addProperty("auditStatus", 0);
            house.addProperty("applyType", 2);
            house.addProperty("effectMonthNum", request.string("effectMonthNum"));
            return AppServer.ok(null);
        });
    }

    /** Why an application for a room is refused (code 400, which the page shows as an alert); null when it is not. */
    private static JsonObject roomApplyProblem(AppServer server, AppServer.Request request) {
        if (request.user == null) {
            return AppServer.fail(401, "请先登录");
        }
        String role = request.string("roleType");
        boolean known = false;
        for (String[] applyRole : APPLY_ROLES) {
            known |= applyRole[0].equals(role);
        }
        if (!known) {
            return AppServer.fail(400, "请选择您的身份");
        }
        if ("4".equals(role) && "0".equals(String.valueOf(request.string("effectMonthNum")))) {
            return AppServer.fail(400, "请选择租期");
        }
        for (JsonElement house : server.houses(AppServer.string(request.user, "memberId"))) {
            if (String.valueOf(request.string("roomId")).equals(
                    AppServer.string(house.getAsJsonObject().getAsJsonObject("room"), "id"))) {
                return AppServer.fail(400, "您已绑定该房屋");
            }
        }
        return null;
    }

    /**
     * An owner adds a member to a room by the member's registered mobile, in a role (2 family, 3
     * friend, 4 tenant, 5 decorator; tenants and decorators for some months): the room becomes the
     * member's audited house.
     */
    private void registerHouseMembers(final AppServer server) {
        server.route(HOUSE_ADD_MEMBER, request -> {
            if (request.user == null) {
                return AppServer.fail(401, "请先登录");
            }
            String roomId = String.valueOf(request.string("roomId"));
            JsonObject owned = null;
            for (JsonElement house : server.houses(AppServer.string(request.user, "memberId"))) {
                JsonObject bound = house.getAsJsonObject();
                if (roomId.equals(AppServer.string(bound.getAsJsonObject("room"), "id")) && bound.get("hkIndentity").getAsInt() == 1) {
                    owned = bound;
                }
            }
            if (owned == null) {
                return AppServer.fail(3401, "只有业主可以添加成员");
            }
            JsonObject member = server.user(String.valueOf(request.string("mobile")));
            if (member == null) {
                return AppServer.fail(3402, "该手机号未注册");
            }
            for (JsonElement house : server.houses(AppServer.string(member, "memberId"))) {
                if (roomId.equals(AppServer.string(house.getAsJsonObject().getAsJsonObject("room"), "id"))) {
                    return AppServer.fail(3403, "该用户已绑定该房屋");
                }
            }
            JsonObject room = owned.getAsJsonObject("room");
            JsonObject house = server.addHouse(AppServer.string(member, "memberMobile"), AppServer.string(room, "projectId"),
                    roomId, AppServer.string(room, "name"), Integer.parseInt(request.string("memberRole")));
            if (request.string("effectMethodNum") != null) {
                house.addProperty("effectMonthNum", request.string("effectMethodNum"));
                int months = Integer.parseInt(request.string("effectMethodNum"));
                if (months > 0) {
                    // the term: from when added to that many months on (millis, as the member list sends them)
                    Calendar term = Calendar.getInstance();
                    house.addProperty("validityStartAt", term.getTimeInMillis());
                    term.add(Calendar.MONTH, months);
                    house.addProperty("validityEndAt", term.getTimeInMillis());
                }
            }
            return AppServer.ok(null);
        });
    }

    /**
     * A room's members as its house detail reads them (MineRoomBindMemberBean: the room and each
     * member's role and validity), for a member of the room; a member unbinds the room from
     * himself; an owner unbinds another member (guestMemberId) from the room.
     */
    private void registerHouseDetail(final AppServer server) {
        server.route(HOUSE_MEMBERS, request -> {
            String roomId = String.valueOf(request.string("roomId"));
            JsonObject room = null;
            JsonArray list = new JsonArray();
            for (JsonElement element : server.roomHouses(roomId)) {
                JsonObject member = element.getAsJsonObject().getAsJsonObject("member");
                JsonObject house = element.getAsJsonObject().getAsJsonObject("house");
                if (request.user != null && AppServer.string(request.user, "memberId").equals(AppServer.string(member, "memberId"))) {
                    room = house.getAsJsonObject("room");
                }
                JsonObject info = new JsonObject();
                for (String name : new String[]{"memberId", "memberName", "memberMobile", "memberAvatar"}) {
                    info.add(name, member.get(name));
                }
                JsonObject item = new JsonObject();
                item.add("hkIndentity", house.get("hkIndentity"));
                if (house.has("validityEndAt")) {
                    item.add("validityStartAt", house.get("validityStartAt"));
                    item.add("validityEndAt", house.get("validityEndAt"));
                }
                item.add("member", info);
                list.add(item);
            }
            if (room == null) {
                return AppServer.fail(3404, "您未绑定该房屋");
            }
            if (!room.has("desc")) {
                room.add("desc", room.get("name"));
            }
            JsonObject data = new JsonObject();
            data.add("room", room);
            data.add("list", list);
            return AppServer.ok(data);
        });
        server.route(HOUSE_REMOVE, request -> request.user != null
                && server.removeHouse(AppServer.string(request.user, "memberId"), String.valueOf(request.string("roomId")))
                ? AppServer.ok(null) : AppServer.fail(3404, "您未绑定该房屋"));
        server.route(HOUSE_REMOVE_MEMBER, request -> {
            if (request.user == null) {
                return AppServer.fail(401, "请先登录");
            }
            String roomId = String.valueOf(request.string("roomId"));
            boolean owner = false;
            for (JsonElement house : server.houses(AppServer.string(request.user, "memberId"))) {
                JsonObject bound = house.getAsJsonObject();
                owner |= roomId.equals(AppServer.string(bound.getAsJsonObject("room"), "id")) && bound.get("hkIndentity").getAsInt() == 1;
            }
            if (!owner) {
                return AppServer.fail(3401, "只有业主可以删除成员");
            }
            return server.removeHouse(String.valueOf(request.string("guestMemberId")), roomId)
                    ? AppServer.ok(null) : AppServer.fail(3405, "该用户未绑定该房屋");
        });
    }

    /**
     * The property's audit of a house bound by papers (the house as addHouse keeps it, given a
     * bindId): the papers' urls and, when refused (auditStatus 2), why each paper was refused ("ok"
     * when it was not).
     */
    public synchronized void addPapersAudit(JsonObject house, String memberId, String[] papers, String[] failures) {
        JsonObject audit = new JsonObject();
        audit.add("house", house);
        audit.addProperty("memberId", memberId);
        String[] names = {"roomPapers", "frontIdentityCard", "reverseIdentityCard"};
        JsonObject failInfo = new JsonObject();
        for (int i = 0; i < names.length; i++) {
            audit.addProperty(names[i], papers[i]);
            failInfo.addProperty(names[i] + "Msg", failures[i]);
        }
        audit.add("auditFailInfo", failInfo);
        papersAudits.put(house.get("bindId").getAsString(), audit);
    }

    /**
     * A member reads the audit of a binding (MineHouseAuditBean) and sends the papers again after a
     * refusal: each refused paper must be a new one; the house goes back into audit.
     */
    private void registerPapersAudit(final AppServer server) {
        AppServer.Handler readAudit = request -> {
            synchronized (this) {
                JsonObject audit = papersAudit(request);
                if (audit == null) {
                    return AppServer.fail(3501, "审核记录不存在");
                }
                JsonObject detail = new JsonObject();
                detail.add("auditStatus", audit.getAsJsonObject("house").get("auditStatus"));
                detail.addProperty("mobile", AppServer.string(request.user, "memberMobile"));
                for (String name : new String[]{"roomPapers", "frontIdentityCard", "reverseIdentityCard", "auditFailInfo"}) {
                    detail.add(name, audit.get(name));
                }
                return AppServer.ok(detail);
            }
        };
        server.route(PAPERS_AUDIT, readAudit);
        server.route(PAPERS_AUDIT_HOME, readAudit);
        server.route(PAPERS_BIND, request -> {
            synchronized (this) {
                if (request.user != null && String.valueOf(request.string("bindId")).isEmpty()) {
                    return newPapersBinding(server, request);
                }
                JsonObject audit = papersAudit(request);
                if (audit == null) {
                    return AppServer.fail(3501, "审核记录不存在");
                }
                JsonObject house = audit.getAsJsonObject("house");
                if (house.get("auditStatus").getAsInt() != 2) {
                    return AppServer.fail(3502, "房屋正在审核中");
                }
                JsonObject failInfo = audit.getAsJsonObject("auditFailInfo");
                for (String name : new String[]{"roomPapers", "frontIdentityCard", "reverseIdentityCard"}) {
                    String sent = request.string(name);
                    boolean refused = !"ok".equalsIgnoreCase(AppServer.string(failInfo, name + "Msg"));
                    if (sent == null || sent.isEmpty() || (refused && sent.equals(AppServer.string(audit, name)))) {
                        return AppServer.fail(3503, "请重新上传被驳回的证件");
                    }
                }
                for (String name : new String[]{"roomPapers", "frontIdentityCard", "reverseIdentityCard"}) {
                    audit.addProperty(name, request.string(name));
                    failInfo.addProperty(name + "Msg", "ok");
                }
                house.addProperty("auditStatus", 0);
                return AppServer.ok(null);
            }
        });
    }

    /**
     * A member binds a room by papers (no bindId yet): all three papers are needed and the room
     * must be new to him; the room becomes his house in audit (auditStatus 0, applyType 1) with
     * the papers' audit.
     */
    private JsonObject newPapersBinding(AppServer server, AppServer.Request request) {
        String[] names = {"roomPapers", "frontIdentityCard", "reverseIdentityCard"};
        String[] papers = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            papers[i] = request.string(names[i]);
            if (papers[i] == null || papers[i].isEmpty()) {
                return AppServer.fail(3503, "请上传证件");
            }
        }
        String memberId = AppServer.string(request.user, "memberId");
        String roomId = String.valueOf(request.string("roomId"));
        for (JsonElement house : server.houses(memberId)) {
            if (roomId.equals(AppServer.string(house.getAsJsonObject().getAsJsonObject("room"), "id"))) {
                return AppServer.fail(400, "您已绑定该房屋");
            }
        }
        JsonObject appUser = request.body.getAsJsonObject("appUser");
        JsonObject house = server.addHouse(AppServer.string(request.user, "memberMobile"),
                appUser == null ? "" : AppServer.string(appUser, "projectId"), roomId, server.roomName(roomId),
                Integer.parseInt(request.string("hkIndentity")));
        house.addProperty("auditStatus", 0);
        house.addProperty("applyType", 1);
        house.addProperty("bindId", "p" + roomId + "-" + memberId);
        addPapersAudit(house, memberId, papers, new String[]{"ok", "ok", "ok"});
        return AppServer.ok(null);
    }

    /** The audit the body's bindId names, when it is the signed-in member's. */
    private JsonObject papersAudit(AppServer.Request request) {
        JsonObject audit = papersAudits.get(String.valueOf(request.string("bindId")));
        return audit != null && request.user != null
                && AppServer.string(request.user, "memberId").equals(AppServer.string(audit, "memberId")) ? audit : null;
    }
}
