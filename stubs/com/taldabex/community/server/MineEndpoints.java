// The app-mine part's endpoints of the backend stand-in (see AppServer): the wallet (its home,
// records, pay password with its security questions, charge orders, paid only when a test says so:
// chargePaid, the pay service telling the server), property fee deduction,
// family pay (a member opens it for a relative's registered mobile; both sides list it) and the
// member's access cards (written onto cards by the card reader, a device: addAccessCard).
// State is kept in memory per member; passwords and answers are checked here. The watches'
// endpoints are in MineWatchEndpoints, the delivery addresses' in MineAddressEndpoints.
package com.taldabex.community.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
    static final String CHARGE_VALUES = "/api/json/wallet/getChargeValues";
    static final String CHARGE = "/api/json/wallet/chargeWallet";
    public static final String ACCESS_CARD_LIST = "/api/json/entrance-card/list";
    public static final String FAMILY_PAY_RELATIONS = "/api/json/familypayment/relationType";
    public static final String FAMILY_PAY_CHECK = "/api/json/familypayment/check";
    public static final String FAMILY_PAY_CREATE = "/api/json/familypayment/create";
    public static final String FAMILY_PAY_INDEX = "/api/json/familypayment/index";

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
    /** Access cards (AccessCard) by member id, oldest first. */
    private final Map<String, JsonArray> accessCards = new HashMap<>();
    private static final Map<AppServer, MineEndpoints> BY_SERVER = new WeakHashMap<>();
    /** Family pay relations (FamilyPayHomeBean.RelationListEntity), oldest first. */
    private final JsonArray familyPays = new JsonArray();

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
        new MineWatchEndpoints().register(server);
        new MineAddressEndpoints().register(server);
        registerFamilyPay(server);
        server.route(WALLET_HOME, request -> {
            JsonObject wallet = wallet(request);
            if (wallet == null) {
                return AppServer.fail(401, "请先登录");
            }
            JsonObject home = new JsonObject();
            home.addProperty("memberId", AppServer.string(request.user, "memberId"));
            home.addProperty("accountIntegral", "0");
            home.addProperty("accountQdTicket", "0");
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
                    // The order waits for the check stand; it is paid only when the payment is.
                    JsonObject order = new JsonObject();
                    order.addProperty("orderCode", "QBCZ" + (nextChargeOrder++));
                    order.addProperty("shouldPay", price);
                    order.addProperty("paid", false);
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
     * answers unpaid): the wallet gains the amount and a balance record.
     */
    public synchronized void chargePaid(String memberId, String orderCode, String payTypeName) {
        JsonObject wallet = wallets.get(memberId);
        for (JsonElement item : wallet.getAsJsonArray("charges")) {
            JsonObject order = item.getAsJsonObject();
            if (orderCode.equals(AppServer.string(order, "orderCode")) && !order.get("paid").getAsBoolean()) {
                order.addProperty("paid", true);
                java.math.BigDecimal balance = balance(wallet).add(new java.math.BigDecimal(AppServer.string(order, "shouldPay")));
                wallet.addProperty("balance", balance.toPlainString());
                JsonObject record = new JsonObject();
                record.addProperty("memberId", memberId);
                record.addProperty("orderId", orderCode);
                record.addProperty("productName", "钱包充值");
                record.addProperty("payTypeName", payTypeName);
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
            relation.add("paymentInfo", payment);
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
                    list.add(relation);
                }
            }
            JsonObject home = new JsonObject();
            home.addProperty("type", request.string("type"));
            home.add("relationList", list);
            return AppServer.ok(home);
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
        return wallets.computeIfAbsent(AppServer.string(request.user, "memberId"), k -> new JsonObject());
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
}
