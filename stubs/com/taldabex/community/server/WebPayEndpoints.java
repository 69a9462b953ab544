// The app-global-web-pay part's endpoints of the backend stand-in (see AppServer): the domains whose
// pages the app's web screen opens, each project's activity pages, and the check stand (the pay
// channels offered for an order (the app's own, or one another backend hands in), with the family members whose wallet a member may use
// and the part of an order a member's own wallet may pay beside a channel; the
// arguments a chosen channel pays with; wallet payment; the order's pay status). Orders waiting to
// be paid are kept per order code with their member and amount; the channel a member chose last is
// offered first next time. No payment is taken here: a wallet payment answers unpaid (余额不足), as
// the other channels do; an order (a wallet charge too) is paid only when a test says so (markPaid: the POS terminal or the pay service telling the server).
package com.taldabex.community.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class WebPayEndpoints implements AppServer.Endpoints {

    public static final String DOMAIN_LIST = "/api/json/brick/getDomainList";
    public static final String PAY_METHOD = "/api/json/payment/getPayMethod";
    public static final String PAY_ARGUMENT = "/api/json/payment/getPayArgument";
    public static final String ORDER_PAY_STATUS = "/api/json/legou-order/getOrderPayStatus";
    public static final String WALLET_PAY = "/api/json/payment/walletPay";
    public static final String ACTIVITY_INFO = "/api/json/project/getActivityInfo";
    /** Another backend (the parking's) hands in a member's order to pay here: memberId, orderCode, shouldPay, payBusinessType. */
    public static final String ADD_ORDER = "/api/json/payment/addOrder";

    /** The pay channels offered (type, name, description), in the order the check stand lists them. */
    private static final String[][] CHANNELS = {{"31", "支付宝", "支付宝安全支付"}, {"51", "微信", "微信安全支付"},
            {"21", "POS", "POS机刷卡支付"}, {"161", "一网通", "招商银行一网通支付"}};

    private static final Map<AppServer, WebPayEndpoints> BY_SERVER = new WeakHashMap<>();

    /** The domains (and their sub-domains) whose pages open without a warning. */
    private final JsonArray domains = new JsonArray();
    /** Orders by code: "memberId", "shouldPay", "payBusinessType", "paid", "tradeNo", "payTypeName". */
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    /** Each project's activity pages (WebActivityListBean), in the order added. */
    private final Map<String, JsonArray> activities = new HashMap<>();
    /** The family payers (FamilyPayBean: midFrom, nameFrom, mobileFrom) whose wallet each member may pay from. */
    private final Map<String, JsonArray> families = new HashMap<>();
    /** The part (yuan) of an order that each member's wallet offers to pay beside the chosen channel. */
    private final Map<String, String> walletParts = new HashMap<>();
    /** The channel type each member chose last. */
    private final Map<String, String> lastChannel = new HashMap<>();
    private int nextTrade = 1;
    private AppServer server;

    /** An order of a member that waits at the check stand for its amount (yuan). */
    public static JsonObject addOrder(AppServer server, String memberId, String orderCode, String shouldPay, String payBusinessType) {
        synchronized (server) {
            JsonObject order = new JsonObject();
            order.addProperty("orderCode", orderCode);
            order.addProperty("memberId", memberId);
            order.addProperty("shouldPay", shouldPay);
            order.addProperty("payBusinessType", payBusinessType);
            order.addProperty("paid", false);
            of(server).orders.put(orderCode, order);
            return order;
        }
    }

    /** An activity page of a project, shown as one tab of the project's activities. */
    public static void addActivity(AppServer server, String projectId, String title, String time, String url) {
        synchronized (server) {
            JsonObject activity = new JsonObject();
            activity.addProperty("activityTitle", title);
            activity.addProperty("activityTime", time);
            activity.addProperty("activityUrl", url);
            of(server).activities.computeIfAbsent(projectId, k -> new JsonArray()).add(activity);
        }
    }

    /** A family member who lets the member pay from the family member's wallet. */
    public static void addFamilyPayer(AppServer server, String memberId, String payerId, String name, String mobile) {
        synchronized (server) {
            JsonObject payer = new JsonObject();
            payer.addProperty("midFrom", payerId);
            payer.addProperty("nameFrom", name);
            payer.addProperty("mobileFrom", mobile);
            payer.addProperty("defaultFlag", "0");
            of(server).families.computeIfAbsent(memberId, k -> new JsonArray()).add(payer);
        }
    }

    /** The member's wallet offers to pay that much (yuan) of an order, the rest by the chosen channel. */
    public static void offerWalletPart(AppServer server, String memberId, String amount) {
        synchronized (server) {
            of(server).walletParts.put(memberId, amount);
        }
    }

    /** The pay service (or the POS terminal) tells the server that the order is paid. */
    public static void markPaid(AppServer server, String orderCode) {
        synchronized (server) {
            of(server).orders.get(orderCode).addProperty("paid", true);
        }
    }

    private static WebPayEndpoints of(AppServer server) {
        synchronized (BY_SERVER) {
            return BY_SERVER.get(server);
        }
    }

    @Override
    public void register(AppServer server) {
        synchronized (BY_SERVER) {
            BY_SERVER.put(server, this);
        }
        this.server = server;
        domains.add("127.0.0.1");
        domains.add("community.example");
        server.route(DOMAIN_LIST, request -> AppServer.ok(AppServer.list(domains.deepCopy())));
        server.route(ACTIVITY_INFO, request -> {
            JsonObject appUser = request.body.getAsJsonObject("appUser");
            String projectId = appUser == null ? null : AppServer.string(appUser, "projectId");
            if (projectId == null || projectId.isEmpty()) {
                return AppServer.fail(1001, "请先选择项目");
            }
            JsonObject data = new JsonObject();
            data.addProperty("title", "社区活动");
            JsonArray list = activities.get(projectId);
            data.add("activityH5InfoDtos", list == null ? new JsonArray() : list.deepCopy());
            return AppServer.ok(data);
        });
        server.route(ADD_ORDER, request -> {
            addOrder(server, request.string("memberId"), request.string("orderCode"), request.string("shouldPay"),
                    request.string("payBusinessType"));
            return AppServer.ok(null);
        });
        server.route(PAY_METHOD, request -> {
            JsonObject order = unpaidOrder(request);
            if (order.has("refused")) {
                return order.getAsJsonObject("refused");
            }
            String chosen = lastChannel.get(AppServer.string(request.user, "memberId"));
            JsonArray online = new JsonArray();
            for (String[] channel : CHANNELS) {
                JsonObject method = new JsonObject();
                method.addProperty("type", channel[0]);
                method.addProperty("name", channel[1]);
                method.addProperty("desc", channel[2]);
                method.addProperty("icon", "");
                method.addProperty("activity", "");
                method.addProperty("defaultFlag", channel[0].equals(chosen) ? "1" : "0");
                online.add(method);
            }
            JsonArray virtual = new JsonArray();
            JsonArray payers = families.get(AppServer.string(request.user, "memberId"));
            if (payers != null) {
                JsonObject family = new JsonObject();
                family.addProperty("type", "61");
                family.addProperty("name", "亲情账户");
                family.addProperty("desc", "");
                family.addProperty("icon", "");
                family.addProperty("defaultFlag", "0");
                family.add("familyPayBean", payers.deepCopy());
                virtual.add(family);
            }
            JsonObject walletStatus = new JsonObject();
            walletStatus.addProperty("status", 1);
            walletStatus.addProperty("statusTips", "");
            JsonObject data = new JsonObject();
            data.add("onlinePayMethods", online);
            data.add("offlinePayMethods", new JsonArray());
            data.add("virtualPayMethods", virtual);
            JsonArray combination = new JsonArray();
            String walletPart = walletParts.get(AppServer.string(request.user, "memberId"));
            if (walletPart != null) {
                JsonObject wallet = new JsonObject();
                wallet.addProperty("type", "61");
                wallet.addProperty("name", "钱包");
                wallet.addProperty("value", walletPart);
                combination.add(wallet);
            }
            data.add("combinationPayMainMethods", combination);
            data.addProperty("valetOrderContent", "");
            data.add("walletStatus", walletStatus);
            return AppServer.ok(data);
        });
        server.route(PAY_ARGUMENT, request -> {
            JsonObject order = unpaidOrder(request);
            if (order.has("refused")) {
                return order.getAsJsonObject("refused");
            }
            String type = request.string("type");
            String code = AppServer.string(order, "orderCode");
            String amount = AppServer.string(order, "shouldPay");
            String tradeNo = String.format("T%s%04d", code, nextTrade++);
            order.addProperty("tradeNo", tradeNo);
            JsonObject data = new JsonObject();
            JsonObject argument = new JsonObject();
            if ("31".equals(type)) {
                String content = "out_trade_no=" + tradeNo + "&total_amount=" + amount + "&subject=" + code;
                argument.addProperty("sign", content + "&sign=" + sign(content));
                data.add("alipayArgument", argument);
            } else if ("51".equals(type)) {
                String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                argument.addProperty("partnerId", "1900000109");
                argument.addProperty("prepayId", "wx" + tradeNo);
                argument.addProperty("nonceString", sign(tradeNo + timestamp).substring(0, 32));
                argument.addProperty("timestamp", timestamp);
                argument.addProperty("signPackage", "Sign=WXPay");
                argument.addProperty("sign", sign("wx" + tradeNo + amount + timestamp));
                data.add("weixinPayArgument", argument);
            } else if ("21".equals(type)) {
                argument.addProperty("tradeNo", tradeNo);
                // the trade's QR code and bar code, which the POS terminal scans
                argument.addProperty("qrCodeUrl", server.addFile("pos-qrcode-" + tradeNo + ".png",
                        ManagerEndpoints.code(tradeNo, com.google.zxing.BarcodeFormat.QR_CODE, 200, 200)));
                argument.addProperty("barCodeUrl", server.addFile("pos-barcode-" + tradeNo + ".png",
                        ManagerEndpoints.code(tradeNo, com.google.zxing.BarcodeFormat.CODE_128, 300, 80)));
                data.add("posPayArgument", argument);
            } else if ("161".equals(type)) {
                JsonObject signed = new JsonObject();
                signed.addProperty("orderNo", tradeNo);
                signed.addProperty("amount", amount);
                signed.addProperty("sign", sign(tradeNo + amount));
                argument.addProperty("payUrl", server.url() + "/cmb/pay.html");
                argument.addProperty("signData", signed.toString());
                data.add("oneNetArgument", argument);
            } else {
                return AppServer.fail(2004, "不支持的支付方式");
            }
            lastChannel.put(AppServer.string(request.user, "memberId"), type);
            for (String[] channel : CHANNELS) {
                if (channel[0].equals(type)) {
                    order.addProperty("payTypeName", channel[1]); // the channel a paid charge is recorded with
                }
            }
            return AppServer.ok(data);
        });
        server.route(WALLET_PAY, request -> {
            JsonObject order = unpaidOrder(request);
            if (order.has("refused")) {
                return order.getAsJsonObject("refused");
            }
            String memberId = AppServer.string(request.user, "memberId");
            String payer = request.string("payMemberId");
            boolean allowed = memberId.equals(payer);
            for (com.google.gson.JsonElement family : families.getOrDefault(memberId, new JsonArray())) {
                allowed |= AppServer.string(family.getAsJsonObject(), "midFrom").equals(payer);
            }
            if (!allowed) {
                return AppServer.fail(2005, "无权使用该账户支付");
            }
            // no payment is taken here: unpaid, as the other channels
            return AppServer.fail(2006, "余额不足");
        });
        server.route(ORDER_PAY_STATUS, request -> {
            JsonObject order = orders.get(request.string("orderId"));
            if (order == null) {
                return AppServer.fail(2001, "订单不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("payStatus", order.get("paid").getAsBoolean() ? 1 : 0);
            return AppServer.ok(data);
        });
    }

    /** The member's unpaid order the request names, or {"refused": answer}. */
    private JsonObject unpaidOrder(AppServer.Request request) {
        JsonObject refused = new JsonObject();
        JsonObject order = orders.get(request.string("orderId"));
        if (request.user == null) {
            refused.add("refused", AppServer.fail(401, "请先登录"));
        } else if (order == null || !AppServer.string(order, "memberId").equals(AppServer.string(request.user, "memberId"))) {
            refused.add("refused", AppServer.fail(2001, "订单不存在"));
        } else if (order.get("paid").getAsBoolean()) {
            refused.add("refused", AppServer.fail(2002, "订单已支付"));
        } else {
            return order;
        }
        return refused;
    }

    /** The server's signature over what it hands out (hex of SHA-256). */
    private static String sign(String content) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(content.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
