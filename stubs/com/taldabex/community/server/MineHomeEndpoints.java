// Stand-in endpoints of the app's backend for the "mine" screens of part app-mine-home (see
// AppServer): suggestions, message settings, system messages (the message centre's, kept by
// CloudBoardEndpoints), the project of the member's notifications, coupons and the hobby setting, and
// the member's shop orders (detail, their rows in the order list, cancel, delete, signing for the goods, the goods to evaluate,
// the shipments' traces), the account (password, mobile, family status choices), the cloud alarm
// check, business notices, the passes through the gates, the app's latest release and
// the member's houses in a community.
// State is kept in memory per member; what a screen posts is answered back from that state.
package com.taldabex.community.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class MineHomeEndpoints implements AppServer.Endpoints {

    public static final String ADD_SUGGEST = "/api/json/user/addSuggest";
    public static final String HOBBY_CONFIG = "/api/json/user/getHobbyConfig";
    public static final String NOTIFY_SETTINGS = "/api/json/notify/getNotifySettings";
    public static final String UPDATE_NOTIFY_SETTINGS = "/api/json/notify/notifySettings";
    public static final String SYS_NOTIFIES = "/api/json/notify/getSysNotifies";
    public static final String SWITCH_PROJECT = "/api/json/notify/switchProject";
    public static final String BIND_COUPONS = "/api/json/coupon/bindCoupons";
    public static final String COUPONS_BY_MID = "/api/json/coupon/getCouponsBymid";
    public static final String COUPON_BY_CODE = "/api/json/coupon/getCouponByCode";
    public static final String COUPON_REPORT = "/api/json/coupon/getReportData";
    public static final String ORDER = "/api/json/legou-order/getOrder";
    public static final String CANCEL_ORDER = "/api/json/legou-order/cancelOrder";
    public static final String DELETE_ORDER = "/api/json/legou-order/deleteOrder";
    public static final String CONFIRM_RECEIPT = "/api/json/legou-order/confirmReceiptGoods";
    public static final String ORDER_GOODS = "/api/json/legou-order/getOrderGoods";
    public static final String LOGISTICS_INFO = "/api/json/legou-order/getLogisticsInfo";

    /** Notify types of MineMessageSettingActivity. */
    private static final int TYPE_ORDER_MSG = 1;
    private static final int TYPE_SYS_MSG = 2;

    /** Suggestions by member id. */
    private final Map<String, JsonArray> suggestions = new HashMap<>();
    /** {orderMsg, sysMsg} by member id. */
    private final Map<String, JsonObject> notifySettings = new HashMap<>();
    /** Coupons that can be bound, by code. */
    private final Map<String, JsonObject> coupons = new LinkedHashMap<>();
    /** Codes bound by each member id. */
    private final Map<String, JsonArray> boundCoupons = new HashMap<>();

    /** Shop orders (MineShopOrderBean) by order code, and the member each belongs to. */
    private final Map<String, JsonObject> shopOrders = new HashMap<>();
    private final Map<String, String> shopOrderMembers = new HashMap<>();
    /** The check stand's order (WebPayEndpoints) of each shop order made in the app, by order code. */
    private final Map<String, JsonObject> checkStands = new HashMap<>();
    /** Shipment traces (MineShopOrderLogisticsDetailListBean) by waybill number. */
    private final Map<String, JsonObject> traces = new HashMap<>();
    private AppServer server;

    private static final Map<AppServer, MineHomeEndpoints> BY_SERVER = new WeakHashMap<>();

    /** The endpoints registered on a server (to add its coupons and messages). */
    public static MineHomeEndpoints of(AppServer server) {
        synchronized (BY_SERVER) {
            return BY_SERVER.get(server);
        }
    }

    @Override
    public void register(AppServer server) {
        synchronized (BY_SERVER) {
            BY_SERVER.put(server, this);
        }
        registerProjectRooms(server);
        server.route(ADD_SUGGEST, request -> {
            String suggestion = request.string("suggestion");
            if (suggestion == null || suggestion.trim().isEmpty()) {
                return AppServer.fail(1001, "请输入您的意见");
            }
            suggestions.computeIfAbsent(memberId(request), k -> new JsonArray()).add(suggestion);
            return AppServer.ok(null);
        });
        server.route(HOBBY_CONFIG, request -> {
            JsonObject data = new JsonObject();
            data.addProperty("status", 1);
            return AppServer.ok(data);
        });
        server.route(NOTIFY_SETTINGS, request -> AppServer.ok(AppServer.entity(settings(memberId(request)))));
        server.route(UPDATE_NOTIFY_SETTINGS, request -> {
            JsonObject settings = settings(memberId(request));
            String type = request.string("notifyType");
            boolean value = Boolean.parseBoolean(request.string("settingValue"));
            if (String.valueOf(TYPE_ORDER_MSG).equals(type)) {
                settings.addProperty("orderMsg", value);
            } else if (String.valueOf(TYPE_SYS_MSG).equals(type)) {
                settings.addProperty("sysMsg", value);
            } else {
                return AppServer.fail(1001, "未知的消息类型");
            }
            return AppServer.ok(null);
        });
        // The system messages are the message centre's (CloudBoardEndpoints): one store for its
        // summary and this list; each with the time it shows.
        server.route(SYS_NOTIFIES, request -> {
            JsonArray list = new JsonArray();
            for (JsonObject message : CloudBoardEndpoints.of(server).messagesOf(memberId(request), CloudBoardEndpoints.SYSTEM)) {
                JsonObject item = message.deepCopy();
                item.addProperty("formatMsgTime", AppServer.string(message, "msgTime"));
                list.add(item);
            }
            return page(list, request);
        });
        // The project the member's notifications are for.
        server.route(SWITCH_PROJECT, request -> {
            if (request.user == null) {
                return AppServer.fail(401, "请先登录");
            }
            String projectId = request.string("projectId");
            if (projectId == null || server.project(projectId) == null) {
                return AppServer.fail(1004, "项目不存在");
            }
            request.user.addProperty("notifyProjectId", projectId);
            return AppServer.ok(null);
        });
        server.route(BIND_COUPONS, request -> {
            JsonObject coupon = coupons.get(request.string("couponsCode"));
            if (coupon == null) {
                return AppServer.fail(1005, "券码无效");
            }
            JsonArray bound = boundCoupons.computeIfAbsent(memberId(request), k -> new JsonArray());
            if (bound.contains(coupon.get("code"))) {
                return AppServer.fail(1006, "该券已绑定");
            }
            bound.add(coupon.get("code"));
            return AppServer.ok(AppServer.entity(coupon));
        });
        server.route(COUPONS_BY_MID, request -> {
            JsonArray mine = new JsonArray();
            JsonArray bound = boundCoupons.get(memberId(request));
            // The list asked for (MineQdCouponActivity's types: 2 unused, 1 used, 3 overdue) names
            // the coupons' status (1 unused, 2 used, 3 overdue).
            String status = request.string("status");
            int wanted = "2".equals(status) ? 1 : "1".equals(status) ? 2 : number(status, 0);
            if (bound != null) {
                for (JsonElement code : bound) {
                    JsonObject coupon = coupons.get(code.getAsString()).deepCopy();
                    coupon.addProperty("status", status(coupon, System.currentTimeMillis()));
                    if (status == null || wanted == coupon.get("status").getAsInt()) {
                        mine.add(coupon);
                    }
                }
            }
            return page(mine, request);
        });
        // The coupon tabs' counts (MineQdCouponCountData): the member's coupons by status.
        server.route(COUPON_REPORT, request -> {
            int[] totals = new int[4];
            for (JsonElement code : boundCoupons.getOrDefault(memberId(request), new JsonArray())) {
                totals[status(coupons.get(code.getAsString()), System.currentTimeMillis())]++;
            }
            JsonObject report = new JsonObject();
            report.addProperty("unusedTotal", totals[1]);
            report.addProperty("usedTotal", totals[2]);
            report.addProperty("overDueTotal", totals[3]);
            return AppServer.ok(report);
        });
        server.route(COUPON_BY_CODE, request -> {
            JsonObject coupon = coupons.get(request.string("couponCode"));
            return coupon == null ? AppServer.fail(1005, "券码无效") : AppServer.ok(AppServer.entity(coupon));
        });
        registerAccountAndMessages(server);
        registerShopOrders(server);
    }

    /** The member's shop orders: the detail, cancel (unpaid active orders), delete (closed ones), sign for, goods, traces. */
    private void registerShopOrders(AppServer server) {
        this.server = server;
        server.route(ORDER, request -> {
            JsonObject order = shopOrder(request);
            return order == null ? AppServer.fail(1301, "订单不存在") : AppServer.ok(AppServer.entity(order));
        });
        server.route(CANCEL_ORDER, request -> {
            JsonObject order = shopOrder(request);
            if (order == null) {
                return AppServer.fail(1301, "订单不存在");
            }
            JsonObject base = order.getAsJsonObject("orderBase");
            int payment = base.get("paymentStatus").getAsInt();
            // Active (101) and not paid (101 unpaid, 102 failed, 103 unfinished).
            if (base.get("orderStatus").getAsInt() != 101 || payment < 101 || payment > 103) {
                return AppServer.fail(1302, "订单不能取消");
            }
            base.addProperty("orderStatus", 201);
            return AppServer.ok(null);
        });
        server.route(DELETE_ORDER, request -> {
            JsonObject order = shopOrder(request);
            if (order == null) {
                return AppServer.fail(1301, "订单不存在");
            }
            int status = order.getAsJsonObject("orderBase").get("orderStatus").getAsInt();
            // Cancelled (2xx) or finished (401) orders only.
            if (status / 100 != 2 && status != 401) {
                return AppServer.fail(1303, "订单不能删除");
            }
            shopOrders.remove(request.string("orderCode"));
            return AppServer.ok(null);
        });
        server.route(CONFIRM_RECEIPT, request -> {
            JsonObject order = shopOrder(request);
            if (order == null) {
                return AppServer.fail(1301, "订单不存在");
            }
            JsonObject base = order.getAsJsonObject("orderBase");
            // An active order that waits to be signed for (legouStatus 3 or 4) is finished by it.
            int waiting = order.has("legouStatus") ? order.get("legouStatus").getAsInt() : 0;
            if (base.get("orderStatus").getAsInt() != 101 || (waiting != 3 && waiting != 4)) {
                return AppServer.fail(1305, "订单不能签收");
            }
            base.addProperty("orderStatus", 401);
            order.remove("legouStatus");
            return AppServer.ok(null);
        });
        server.route(ORDER_GOODS, request -> {
            JsonObject order = shopOrder(request);
            if (order == null) {
                return AppServer.fail(1301, "订单不存在");
            }
            // the order list puts this answer in the place of the order's row (ShopOrderListFragment.fetchOrder)
            JsonObject listed = listed(order);
            JsonArray goods = new JsonArray();
            // the goods delivered and those picked up at the property (propertySelf)
            JsonArray providers = new JsonArray();
            for (String group : new String[]{"logisticsDis", "propertySelf"}) {
                if (order.has(group)) {
                    providers.addAll(order.getAsJsonObject(group).getAsJsonArray("list"));
                }
            }
            for (JsonElement provider : providers) {
                for (JsonElement line : provider.getAsJsonObject().getAsJsonArray("goodInfoBeanList")) {
                    JsonObject item = new JsonObject();
                    item.addProperty("orderCode", request.string("orderCode"));
                    item.add("wareId", line.getAsJsonObject().get("skuId"));
                    for (String key : new String[]{"goodsName", "price", "buyNum", "skuImgUrl"}) {
                        item.add(key, line.getAsJsonObject().get(key));
                    }
                    goods.add(item);
                }
            }
            listed.add("orderGoods", goods);
            return AppServer.ok(AppServer.entity(listed));
        });
        server.route(LOGISTICS_INFO, request -> {
            JsonObject trace = traces.get(request.string("logisticsCode"));
            return trace == null ? AppServer.fail(1304, "暂无物流信息") : AppServer.ok(trace);
        });
    }

    /** The request's order (orderCode), when it is the signed-in member's; paid (105) once its check stand's order is. */
    private JsonObject shopOrder(AppServer.Request request) {
        return shopOrder(memberId(request), request.string("orderCode"));
    }

    private JsonObject shopOrder(String memberId, String code) {
        JsonObject order = code != null && memberId.equals(shopOrderMembers.get(code)) ? shopOrders.get(code) : null;
        JsonObject checkStand = order == null ? null : checkStands.get(code);
        if (checkStand != null && checkStand.get("paid").getAsBoolean()
                && order.getAsJsonObject("orderBase").get("paymentStatus").getAsInt() == 101) {
            order.getAsJsonObject("orderBase").addProperty("paymentStatus", 105);
        }
        return order;
    }

    /** The member's order as the order list shows it (its row's fields, MineShopOrderListBean); null once deleted. */
    public synchronized JsonObject listedOrder(String memberId, String orderCode) {
        JsonObject order = shopOrder(memberId, orderCode);
        return order == null ? null : listed(order);
    }

    /** The member's finished order, not yet evaluated, is evaluated; false when there is no such order. */
    public synchronized boolean evaluate(String memberId, String orderCode) {
        JsonObject order = shopOrder(memberId, orderCode);
        JsonObject base = order == null ? null : order.getAsJsonObject("orderBase");
        if (base == null || base.get("orderStatus").getAsInt() != 401 || base.get("evaluateStatus").getAsInt() != 0) {
            return false;
        }
        base.addProperty("evaluateStatus", 1);
        return true;
    }

    /**
     * An order's row in the order list: its status, its sum, a tap opening its detail (3015 with its
     * code), and the buttons its state offers (MineShopOrderListBtnBean: 1 pays at the check stand, 2
     * signs for the goods, any other opens its skip model, the detail, where a closed order is deleted
     * and a finished one not yet evaluated is evaluated: 去评价).
     */
    private static JsonObject listed(JsonObject order) {
        JsonObject base = order.getAsJsonObject("orderBase");
        int status = base.get("orderStatus").getAsInt();
        int payment = base.get("paymentStatus").getAsInt();
        int waiting = order.has("legouStatus") ? order.get("legouStatus").getAsInt() : 0;
        String code = AppServer.string(base, "orderCode");
        String name = status / 100 == 2 ? "已取消" : status == 401 ? "已完成" : payment <= 103 ? "待付款"
                : waiting == 3 || waiting == 4 ? "待收货" : "待发货";
        boolean toEvaluate = status == 401 && base.get("evaluateStatus").getAsInt() == 0;
        JsonObject button = new JsonObject();
        button.addProperty("btnType", "待付款".equals(name) ? 1 : "待收货".equals(name) ? 2 : 0);
        button.addProperty("btnName", "待付款".equals(name) ? "去支付" : "待收货".equals(name) ? "确认收货" : toEvaluate ? "去评价" : "查看订单");
        button.addProperty("btnColor", button.get("btnType").getAsInt() == 0 ? "#333333" : "#FF6600");
        button.addProperty("skipModel", HomeEndpoints.skip(3015, "id", code));
        JsonObject listed = new JsonObject();
        listed.addProperty("orderCode", code);
        listed.addProperty("orderStatus", status);
        listed.addProperty("orderStatusName", name);
        listed.addProperty("paymentStatus", payment);
        listed.add("evaluateStatus", base.get("evaluateStatus"));
        listed.addProperty("businessName", "乐购");
        listed.addProperty("businessType", "NG");
        listed.add("shouldPay", base.get("shouldPay"));
        listed.add("totalPrice", base.get("totalPrice"));
        listed.addProperty("skipModel", button.get("skipModel").getAsString());
        listed.add("btnSkipList", new JsonArray());
        listed.getAsJsonArray("btnSkipList").add(button);
        return listed;
    }

    /**
     * An unpaid active order of a member (as the shop makes it): one goods line, delivered to the
     * member's name and mobile. Returned as kept, so a test can move it on as the shop would. It asks the
     * server for the member before it takes this class's lock (handlers hold the server's, then this one's).
     */
    public JsonObject addShopOrder(String memberId, String orderCode, String skuId, String goodsName, String price, int buyNum) {
        String total = new java.math.BigDecimal(price).multiply(java.math.BigDecimal.valueOf(buyNum)).toPlainString();
        JsonObject member = server.userById(memberId);
        JsonObject line = new JsonObject();
        line.addProperty("skuId", skuId);
        line.addProperty("goodsName", goodsName);
        line.addProperty("price", price);
        line.addProperty("buyNum", buyNum);
        JsonArray images = new JsonArray();
        images.add(server.picture("goods/" + skuId + ".png"));
        line.add("skuImgUrl", images);
        JsonArray lines = new JsonArray();
        lines.add(line);
        JsonObject address = new JsonObject();
        address.addProperty("name", AppServer.string(member, "memberName"));
        address.addProperty("mobile", AppServer.string(member, "memberMobile"));
        address.addProperty("address", "");
        return addShopOrder(memberId, orderCode, lines, address, total, total, null);
    }

    /**
     * An unpaid active order of a member: its goods lines (skuId, goodsName, price, buyNum,
     * skuImgUrl), the address it goes to (name, mobile, address), its total and what is to pay;
     * paid once the order that waits at the check stand for it (WebPayEndpoints' "paid"; null: none) is.
     */
    public synchronized JsonObject addShopOrder(String memberId, String orderCode, JsonArray lines, JsonObject address,
                                                String total, String shouldPay, JsonObject checkStand) {
        JsonObject base = new JsonObject();
        base.addProperty("orderCode", orderCode);
        base.addProperty("createTime", System.currentTimeMillis());
        base.addProperty("orderStatus", 101);
        base.addProperty("paymentStatus", 101);
        base.addProperty("evaluateStatus", 0);
        base.addProperty("totalPrice", total);
        base.addProperty("shouldPay", shouldPay);
        base.addProperty("totalRealPay", shouldPay);
        base.addProperty("memberName", AppServer.string(address, "name"));
        base.addProperty("memberMobile", AppServer.string(address, "mobile"));
        JsonObject delivery = ShopLoginEndpoints.group(lines);
        JsonObject order = new JsonObject();
        order.add("orderBase", base);
        order.add("logisticsDis", delivery);
        order.add("deliveryAddress", address);
        order.addProperty("expressPrice", "0");
        order.add("logisticsInfoList", new JsonArray());
        shopOrders.put(orderCode, order);
        shopOrderMembers.put(orderCode, memberId);
        if (checkStand != null) {
            checkStands.put(orderCode, checkStand);
        }
        return order;
    }

    /** A parcel of an order sent by a carrier under a waybill, the order then waiting to be signed for; its trace entries newest first. */
    public synchronized void addShipment(String orderCode, String companyName, String logisticsCode, String... trace) {
        JsonObject order = shopOrders.get(orderCode);
        order.addProperty("legouStatus", 3);
        JsonArray parcels = order.getAsJsonArray("logisticsInfoList");
        JsonObject parcel = new JsonObject();
        parcel.addProperty("parcelName", "包裹" + (parcels.size() + 1));
        parcel.addProperty("companyName", companyName);
        parcel.addProperty("logisticsCode", logisticsCode);
        parcel.addProperty("lastLogisticsInfo", trace.length > 0 ? trace[0] : "");
        parcel.addProperty("goodsBuyCount", 1);
        parcel.add("imgList", new JsonArray());
        JsonArray subOrders = new JsonArray();
        subOrders.add(orderCode + "-" + (parcels.size() + 1));
        parcel.add("subOrderCodes", subOrders);
        parcels.add(parcel);
        JsonArray entries = new JsonArray();
        long time = System.currentTimeMillis();
        for (String content : trace) {
            JsonObject entry = new JsonObject();
            entry.addProperty("orderStatusContent", content);
            entry.addProperty("recordTime", time -= 3600000L);
            entries.add(entry);
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("logisticsName", companyName);
        detail.addProperty("logisticsCode", logisticsCode);
        detail.add("list", entries);
        traces.put(logisticsCode, detail);
    }

    /** A coupon that a member can bind with its code; status 1 is unused. */
    public synchronized JsonObject addCoupon(String code, String title, String price, long startTime, long endTime) {
        JsonObject coupon = new JsonObject();
        coupon.addProperty("code", code);
        coupon.addProperty("title", title);
        coupon.addProperty("price", price);
        coupon.addProperty("startTime", startTime);
        coupon.addProperty("endTime", endTime);
        coupon.addProperty("status", 1);
        coupon.addProperty("isAllProject", 1);
        coupon.addProperty("ruleDesc", "全部社区可用");
        coupon.addProperty("isExclusive", 0);
        coupons.put(code, coupon);
        return coupon;
    }

    /** The member's bound coupons that are unused and in date at the time (ms), in the order bound. */
    public synchronized JsonArray usableCoupons(String memberId, long now) {
        JsonArray usable = new JsonArray();
        JsonArray bound = boundCoupons.get(memberId);
        if (bound != null) {
            for (JsonElement code : bound) {
                JsonObject coupon = coupons.get(code.getAsString());
                if (coupon.get("status").getAsInt() == 1 && coupon.get("startTime").getAsLong() <= now
                        && now <= coupon.get("endTime").getAsLong()) {
                    usable.add(coupon);
                }
            }
        }
        return usable;
    }

    /** A coupon's status at the time (ms): an unused one (1) past its end date is overdue (3). */
    private static int status(JsonObject coupon, long now) {
        int status = coupon.get("status").getAsInt();
        return status == 1 && coupon.get("endTime").getAsLong() < now ? 3 : status;
    }

    /** A coupon an order has used up (status 2 used). */
    public synchronized void useCoupon(String code) {
        coupons.get(code).addProperty("status", 2);
    }

    /** A system message for a member, kept with the message centre's (CloudBoardEndpoints). */
    public synchronized JsonObject addSysMessage(String memberId, String title, String content) {
        return CloudBoardEndpoints.of(server).addMessage(memberId, CloudBoardEndpoints.SYSTEM, title, content,
                System.currentTimeMillis(), null);
    }

    /** The suggestions a member has sent, oldest first. */
    public synchronized JsonArray suggestions(String memberId) {
        JsonArray list = suggestions.get(memberId);
        return list == null ? new JsonArray() : list.deepCopy();
    }

    private JsonObject settings(String memberId) {
        return notifySettings.computeIfAbsent(memberId, k -> {
            JsonObject settings = new JsonObject();
            settings.addProperty("orderMsg", true);
            settings.addProperty("sysMsg", true);
            return settings;
        });
    }

    /** The signed-in member, else the memberId the body names. */
    private static String memberId(AppServer.Request request) {
        if (request.user != null && request.user.has("memberId")) {
            return request.user.get("memberId").getAsString();
        }
        return String.valueOf(request.string("memberId"));
    }

    /** One page ({list, total}) of items by the body's pageNo and pageSize (1 and 10 if absent). */
    private static JsonObject page(JsonArray items, AppServer.Request request) {
        JsonArray all = items == null ? new JsonArray() : items;
        int pageNo = number(request.string("pageNo"), 1);
        int pageSize = number(request.string("pageSize"), 10);
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i >= 0 && i < all.size() && i < pageNo * pageSize; i++) {
            page.add(all.get(i));
        }
        JsonObject data = AppServer.list(page);
        data.addProperty("total", all.size());
        return AppServer.ok(data);
    }

    private static int number(String text, int otherwise) {
        try {
            return text == null ? otherwise : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    // The member's account, settings and messages (self info, password, mobile, cloud alarm,
    // family status, business notices).
    public static final String UPDATE_PASSWORD = "/api/json/user/updatePassWord";
    public static final String UPDATE_MOBILE = "/api/json/user/updateMobile";
    public static final String CHECK_CLOUD_ALARM = "/api/json/user/checkCloudAlarm";
    public static final String HOME_SITUATION_DIC = "/api/json/brick/getHomeSituationDic";
    public static final String BUSINESS_NOTIFIES = "/api/json/notify/getBusinessNotifies";
    public static final String THROUGH_HISTORY = "/api/json/user/getThroughHistory";
    public static final String CHECK_APP_VERSION = "/api/json/brick/checkAppVersion";

    /** The family status choices {type, name}. */
    private final JsonArray homeSituations = new JsonArray();
    /** Business notices by member id, newest first. */
    private final Map<String, JsonArray> businessMessages = new HashMap<>();
    /** The passes through the gates by account id, newest first. */
    private final Map<String, JsonArray> throughHistory = new HashMap<>();
    /** The latest release {latestVersion, downloadUrl, forceUpdate}; null until one is published. */
    private JsonObject release;

    private void registerAccountAndMessages(AppServer server) {
        for (String name : new String[]{"单身", "已婚", "已婚有孩"}) {
            JsonObject situation = new JsonObject();
            situation.addProperty("type", homeSituations.size() + 1);
            situation.addProperty("name", name);
            homeSituations.add(situation);
        }
        server.route(UPDATE_PASSWORD, request -> {
            if (request.user == null) {
                return AppServer.fail(401, "请先登录");
            }
            if (!String.valueOf(request.string("oldPwd")).equals(AppServer.string(request.user, "password"))) {
                return AppServer.fail(1003, "原密码错误");
            }
            request.user.addProperty("password", request.string("newPwd"));
            return AppServer.ok(null);
        });
        // The member keeps its sign-in and moves to the new mobile: it signs in there, the old one is unknown.
        server.route(UPDATE_MOBILE, request -> {
            if (request.user == null) {
                return AppServer.fail(401, "请先登录");
            }
            String mobile = request.string("newMobile");
            String code = request.string("verifyCode");
            if (code == null || !code.equals(server.smsCode(mobile))) {
                return AppServer.fail(1002, "验证码错误");
            }
            if (server.user(mobile) != null) {
                return AppServer.fail(1007, "该手机号已注册");
            }
            server.moveUser(AppServer.string(request.user, "memberMobile"), mobile);
            JsonObject member = request.user.deepCopy();
            member.remove("password");
            JsonObject account = new JsonObject();
            account.addProperty("accountId", AppServer.string(request.user, "memberId"));
            JsonObject login = new JsonObject();
            login.addProperty("userToken", request.params.get("userToken"));
            login.add("member", member);
            login.add("user", account);
            return AppServer.ok(AppServer.entity(login));
        });
        // A member with a house in a project whose cloud alarm is on ("cloudAlarm") may end alarm calls.
        server.route(CHECK_CLOUD_ALARM, request -> {
            if (request.user == null) {
                return AppServer.fail(401, "请先登录");
            }
            JsonObject check = new JsonObject();
            check.addProperty("alarmFlag", false);
            for (JsonElement house : server.houses(AppServer.string(request.user, "memberId"))) {
                JsonObject project = server.project(AppServer.string(house.getAsJsonObject().getAsJsonObject("room"), "projectId"));
                if (project != null && project.has("cloudAlarm") && project.get("cloudAlarm").getAsBoolean()) {
                    check.addProperty("alarmFlag", true);
                }
            }
            return AppServer.ok(check);
        });
        server.route(HOME_SITUATION_DIC, request -> AppServer.ok(AppServer.list(homeSituations.deepCopy())));
        server.route(BUSINESS_NOTIFIES, request -> page(businessMessages.get(memberId(request)), request));
        server.route(THROUGH_HISTORY, request -> page(throughHistory.get(request.string("accountId")), request));
        // The asking app's version (its appDevice) against the latest release; without one it is the latest.
        server.route(CHECK_APP_VERSION, request -> {
            JsonElement device = request.body.get("appDevice");
            String current = device != null && device.isJsonObject() ? AppServer.string(device.getAsJsonObject(), "qdVersion") : null;
            JsonObject check = release == null ? new JsonObject() : release.deepCopy();
            check.addProperty("currentVersion", current == null ? "" : current);
            if (release == null) {
                check.addProperty("latestVersion", current == null ? "" : current);
            }
            return AppServer.ok(AppServer.entity(check));
        });
    }

    /** A business notice for a member, newest first; serviceType 2 opens its skipUrl, 1 an order. */
    public synchronized JsonObject addBusinessMessage(String memberId, String title, String content, int serviceType, String skipUrl) {
        JsonObject entity = new JsonObject();
        entity.addProperty("serviceType", serviceType);
        entity.addProperty("skipUrl", skipUrl);
        JsonObject message = new JsonObject();
        message.addProperty("title", title);
        message.addProperty("content", content);
        message.addProperty("createTime", System.currentTimeMillis());
        message.add("entity", entity);
        JsonArray ordered = new JsonArray();
        ordered.add(message);
        ordered.addAll(businessMessages.getOrDefault(memberId, new JsonArray()));
        businessMessages.put(memberId, ordered);
        return message;
    }

    /** A pass of the account's member (name) through a gate with a device (the gate reports it), newest first. */
    public synchronized JsonObject addThroughRecord(String accountId, String name, String deviceName, String gateLocation) {
        JsonObject pass = new JsonObject();
        pass.addProperty("name", name);
        pass.addProperty("deviceName", deviceName);
        pass.addProperty("gateLocation", gateLocation);
        pass.addProperty("createTime", System.currentTimeMillis());
        JsonArray ordered = new JsonArray();
        ordered.add(pass);
        ordered.addAll(throughHistory.getOrDefault(accountId, new JsonArray()));
        throughHistory.put(accountId, ordered);
        return pass;
    }

    /** Publishes a release that the apps' version checks offer (a forced one must be taken); a null version withdraws it. */
    public synchronized void publishRelease(String version, String downloadUrl, boolean force) {
        if (version == null) {
            release = null;
            return;
        }
        release = new JsonObject();
        release.addProperty("latestVersion", version);
        release.addProperty("downloadUrl", downloadUrl);
        release.addProperty("forceUpdate", force);
    }

    static final String PROJECT_ROOMS = "/api/json/user/getProjectRooms";

    /** The houses (BrickBindingRoomBean) the member has in the community asked for, as the server keeps them. */
    private static void registerProjectRooms(final AppServer server) {
        server.route(PROJECT_ROOMS, request -> {
            if (request.user == null) {
                return AppServer.fail(401, "请先登录");
            }
            JsonArray inProject = new JsonArray();
            for (JsonElement house : server.houses(AppServer.string(request.user, "memberId"))) {
                if (String.valueOf(request.string("projectId")).equals(
                        AppServer.string(house.getAsJsonObject().getAsJsonObject("room"), "projectId"))) {
                    inProject.add(house);
                }
            }
            return AppServer.ok(AppServer.list(inProject));
        });
    }
}
